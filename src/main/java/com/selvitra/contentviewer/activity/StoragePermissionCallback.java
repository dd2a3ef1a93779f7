/*
 * On refusal it only shows a toast. On grant it sets menu state 2, then on a background thread
 * copies the notes document from its URL into the .notes folder on external storage and records
 * the notes in TEDatabase. The outcome always goes out as a local broadcast whose saved extra is
 * false if the folder could not be made or any step threw.
 */
package com.selvitra.contentviewer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.selvitra.contentviewer.models.NoteDataModel;
import com.selvitra.database.TEDatabase;
import com.selvitra.philips.R;

import core.base.util.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Once storage may be written, saves the notes file under the .notes folder and the notes in the
 * database, then broadcasts content_saved_to_offline.
 */
class StoragePermissionCallback implements PermissionManager.PermissionCallback {
    final NotesPagerActivity activity;

    StoragePermissionCallback(NotesPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (!granted) {
            activity.showToast(activity.getString(R.string.storage_permission_denied));
            return;
        }
        // State 2 differs from 1 (not saved) and 3 (saved), which OfflineStatusTask sets; the menu
        // is redrawn so it reflects state 2 while the copy runs.
        activity.offlineState = 2;
        activity.invalidateOptionsMenu();
        // These are read on the calling thread, and the background work uses only these references
        // and the application context.
        final NoteDataModel noteData = activity.noteData;
        final String contentId = activity.contentData.getId();
        final Context context = activity.getApplicationContext();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String path = noteData.getContent_path();
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "com.brightlearn.northwind"
                        + File.separator + ".notes");
                // The local name is the last segment of the URL, e.g. a path ending in
                // /docs/week1.pdf saves as week1.pdf; a path with no slash is used whole, since
                // lastIndexOf gives -1.
                File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
                // saved starts true only if the folder exists or was created; a false here stays
                // false even if the copy then works.
                boolean saved = folder.isDirectory() || folder.mkdirs();
                // Both streams are closed when the block ends, whether the copy succeeds or
                // throws.
                try (InputStream in = new URL(path).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // The row is written only after the whole file is copied, and stores the notes
                    // as JSON with the local file path.
                    TEDatabase.getInstance(context).saveNotes(contentId, new Gson().toJson(noteData), file.getPath());
                } catch (Exception e) {
                    saved = false;
                }
                // Sent on success and failure alike, so a listener always learns the outcome.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("content_saved_to_offline").putExtra("saved", saved));
            }
        });
    }
}
