/*
 * Drives VideoDetailActivity under Robolectric. Each test builds the screen from a
 * ContentListModel parsed from the VIDEO JSON and answers the dialog that appears after setup. It
 * then checks the rendered details, replies handed straight to onResponse, screens started from
 * buttons, and the result set on back. The start helper keeps the newest controller in a field, so
 * a test can pause, stop, restart and resume that same activity later. Variants of the content are
 * made with String.replace on VIDEO, so each replaced fragment must match VIDEO character for
 * character or the test silently runs on the unchanged JSON.
 */
package com.selvitra.contentviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.base.persistence.AppPreferences;
import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.contentviewer.models.MediaModel;
import com.selvitra.contentviewer.models.MediaModelResposeModel;
import com.selvitra.moduleplanner.models.ContentListModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.AnnouncementCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    /**
     * Tests derive other content by replacing exact substrings of this text: "c101",
     * "\"contentTypeId\":2" and "positioning.mp4". Editing those parts here makes the replace
     * calls change nothing.
     */
    private static final String VIDEO = "{\"id\":\"c101\",\"contentTypeId\":2,\"refType\":\"Video\",\"title\":\"Positioning the Patient\","
            + "\"contentPath\":\"positioning.mp4\",\"likes_count\":4}";
    /**
     * Reassigned by every start call, so it always points at the most recently started activity;
     * afterThePreviewTheDetailsReload relies on this to drive that activity's lifecycle.
     */
    private ActivityController<VideoDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
    }

    /**
     * Sets up the activity, settles, then casts the latest dialog to AlertDialog, which fails if
     * none or another kind is showing. A non-null language is the list position clicked before the
     * positive button; null confirms whatever the dialog preselects.
     */
    private VideoDetailActivity start(String content, Integer language) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("media_data", new Gson().fromJson(content, ContentListModel.class));
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        AppRunner.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (language != null) {
            // Position 1 is what yields selectedLanguage "Hindi" in
            // aChosenLanguageLoadsTheDetailsInIt.
            dialog.getListView().performItemClick(null, language, 0);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles again after confirming, because the details asserted afterwards only appear once
        // the choice is made.
        AppRunner.settle();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call needs its own click.
     * Throws NullPointerException if the click started nothing.
     */
    private static String watchedPath(VideoDetailActivity activity) {
        activity.findViewById(R.id.watchnowBT).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        return ((MediaModel) preview.getSerializableExtra("media_model")).getBase_path();
    }

    @Test
    public void aChosenLanguageLoadsTheDetailsInIt() throws Exception {
        VideoDetailActivity activity = start(VIDEO, 1);
        assertEquals("Hindi", activity.selectedLanguage);
        assertEquals("Positioning the Patient", text(activity, R.id.txvTitle));
        // The percentage and the download flag are not in VIDEO; they come from what the screen
        // receives after start.
        assertEquals("75.6 %", text(activity, R.id.txvcomplpercentage));
        assertEquals("No", text(activity, R.id.txvDownloadAVailable));
        // Choosing position 1 gives a base path ending "/files/hi/", while confirming the default
        // gives "/files/en/".
        assertTrue(watchedPath(activity).endsWith("/files/hi/"));
        assertTrue(watchedPath(start(VIDEO, null)).endsWith("/files/en/"));
    }

    @Test
    public void scormShowsAttemptsAndHidesWatchAfterItsSingleAttempt() throws Exception {
        // contentTypeId 16 switches the screen to its attempts-and-lesson-status layout. The reply
        // below is passed to onResponse directly rather than fetched.
        VideoDetailActivity activity = start(VIDEO.replace("\"contentTypeId\":2", "\"contentTypeId\":16"), null);
        MediaModelResposeModel reply = new Gson().fromJson("{\"status\":1,\"resultData\":{\"completionPercentage\":\"40\","
                + "\"lessonStatus\":\"incomplete\",\"is_scorm_attempted\":1,\"userContentView\":{}}}", MediaModelResposeModel.class);
        activity.onResponse(reply, true, 34);
        assertEquals("Single", text(activity, R.id.attempts_allowd));
        assertEquals("incomplete", text(activity, R.id.lessonStatus));
        assertFalse(activity.findViewById(R.id.txvcomplpercentage).isShown());
        assertFalse(activity.findViewById(R.id.watchnowBT).isShown());
    }

    @Test
    public void badRepliesShowTheNoResultTextOrTheResponseError() throws Exception {
        VideoDetailActivity activity = start(VIDEO, null);
        Gson gson = new Gson();
        // A non-numeric completionPercentage such as "n/a" ends in the api_response_error toast. A
        // status 0 reply then shows no_result_tv and disables watching.
        activity.onResponse(gson.fromJson("{\"status\":1,\"resultData\":{\"completionPercentage\":\"n/a\",\"userContentView\":{}}}",
                MediaModelResposeModel.class), true, 34);
        assertEquals(activity.getString(R.string.api_response_error), ShadowToast.getTextOfLatestToast());
        activity.onResponse(gson.fromJson("{\"status\":0,\"message\":\"Gone\"}", MediaModelResposeModel.class), true, 34);
        assertTrue(activity.findViewById(R.id.no_result_tv).isShown());
        assertFalse(activity.findViewById(R.id.watchnowBT).isEnabled());
    }

    @Test
    public void offlineShowsOnlyTheNetworkMessage() {
        // Clearing the active network makes the screen see no connection. The test then builds the
        // activity itself, because start() expects a dialog and none is shown here.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("media_data", new Gson().fromJson(VIDEO, ContentListModel.class));
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.error_network_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void likeCommentAndBackReturnTheCounts() throws Exception {
        // The id becomes c102 because that is the id the back result is expected to carry as
        // announcement_id.
        VideoDetailActivity activity = start(VIDEO.replace("c101", "c102"), null);
        assertEquals("Like", text(activity, R.id.txvLiked));
        activity.findViewById(R.id.txvLiked).performClick();
        AppRunner.settle();
        assertEquals("Liked", text(activity, R.id.txvLiked));
        // likes_count 4 plus this like gives "5 likes". The listener is removed, so the like
        // cannot be sent twice.
        assertEquals("5 likes", text(activity, R.id.txvLikeCount));
        assertFalse(activity.findViewById(R.id.txvLiked).hasOnClickListeners());

        activity.findViewById(R.id.txvComment).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        ActivityController<AnnouncementCommentActivity> comments =
                Robolectric.buildActivity(AnnouncementCommentActivity.class, request).setup();
        AppRunner.settle();
        // The detail screen must show this count plus one after the comment screen returns.
        int before = ((android.widget.ListView) comments.get().findViewById(R.id.m_list)).getCount();
        ((TextView) comments.get().findViewById(R.id.edtComment)).setText("Clear, thanks");
        comments.get().findViewById(R.id.btnPost).performClick();
        AppRunner.settle();
        comments.get().onBackPressed();
        // The two controllers are not linked, so the comment screen's result code and intent are
        // handed back by hand.
        shadowOf(activity).receiveResult(request, shadowOf(comments.get()).getResultCode(), shadowOf(comments.get()).getResultIntent());
        assertEquals(activity.formatCount(before + 1, "comment"), text(activity, R.id.txvCommentCount));

        // Back sets RESULT_OK with like_count 5 and announcement_id c102.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("like_count", 0));
        assertEquals("c102", shadowOf(activity).getResultIntent().getStringExtra("announcement_id"));
    }

    @Test
    public void theLikeCommentRowIsHiddenForLmsAndBackReturnsNothing() throws Exception {
        // The preference is set before start so the screen is built with app_type "lms". That
        // hides the like row and leaves the result RESULT_CANCELED on back.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).put("app_type", "lms");
        VideoDetailActivity activity = start(VIDEO, null);
        assertFalse(activity.findViewById(R.id.lnrLikeComment).isShown());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void afterThePreviewTheDetailsReload() throws Exception {
        VideoDetailActivity activity = start(VIDEO, null);
        activity.findViewById(R.id.watchnowBT).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, request).setup().get();
        preview.onBackPressed();
        // The detail screen is paused and stopped before the result arrives, then restarted and
        // resumed, matching the order Android uses. The reload's progress dialog must be showing
        // on resume.
        controller.pause().stop();
        shadowOf(activity).receiveResult(request, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        controller.restart().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the progress of the reload
        AppRunner.settle();
    }

    @Test
    public void aDownloadIsToldWhenItFinishesWhileTheScreenIsResumed() throws Exception {
        // A full URL as contentPath lets the click queue one DownloadManager request. The
        // completion broadcast carries the downloader's own id, and idling the main looper runs
        // its receiver while resumed.
        VideoDetailActivity activity = start(VIDEO.replace("positioning.mp4", "http://localhost:8089/files/en/positioning.mp4"), null);
        activity.onClick(activity.findViewById(R.id.btn_download));
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloader.getDownloadId()));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());

        // An empty contentPath makes the download click toast a message starting with
        // file_path_is_not_found_msg.
        VideoDetailActivity noFile = start(VIDEO.replace("positioning.mp4", ""), null);
        noFile.onClick(noFile.findViewById(R.id.btn_download));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.file_path_is_not_found_msg)));
    }

    @Test
    public void countsAreWordedBySize() throws Exception {
        VideoDetailActivity activity = start(VIDEO, null);
        // Zero gives a single space, 1 gives the singular noun, and larger counts append "s".
        assertEquals(" ", activity.formatCount(0, "like"));
        assertEquals("1 like", activity.formatCount(1, "like"));
        assertEquals("5 likes", activity.formatCount(5, "like"));
    }
}
