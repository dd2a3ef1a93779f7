package core.app.media.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.base.persistence.AppPreferences;

/** Downloads a file through the system's DownloadManager into the public Downloads folder. */
public class MediaDownloader {
    private final String url;
    private final String title;
    private final String description;
    private long downloadId = -1;

    public MediaDownloader(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    /** Enqueues the download and keeps its id, also in the preferences under the key. */
    public void startDownload(Context context, String key) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri).setTitle(title).setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        downloadId = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        AppPreferences.getInstance(context).put(key, downloadId);
    }

    public long getDownloadId() {
        return downloadId;
    }
}
