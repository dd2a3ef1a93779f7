/*
 * Builds an ImageView for one notes page in code and fills it with Picasso, taking the source from
 * the mode stored with the fragment.
 */
package com.selvitra.contentviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selvitra.contentviewer.activity.NotesPagerActivity;
import com.selvitra.contentviewer.models.NotesModel;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * One page of notes: its image from the notes' base path, or in another mode than 2 from the file
 * saved on the device.
 */
public class NotePageFragment extends Fragment {

    /**
     * Note and mode go into the arguments bundle rather than fields, because Android keeps the
     * arguments when it recreates the fragment.
     */
    public static Fragment newInstance(NotesModel note, int mode) {
        NotePageFragment fragment = new NotePageFragment();
        Bundle args = new Bundle();
        args.putParcelable("note", note);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView page = new ImageView(getActivity());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        NotesModel note = getArguments().getParcelable("note");
        // Mode 2 loads over the network from NotesPagerActivity's static basePath joined to the
        // page path, so that field must be set before this view is created.
        if (getArguments().getInt("mode") == 2) {
            Picasso.with(getActivity()).load(NotesPagerActivity.basePath + note.getContentPath()).into(page);
        } else {
            // Every other mode treats the page path as a file already on the device.
            Picasso.with(getActivity()).load(new File(note.getContentPath())).into(page);
        }
        return page;
    }
}
