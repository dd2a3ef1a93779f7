/*
 * Shows an assessment result as one text block: the title, the obtained marks with their label,
 * and a message, separated by blank lines. newInstance stores the listing and an optional message
 * in the arguments, and onCreateView reads both back and builds the text.
 */
package com.selvitra.test.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvitra.philips.R;
import com.selvitra.test.models.TestContentModel;
import com.selvitra.test.models.TestListingModel;

/** The user's result of an assessment: the marks obtained, their label and the result message. */
public class TestResultFragment extends Fragment {

    /** A message, when given, is shown in place of the listing's result message. */
    public static Fragment newInstance(TestListingModel listing, String message) {
        TestResultFragment fragment = new TestResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("test_data", listing);
        // A null message is stored as is, and getString then returns null, which makes
        // onCreateView fall back to the listing's result message.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_test_text, container, false);
        TestContentModel content = ((TestListingModel) getArguments().getParcelable("test_data")).getContent();
        String message = getArguments().getString("message");
        // With title "Quiz 1", marks "8", label "out of 10", no message and result message
        // "Passed", the text is "Quiz 1", a blank line, "8 out of 10", a blank line, then
        // "Passed".
        view.setText(content.getTitle() + "\n\n" + content.getObtained_marks() + " " + content.getObtained_marks_label()
                + "\n\n" + (message != null ? message : content.getResult_message()));
        return view;
    }
}
