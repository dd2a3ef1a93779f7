/*
 * Checks the dashboard's trainings fragment against replies from the local server. It covers how
 * ongoing and completed courses become cards and which course ends up selected in the
 * CourseSessionManager singleton. It also covers the interest button on the suggested-course
 * pager, opening a course's detail screen, pull to refresh and an offline start. The selection
 * lives in a singleton that outlives each activity, so setUp clears it before every test. start()
 * then builds a new DashboardActivity and waits for its requests before returning the fragment in
 * the container, whose package-visible fields the tests read directly.
 */
package app.learning.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.model.CourseListResponseModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.CourseDetailActivity;
import com.selvitra.ui.activity.DashboardActivity;

import core.lms.session.CourseSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrainingsFragmentTest {
    /**
     * Assigned by start(), so each test calls start() before using it.
     */
    private DashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
        // Clears the selection held by the singleton so every test begins with no course selected,
        // as the selection assertions expect.
        CourseSessionManager.getInstance().setSelectedCourse(null, false);
    }

    /**
     * Settling before the lookup lets the course list reply arrive, so the containers are filled
     * when the fragment is returned.
     */
    private TrainingsFragment start() throws Exception {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppRunner.settle();
        return (TrainingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void showsTheStandInsTrainingsAndSelectsTheFirstOngoingCourse() throws Exception {
        TrainingsFragment fragment = start();
        // The first reply yields 2 ongoing cards, 1 completed card and 2 suggested-course pages;
        // with nothing selected beforehand, the first ongoing course becomes the selected one.
        assertEquals(2, fragment.ongoingContainer.getChildCount());
        assertEquals(1, fragment.completedContainer.getChildCount());
        assertEquals(2, fragment.pagerAdapter.getCount());
        // The notification badge is part of the activity's layout, not the fragment's, so it is
        // read from the activity.
        assertEquals("2", ((TextView) activity.findViewById(R.id.txvNotificationCount)).getText().toString());
        assertEquals("Clinical Imaging Basics", CourseSessionManager.getInstance().getSelectedCourse().getCourse_name());
        // The faculty line and the module progress line on this card are both formatted from the
        // first ongoing course's fields.
        View card = fragment.ongoingContainer.getChildAt(0);
        assertEquals("By: Anita Rao, Vikram(Selvitra Institute)", ((TextView) card.findViewById(R.id.txvFaculty)).getText().toString());
        assertEquals("3/8 Module Completed", ((TextView) card.findViewById(R.id.txvCompletedCourse)).getText().toString());
    }

    @Test
    public void showsOnlyTheSectionRowsTheCourseHas() throws Exception {
        // Rows for sections the course does not list are GONE and get no click listener, so a
        // hidden row cannot start anything; only discussions remains here.
        View card = start().ongoingContainer.getChildAt(1); // available_sections [8]
        assertEquals(View.GONE, card.findViewById(R.id.rltAttendance).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.rltLiveClass).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.rltAssignments).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.rltDiscussions).getVisibility());
        assertFalse(card.findViewById(R.id.rltAssignments).hasOnClickListeners());
    }

    @Test
    public void aReplyWithoutOngoingCoursesSelectsTheFirstCompletedOne() throws Exception {
        TrainingsFragment fragment = start();
        // Clears the selection again after start() chose a course, so this reply is handled as if
        // nothing were selected.
        CourseSessionManager.getInstance().setSelectedCourse(null, false);
        // With an empty ongoing list and one completed course, selection falls back to that
        // completed course; assertSame checks that the very object from the reply is stored.
        CourseListResponseModel reply = new Gson().fromJson("{\"status\":1,\"resultData\":{\"ongoingCourse\":[],"
                + "\"completedCourse\":[{\"course_name\":\"Done\",\"course_id\":[3]}]}}", CourseListResponseModel.class);
        fragment.onResponse(reply, true, 1);
        assertSame(reply.getResultData().getCompletedCourse().get(0), CourseSessionManager.getInstance().getSelectedCourse());
        // trainingsText is GONE once the reply carries a course to show.
        assertEquals(View.GONE, fragment.trainingsText.getVisibility());
    }

    @Test
    public void theInterestedButtonRegistersInterestAndTheCardShowsIt() throws Exception {
        TrainingsFragment fragment = start();
        ViewGroup pager = fragment.getView().findViewById(R.id.viewPager);
        // Keeps the last enabled interest button among the pages the pager has created, since a
        // registered course's button is disabled.
        Button button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            Button b = pager.getChildAt(i).findViewById(R.id.btnInterested);
            button = b.isEnabled() ? b : button;
        }
        // The course name is read from the button's parent before clicking, so the matching page
        // can be found again after the update.
        String course = ((TextView) ((View) button.getParent()).findViewById(R.id.txvCourseName)).getText().toString();
        button.performClick();
        // The click sends a request; settle waits for the reply that brings the toast and the
        // button change.
        AppRunner.settle();
        assertEquals("Your interest has been registered.", ShadowToast.getTextOfLatestToast());
        // Every created page showing that course must have its button disabled and relabelled.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (course.equals(((TextView) page.findViewById(R.id.txvCourseName)).getText().toString())) {
                assertFalse(page.findViewById(R.id.btnInterested).isEnabled());
                assertEquals("Interest Registered", ((Button) page.findViewById(R.id.btnInterested)).getText().toString());
            }
        }
    }

    @Test
    public void aCourseCardOpensItsAssignmentsAndCourseIdZeroShowsNothing() throws Exception {
        TrainingsFragment fragment = start();
        // The first ongoing card's header starts CourseDetailActivity with the course ids as an
        // integer list extra and a course_area extra of 2.
        fragment.ongoingContainer.getChildAt(0).findViewById(R.id.rltCourseHeader).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("[11, 12]", intent.getIntegerArrayListExtra("").toString());
        assertEquals(2, intent.getIntExtra("course_area", 0));

        // The second card's course id is 0, so its click starts nothing and only toasts the
        // nothing_to_show text.
        fragment.ongoingContainer.getChildAt(1).findViewById(R.id.rltCourseHeader).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.nothing_to_show), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshStopsTheSpinnerAndReplacesTheCards() throws Exception {
        TrainingsFragment fragment = start();
        SwipeRefreshLayout refresh = fragment.refreshLayout;
        // setRefreshing(true) sets the spinner state a user's pull would set.
        refresh.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, as no pull gesture is simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The refresh must run without a showing progress dialog; the spinner alone shows
        // progress.
        assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "progress shown" : null);
        AppRunner.settle();
        // After the reply the spinner is off and the cards are replaced, not appended: the counts
        // stay 2 and 1 instead of doubling.
        assertFalse(refresh.isRefreshing());
        assertEquals(2, fragment.ongoingContainer.getChildCount());
        assertEquals(1, fragment.completedContainer.getChildCount());
        // Offline, onRefresh must stop the spinner at once, with no settle in between, since no
        // reply is awaited.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void offlineShowsTheNoInternetTextAndSendsNothing() throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is removed before the activity is built, so the first load already sees no
        // connection: no suggestions list is set and no cards are added.
        shadowOf(manager).setActiveNetworkInfo(null);
        TrainingsFragment fragment = start();
        assertTrue(fragment.getView().findViewById(R.id.nointernetTV).isShown());
        assertNull(fragment.suggestedCourses);
        assertEquals(0, fragment.ongoingContainer.getChildCount());
    }
}
