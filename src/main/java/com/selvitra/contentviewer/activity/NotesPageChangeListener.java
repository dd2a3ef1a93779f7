package com.selvitra.contentviewer.activity;

import androidx.viewpager.widget.ViewPager;

import app.common.adapter.ViewPagerAdapter;

/** Tells the notes screen which page is on screen from when, so it can time each page. */
class NotesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NotesPagerActivity activity;
    final ViewPagerAdapter adapter;

    NotesPageChangeListener(NotesPagerActivity activity, ViewPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setCurrentPage(position, System.currentTimeMillis());
    }
}
