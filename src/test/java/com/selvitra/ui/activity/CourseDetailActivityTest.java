/*
 * Opens CourseDetailActivity under Robolectric with two integer ids and a course area, then checks
 * that its list has two rows that differ in submit status, marks visibility and end-date text, and
 * that clicking the first row shows a dialog with the assignment description.
 */
package com.selvitra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.AppRunner;
import com.selvitra.philips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * Casts the found view to TextView, so an id that is missing from the row or is not a TextView
     * fails the test with an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCoursesAssignmentsAndATappedRowShowsItsDescription() throws Exception {
        AppRunner.ensureServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putIntegerArrayListExtra("", new ArrayList<>(Arrays.asList(11, 12)));
        intent.putExtra("course_area", 2);
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        AppRunner.settle();
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        // Measuring and laying out the list in a fixed 480 by 2000 area makes the RecyclerView
        // bind its rows, so getChildAt below finds both children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Children follow adapter order, so index 0 is the row expected to show marks.
        View graded = list.getChildAt(0);
        View ungraded = list.getChildAt(1);
        assertEquals("Submitted", text(graded, R.id.txvSubmitStatus));
        assertEquals("Not Submitted", text(ungraded, R.id.txvSubmitStatus));
        assertEquals(View.VISIBLE, graded.findViewById(R.id.txvMarks).getVisibility());
        assertEquals(View.GONE, ungraded.findViewById(R.id.txvMarks).getVisibility());
        assertEquals("End Date Dec 31, 2030", text(graded, R.id.txvEndDate));
        assertEquals("Ended on Oct 15, 2026", text(ungraded, R.id.txvEndDate));

        graded.performClick();
        // getLatestDialog returns the most recently created dialog, so this confirms the click
        // opened one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Write a report on the given chest X-ray.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
