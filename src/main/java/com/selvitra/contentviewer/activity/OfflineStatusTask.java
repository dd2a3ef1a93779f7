package com.selvitra.contentviewer.activity;

import android.os.AsyncTask;

/** Reads from the database whether the notes are saved to the offline library. */
class OfflineStatusTask extends AsyncTask<Void, Void, Boolean> {
    final NotesPagerActivity activity;

    OfflineStatusTask(NotesPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return activity.database.isNotesSaved(activity.contentData.getId());
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        activity.offlineState = saved ? 3 : 1;
        activity.invalidateOptionsMenu();
    }
}
