package com.selvitra.contentviewer.activity;

import android.content.DialogInterface;

/** Loads the details once the language dialog is done, in the chosen language if any. */
class LanguageDoneListener implements DialogInterface.OnClickListener {
    final VideoDetailActivity activity;
    final String[] languages;

    LanguageDoneListener(VideoDetailActivity activity, String[] languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadMediaDetails();
    }
}
