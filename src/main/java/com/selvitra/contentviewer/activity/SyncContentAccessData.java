/*
 * On a background thread, writes each entry of the notes screen's accessDurations list as one
 * database row tagged with the item's id; nothing goes to the server here.
 */
package com.selvitra.contentviewer.activity;

import android.os.AsyncTask;

import com.selvitra.contentviewer.models.AccessDurationRequestModel;

/** Keeps the recorded page times in the database, to be sent later. */
class SyncContentAccessData extends AsyncTask<Void, Void, Void> {
    final NotesPagerActivity activity;

    SyncContentAccessData(NotesPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // An empty list writes nothing; each run inserts fresh rows.
        for (AccessDurationRequestModel duration : activity.accessDurations) {
            activity.database.addAccessDuration(activity.contentData.getId(), duration);
        }
        return null;
    }
}
