/*
 * Shows the opening text of an attempt in a single TextView. newInstance stores the listing in the
 * arguments under "test_data", and onCreateView reads it back from there to fill the
 * attempt_started string.
 */
package com.selvitra.test.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvitra.philips.R;
import com.selvitra.test.models.TestListingModel;
import com.selvitra.test.models.TestSummaryModel;

/** The start of an attempt: the test's name, questions, time limit and marks. */
public class TakeTestFragment extends Fragment {

    public static Fragment newInstance(TestListingModel listing) {
        TakeTestFragment fragment = new TakeTestFragment();
        Bundle args = new Bundle();
        args.putParcelable("test_data", listing);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is cast to TextView, so fragment_test_text must keep a TextView as its
        // root.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_test_text, container, false);
        // The listing is read from the arguments rather than kept in a field, because arguments
        // survive the fragment being recreated.
        TestListingModel listing = getArguments().getParcelable("test_data");
        TestSummaryModel test = listing.getTest();
        // The first argument is the number of earlier attempts plus one, so with
        // is_already_attempt 2 it is 3. The title, question count, formatted duration and total
        // marks follow in that order, matching the placeholders of attempt_started.
        view.setText(getString(R.string.attempt_started, listing.getIs_already_attempt() + 1, listing.getContent().getTitle(),
                test.getTotal_questions(), test.getTotal_duration_formated(), test.getTotal_marks()));
        return view;
    }
}
