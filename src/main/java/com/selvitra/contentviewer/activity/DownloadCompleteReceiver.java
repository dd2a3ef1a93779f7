/*
 * Compares the id in each download-finished broadcast with the id of the video details screen's
 * downloader and shows the download_complete message only on a match.
 */
package com.selvitra.contentviewer.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvitra.philips.R;

/** Tells the user when the screen's own download has finished. */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final VideoDetailActivity activity;

    DownloadCompleteReceiver(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra yields -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The null check covers a screen that has not started a download yet; ids of other
        // downloads fail the comparison and are ignored.
        if (activity.downloader != null && id == activity.downloader.getDownloadId()) {
            activity.showMessage(activity.getString(R.string.download_complete));
        }
    }
}
