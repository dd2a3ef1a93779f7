/*
 * Tests TestSummaryFragment, the fragment TestActivity shows first for content "t301" and module
 * "Module 2". start builds the activity, settles it, and takes the summary from
 * fragment_container. reply wraps a resultData listing in a status 1 response and passes it
 * straight to onResponse, so a test can switch states without a new load. The tests cover the
 * summary texts, the result, take-test and review screens, the three marks outcomes, the
 * certificate button, likes and comments with their back result, and the ULS layout.
 */
package com.selvitra.test.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.base.persistence.AppPreferences;
import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.certificates.ui.activity.ViewCertificateActivity;
import com.selvitra.philips.R;
import com.selvitra.test.activities.TestActivity;
import com.selvitra.test.models.AssessmentViewResponseModel;
import com.selvitra.ui.activity.AnnouncementCommentActivity;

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
public class TestSummaryFragmentTest {
    private TestActivity activity;
    private TestSummaryFragment summary;

    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
    }

    private void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("content_id", "t301").putExtra("module_name", "Module 2");
        activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        AppRunner.settle();
        // The cast fails if TestActivity does not open on the summary.
        summary = (TestSummaryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) summary.getView().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return summary.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void reply(String listing) {
        summary.onResponse(new Gson().fromJson("{\"status\":1,\"resultData\":" + listing + "}", AssessmentViewResponseModel.class), true, 42);
    }

    /**
     * Content always has title "T" and test always starts with certificate_issued 0. The content
     * and test arguments are appended inside their objects and rest after test, so each non-empty
     * argument must begin with a comma. For example, listing("", "", ",\"canAttempt\":1") gives
     * {"content":{"title":"T"},"test":{"certificate_issued":0},"canAttempt":1}.
     */
    private static String listing(String content, String test, String rest) {
        return "{\"content\":{\"title\":\"T\"" + content + "},\"test\":{\"certificate_issued\":0" + test + "}" + rest + "}";
    }

    @Test
    public void showsTheSummaryAndOpensResultTakeTestAndReview() throws Exception {
        start();
        // These values come from the activity's own load, not from a reply.
        assertEquals("Radiation Safety Test", text(R.id.test_name));
        assertEquals("Reattempt Test", text(R.id.btn_take_test));
        assertEquals("25%", text(R.id.negative_marks));
        assertEquals("Passed", text(R.id.txvObtainMarksLabel));
        assertTrue(shown(R.id.btn_reviewResult) && shown(R.id.btn_review_test) && shown(R.id.btn_certificate));

        summary.getView().findViewById(R.id.btn_reviewResult).performClick();
        AppRunner.settle();
        // The result and take-test screens replace the summary in the container and have a
        // TextView as their root view; the cast fails otherwise.
        TextView result = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("Radiation Safety Test\n\n4 Passed\n\nYou have passed.", result.getText().toString());
        // Back returns to the summary so the take-test button can be clicked.
        activity.onBackPressed();
        summary.getView().findViewById(R.id.btn_take_test).performClick();
        AppRunner.settle();
        TextView take = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // The summary offered "Reattempt Test", and the started attempt is numbered 2.
        assertTrue(take.getText().toString().startsWith("Attempt 2 has started."));
    }

    @Test
    public void marksShowByTheThreeOutcomes() throws Exception {
        start();
        // publish_result false shows result_message in txvResultdate.
        reply(listing(",\"publish_result\":false,\"result_message\":\"Soon\"", "", ",\"is_already_attempt\":1,\"canAttempt\":1"));
        assertTrue(shown(R.id.txvResultdate));
        assertEquals("Soon", text(R.id.txvResultdate));
        // is_already_attempt 0 labels the button "Attempt Test" and hides both the obtained marks
        // and the certificate button.
        reply(listing("", "", ",\"is_already_attempt\":0,\"canAttempt\":1"));
        assertFalse(shown(R.id.txvObtainedMarks));
        assertEquals("Attempt Test", text(R.id.btn_take_test));
        assertFalse(shown(R.id.btn_certificate));
        // The private flag is cleared by reflection so the obtained marks "6" are shown.
        // is_already_attempt 2 with canAttempt 0 hides the take-test button.
        ReflectionHelpers.setField(summary, "assessmentResultRequired", false);
        reply(listing(",\"obtained_marks\":\"6\"", "", ",\"is_already_attempt\":2,\"canAttempt\":0"));
        assertEquals("6", text(R.id.txvObtainedMarks));
        assertTrue(shown(R.id.txvObtainedMarks));
        assertFalse(shown(R.id.btn_take_test));
    }

    @Test
    public void theCertificateOpensOnlyWithoutAMessageAndWithAPath() throws Exception {
        start();
        // After the initial load, the certificate button starts ViewCertificateActivity with
        // is_cert_download 1. Once a reply carries certificate_message, the same click toasts that
        // message instead.
        summary.getView().findViewById(R.id.btn_certificate).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewCertificateActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("is_cert_download", 0));
        reply(listing("", ",\"certificate_issued\":1,\"certificate_message\":\"Not yet issued\"", ""));
        summary.getView().findViewById(R.id.btn_certificate).performClick();
        assertEquals("Not yet issued", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeLikedUsersCommentAndBackReturnTheCounts() throws Exception {
        start();
        // Reads N from "N likes", so that liking can be checked to give N + 1.
        int likes = Integer.parseInt(text(R.id.txvLikeCount).split(" ")[0]);
        summary.getView().findViewById(R.id.txvLiked).performClick();
        AppRunner.settle();
        assertEquals("Liked", text(R.id.txvLiked));
        assertEquals((likes + 1) + " likes", text(R.id.txvLikeCount));
        // Tapping the count opens a dialog listing who liked.
        summary.getView().findViewById(R.id.txvLikeCount).performClick();
        AppRunner.settle();
        assertEquals("Priya Nair", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));

        summary.getView().findViewById(R.id.txvComment).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementCommentActivity.class.getName(), request.getComponent().getClassName());
        // The comment screen's result is supplied by hand. comment_count 3 shows as "3 comments",
        // and back then returns its like_count 9 with RESULT_OK and finishes the activity.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("announcement_id", "a7")
                .putExtra("comment_count", 3).putExtra("like_count", 9).putExtra("self_liked", 1));
        assertEquals("3 comments", text(R.id.txvCommentCount));
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(9, shadowOf(activity).getResultIntent().getIntExtra("like_count", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forUlsTheAttemptsAndTheLikeRowAreHiddenAndBackReturnsNothing() throws Exception {
        // With app_type "ULS" the attempts count and the like row are hidden, and back leaves
        // RESULT_CANCELED.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).put("app_type", "ULS");
        start();
        assertFalse(shown(R.id.txvtxvNoofAttempts));
        assertFalse(shown(R.id.lnrLikeComment));
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
