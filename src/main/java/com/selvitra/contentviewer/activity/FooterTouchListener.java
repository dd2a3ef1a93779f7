package com.selvitra.contentviewer.activity;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the footer from reaching the pages under it; a tap still clicks the footer. */
class FooterTouchListener implements View.OnTouchListener {
    final NotesPagerActivity activity;

    FooterTouchListener(NotesPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }
}
