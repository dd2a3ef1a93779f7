/*
 * Records each tap in the language dialog's list on the details screen, so the choice is in
 * activity.selectedLanguage when the dialog is confirmed.
 */
package com.selvitra.contentviewer.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Keeps the language chosen in the language dialog. */
class LanguageItemListener implements DialogInterface.OnClickListener {
    final VideoDetailActivity activity;

    LanguageItemListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice is the tapped row's item as text; a later tap overwrites an earlier one.
        activity.selectedLanguage = ((AlertDialog) dialog).getListView().getItemAtPosition(which).toString();
    }
}
