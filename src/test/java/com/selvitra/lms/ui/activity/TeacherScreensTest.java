/*
 * Tests two teacher screens, TeacherNotesVideosActivity and TeacherTestReviewActivity. Each is
 * launched with content_id "t301" plus a Parcelable model parsed from JSON under a screen-specific
 * key. setUp selects course 501 in CourseSessionManager before every test. The tests check header
 * texts, list rows after a forced layout, the HTML the review loads into its WebView per question,
 * and the alert dialog message shown for missing data or no network.
 */
package com.selvitra.lms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.contentviewer.models.ContentInfoModel;
import com.selvitra.model.CourseListResponseModel.CourseListResultdata;
import com.selvitra.philips.R;
import com.selvitra.test.models.StudentAssessmentListModel;

import core.lms.session.CourseSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
        // The selection is made before any screen starts, so screens built in the tests see course
        // 501.
        CourseSessionManager.getInstance().setSelectedCourse(new Gson().fromJson("{\"id\":\"501\"}", CourseListResultdata.class), true);
    }

    /**
     * model is used only for its runtime class. Gson parses modelJson into that class and the
     * result is cast to Parcelable, so a model type that is not Parcelable throws
     * ClassCastException here.
     */
    private static <T extends Activity> T start(Class<T> screen, String key, Object model, String modelJson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("content_id", "t301")
                .putExtra(key, (android.os.Parcelable) new Gson().fromJson(modelJson, model.getClass()));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException if no dialog has been shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void notesViewsListTheInfoRowThenTheBatchsStudents() throws Exception {
        Activity notes = start(TeacherNotesVideosActivity.class, "content_data", new ContentInfoModel(), "{\"id\":\"n201\",\"type\":1}");
        assertEquals("Notes", text(notes, R.id.txvHeader));
        RecyclerView list = notes.findViewById(R.id.m_recycler_view);
        // RecyclerView creates child views only after measure and layout; without them getChildAt
        // below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Type 1 gives the "Notes" header and three items: an info row whose second line is "Total
        // views: 4", followed by the students.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Total views: 4", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        assertEquals("Priya Nair", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        Activity videos = start(TeacherNotesVideosActivity.class, "content_data", new ContentInfoModel(), "{\"id\":\"n201\",\"type\":2}");
        assertEquals("Videos", text(videos, R.id.txvHeader));
        // Type 2 gives the "Videos" header, and for this id the screen reports "Content not
        // found." with an empty adapter and no_result_tv shown.
        assertEquals("Content not found.", dialogMessage());
        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.m_recycler_view)).getAdapter().getItemCount());
        assertTrue(videos.findViewById(R.id.no_result_tv).isShown());
    }

    @Test
    public void offlineTheNotesViewsShowTheNetworkError() throws Exception {
        // With no active network the notes screen shows the network error in a dialog rather than
        // a toast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity notes = start(TeacherNotesVideosActivity.class, "content_data", new ContentInfoModel(), "{\"id\":\"n201\",\"type\":1}");
        assertEquals(notes.getString(R.string.error_network_not_available), dialogMessage());
    }

    /**
     * Marks "4", timeTaken "540" seconds, and 3 of 4 questions answered; 3 of 4 is the 75%
     * expected in the header.
     */
    private static final String ATTEMPT = "{\"attemptId\":\"a1\",\"name\":\"Priya Nair\",\"marks\":\"4\",\"timeTaken\":\"540\","
            + "\"attemptedQuestions\":3,\"totalQuestions\":4}";

    @Test
    public void aStudentsReviewShowsTheHeaderAndOneQuestionAtATime() throws Exception {
        TeacherTestReviewActivity review = start(TeacherTestReviewActivity.class, "test_data", new StudentAssessmentListModel(), ATTEMPT);
        assertEquals("Score: 4", text(review, R.id.txvScore));
        assertEquals("Time Taken: 540 sec", text(review, R.id.txvTimeTaken));
        assertEquals("3/4 ANSWERED", text(review, R.id.txvAnswered));
        assertEquals("75%", text(review, R.id.progressView));
        assertEquals("TOTAL QUESTIONS 1/4", text(review, R.id.total_questions));
        // Previous is invisible on the first question and next is invisible on the last; each next
        // click reloads the WebView with that question's HTML.
        assertEquals(View.INVISIBLE, review.findViewById(R.id.btn_previous).getVisibility());
        WebView web = review.findViewById(R.id.m_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("option showanswera3"));

        review.findViewById(R.id.btn_next).performClick();
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("option showanswera2"));
        // The second question's HTML carries an inline white text style.
        assertTrue(html.contains("style=\"color:white;\""));
        review.findViewById(R.id.btn_next).performClick();
        review.findViewById(R.id.btn_next).performClick();
        html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals("Q4.", text(review, R.id.question_no));
        assertTrue(html.contains("option showanswera4"));
        assertTrue(html.contains("It records the dose to the trunk."));
        // The last question includes its explanation sentence but no bare "explanation" element
        // text.
        assertFalse(html.contains(">explanation<"));
        assertEquals(View.INVISIBLE, review.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void theHeaderPercentIsTruncatedAndAnUnknownAttemptSaysSo() throws Exception {
        // Replacing ":3," and ":4}" turns attemptedQuestions into 1 and totalQuestions into 3; the
        // quoted marks "4" is untouched. 1 of 3 is 33.33, shown truncated as "33%". Attempt id a9
        // yields "Attempt not found." with no_result_tv shown and center_view hidden.
        String oneOfThree = ATTEMPT.replace("a1", "a9").replace(":3,", ":1,").replace(":4}", ":3}");
        TeacherTestReviewActivity review = start(TeacherTestReviewActivity.class, "test_data", new StudentAssessmentListModel(), oneOfThree);
        assertEquals("33%", text(review, R.id.progressView));
        assertEquals("Attempt not found.", dialogMessage());
        assertTrue(review.findViewById(R.id.no_result_tv).isShown());
        assertFalse(review.findViewById(R.id.center_view).isShown());
    }
}
