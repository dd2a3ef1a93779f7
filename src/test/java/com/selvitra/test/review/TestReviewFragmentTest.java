/*
 * Tests TestReviewFragment as hosted by TestActivity. setUp opens the activity for content "t301",
 * clicks the review button, and takes the fragment found in fragment_container. Helpers read the
 * last HTML loaded into the WebView, the question counter, and one item of the status strip after
 * forcing a layout. Tests move through questions with next and by tapping strip items, feed
 * replies straight to onResponse, and check that cancel returns to TestSummaryFragment.
 */
package com.selvitra.test.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.philips.R;
import com.selvitra.test.activities.TestActivity;
import com.selvitra.test.models.TestResponseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TestReviewFragmentTest {
    private TestActivity activity;
    private TestReviewFragment review;

    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("content_id", "t301");
        activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        AppRunner.settle();
        activity.findViewById(R.id.btn_review_test).performClick();
        AppRunner.settle();
        // The cast fails if the review click left any other fragment in the container.
        review = (TestReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String html() {
        // Each navigation reloads the WebView, so this reflects only the current question.
        return shadowOf((WebView) review.getView().findViewById(R.id.m_webview)).getLastLoadDataWithBaseURL().data;
    }

    private String counter() {
        return ((TextView) review.getView().findViewById(R.id.txvQuestion)).getText().toString();
    }

    /**
     * The strip is laid out 480 by 60 so its items get views. The index counts laid-out children,
     * so an item past the visible width would be null.
     */
    private View status(int index) {
        RecyclerView strip = review.getView().findViewById(R.id.rvQuestionStatus);
        strip.measure(0, 0);
        strip.layout(0, 0, 480, 60);
        return strip.getChildAt(index);
    }

    @Test
    public void reviewsOneQuestionAtATimeWithItsOptionsAndSolution() {
        assertEquals("1/4", counter());
        assertEquals("7 Marks", ((TextView) review.getView().findViewById(R.id.txvMarks)).getText().toString());
        assertEquals(View.INVISIBLE, review.getView().findViewById(R.id.btn_previous).getVisibility());
        // The first question is answered correctly, so its chosen option is checked and disabled
        // with the plain custom class, and the solution text is included.
        assertTrue(html().contains("class=\"checkbox-custom\" checked disabled"));
        assertTrue(html().contains("Gray"));
        assertTrue(html().contains("The gray (Gy) is one joule absorbed per kilogram."));

        review.getView().findViewById(R.id.btn_next).performClick();
        assertEquals("2/4", counter());
        assertEquals(View.VISIBLE, review.getView().findViewById(R.id.btn_previous).getVisibility());
        assertTrue(html().contains("Multiple Choice"));
        // On the second question, option value 2 is shown disabled but not checked.
        assertTrue(html().contains("value=\"2\" class=\"checkbox-custom\" disabled"));

        // Tapping strip item 3 jumps straight to question 4, the last, which hides next and marks
        // its checked answer with the wrong-answer classes.
        status(3).performClick();
        assertEquals("4/4", counter());
        assertEquals(View.INVISIBLE, review.getView().findViewById(R.id.btn_next).getVisibility());
        assertTrue(html().contains("class=\"checkbox-custom-wrong\" checked disabled"));
        assertTrue(html().contains("class=\"checkbox-custom-label-wrong\""));
        status(2).performClick();
        // The third question was skipped and its HTML has no solution_text.
        assertTrue(!html().contains("solution_text"));
    }

    @Test
    public void theStatusStripShowsEachQuestionsOutcomeAndTheCurrentOne() {
        TextView first = status(0).findViewById(R.id.txvNumber);
        TextView skipped = status(2).findViewById(R.id.txvNumber);
        assertEquals("1", first.getText().toString());
        // The first, third and fourth items get distinct fills for their outcomes. The current
        // item, index 0, also gets its own row background.
        assertEquals(0xFF2E7D32, ((android.graphics.drawable.ColorDrawable) first.getBackground()).getColor());
        assertEquals(0xFF9E9E9E, ((android.graphics.drawable.ColorDrawable) skipped.getBackground()).getColor());
        assertEquals(0xFFC62828, ((android.graphics.drawable.ColorDrawable) status(3).findViewById(R.id.txvNumber).getBackground()).getColor());
        assertEquals(0xFF000000, ((android.graphics.drawable.ColorDrawable) status(0).getBackground()).getColor());
    }

    @Test
    public void aBadDurationShowsTheParseErrorAfterTheFirstQuestion() {
        // A totalDurations that is not a number does not stop rendering: the single question shows
        // as "1/1" with one strip item, and only then does the parse_error_msg dialog appear.
        review.onResponse(new Gson().fromJson("{\"status\":1,\"resultData\":{\"test\":{\"totalDurations\":\"half an hour\","
                + "\"totalQuestions\":\"1\"},\"testQuestion\":[{\"question\":{\"statement\":\"Q\",\"is_attempt\":\"N\","
                + "\"selected_option_id\":[]},\"questionOption\":[{\"id\":\"a\",\"optionStatement\":\"A\"}]}]}}",
                TestResponseModel.class), true, 41);
        assertEquals("1/1", counter());
        assertEquals(1, ((RecyclerView) review.getView().findViewById(R.id.rvQuestionStatus)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.parse_error_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aQuestionWithoutOptionsAndAFailedStatusSaySo() {
        // An empty questionOption list brings up "Options are not available". The later status 0
        // reply shows no_result_tv and hides center_view.
        review.onResponse(new Gson().fromJson("{\"status\":1,\"resultData\":{\"test\":{\"totalDurations\":\"5\",\"totalQuestions\":\"1\"},"
                + "\"testQuestion\":[{\"question\":{\"statement\":\"Q\",\"is_attempt\":\"N\"},\"questionOption\":[]}]}}",
                TestResponseModel.class), true, 41);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Options are not available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        review.onResponse(new Gson().fromJson("{\"status\":0,\"message\":\"Closed\"}", TestResponseModel.class), true, 41);
        assertEquals(View.VISIBLE, review.getView().findViewById(R.id.no_result_tv).getVisibility());
        assertEquals(View.GONE, review.getView().findViewById(R.id.center_view).getVisibility());
    }

    @Test
    public void cancelGoesBackToTheSummary() {
        review.getView().findViewById(R.id.btn_cancel).performClick();
        // Idling the main looper lets the pending fragment change run before the container is
        // checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TestSummaryFragment);
    }
}
