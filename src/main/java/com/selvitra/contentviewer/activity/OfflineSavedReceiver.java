package com.selvitra.contentviewer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Marks the notes saved to the offline library once the save is done, or not saved if it failed. */
class OfflineSavedReceiver extends BroadcastReceiver {
    final NotesPagerActivity activity;

    OfflineSavedReceiver(NotesPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.offlineState = intent.getBooleanExtra("saved", true) ? 3 : 1;
        activity.invalidateOptionsMenu();
    }
}
