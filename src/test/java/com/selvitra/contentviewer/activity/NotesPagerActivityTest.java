/*
 * Tests the notes pager screen, opened by start() with content data for a given content id, which
 * builds a fresh activity and waits for its requests. The tests cover which ids open pages and
 * which only toast, how time on each page is recorded, and what happens to those records on
 * destroy: handed to the sync service with no mode extra, kept in the database with mode 1. They
 * also cover download confirmation, saving to offline and sharing, refused storage permission,
 * results from the comment screen, bar hiding by orientation and an offline start. The controller
 * field holds the activity built last.
 */
package com.selvitra.contentviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.base.persistence.AppPreferences;

import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.contentviewer.models.NoteDataModel;
import com.selvitra.database.TEDatabase;
import com.selvitra.datasync.ContentAccessSync;
import com.selvitra.model.RequestTestListingModel;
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
public class NotesPagerActivityTest {
    /**
     * Replaced by every start() call, so a destroy through it affects only the newest activity.
     */
    private ActivityController<NotesPagerActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
    }

    private NotesPagerActivity start(String id, Intent extras) throws Exception {
        // The content id is placed in a ContentListModel parsed from JSON and passed as
        // content_data; the caller's extras are added on top.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesPagerActivity.class)
                .putExtra("content_data", new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Notes\"}", ContentListModel.class));
        // Intent.putExtras copies the other intent's extras, so an empty Intent adds none.
        controller = Robolectric.buildActivity(NotesPagerActivity.class, intent.putExtras(extras)).setup();
        AppRunner.settle();
        return controller.get();
    }

    private static String counter(Activity activity) {
        return ((TextView) activity.findViewById(R.id.page_counter_info)).getText().toString();
    }

    @Test
    public void opensTheNotesOrSaysWhyNot() throws Exception {
        NotesPagerActivity activity = start("n201", new Intent());
        // n201 loads 3 pages and opens on the first, so the counter reads 1/3.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("1/3 Pages", counter(activity));
        // n202 and n999 both open without pages and only toast, each with a different text.
        start("n202", new Intent());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_content), ShadowToast.getTextOfLatestToast());
        start("n999", new Intent());
        assertEquals("Content not found.", ShadowToast.getTextOfLatestToast());
        start("n201", new Intent().putExtra("notes_data", new Gson().fromJson("{\"note\":[]}", NoteDataModel.class))); // opens, with no page
    }

    @Test
    public void pageTimesAndSeenNotesGoToTheSyncServiceInMode2() throws Exception {
        NotesPagerActivity activity = start("n201", new Intent());
        // Moving to page index 1 records a duration for note 301 ending at the passed time 5000,
        // and the counter becomes 2/3.
        activity.setCurrentPage(1, 5000);
        assertEquals("2/3 Pages", counter(activity));
        assertEquals("301", activity.accessDurations.get(0).getNotes_id());
        assertEquals("5000", activity.accessDurations.get(0).getEnd_date());
        // Setting the same page again adds no record; the list stays at one entry.
        activity.setCurrentPage(1, 6000);
        assertEquals(1, activity.accessDurations.size());
        // Destroying without a mode extra starts ContentAccessSync with the seen note ids and the
        // durations as a JSON array, which holds 2 entries; either order of the ids is accepted.
        controller.pause().stop().destroy();
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ContentAccessSync.class.getName(), sync.getComponent().getClassName());
        String ids = ((RequestTestListingModel) sync.getSerializableExtra("sync_data_modle")).getNotesId();
        assertTrue(ids.equals("301,302") || ids.equals("302,301"));
        assertEquals(2, new Gson().fromJson(sync.getStringExtra("access_duration_data"), Object[].class).length);
    }

    @Test
    public void inOtherModesThePageTimesAreKeptInTheDatabase() throws Exception {
        NotesPagerActivity mode2 = start("n201", new Intent());
        // Reuses the notes the first activity loaded, passed as notes_data together with mode 1.
        NoteDataModel notes = mode2.noteData;
        start("n201", new Intent().putExtra("mode", 1).putExtra("notes_data", notes));
        // In mode 1, destroying writes the durations to the access_durations table; settle waits
        // for that write before the query.
        controller.pause().stop().destroy();
        AppRunner.settle();
        try (Cursor cursor = TEDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT notes_id FROM access_durations", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("301", cursor.getString(0));
        }
        // No sync service was started, as neither activity's records went that way.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void downloadAsksThenDownloadsThePageOnScreen() throws Exception {
        NotesPagerActivity activity = start("n201", new Intent());
        // Download first asks for confirmation; the alert's positive button starts it and idling
        // the looper runs what that click posted.
        activity.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        // The request id is kept in preferences under note_dnd_key, which lets the test fetch that
        // exact request and check that it targets the first page's image.
        assertEquals("http://localhost:8089/files/page1.png", shadowOf(shadowOf(downloads).getRequest(Long.parseLong(AppPreferences.getInstance(activity).getString("note_dnd_key")))).getUri().toString());
    }

    @Test
    public void saveToOfflineThenShareTheSavedFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotesPagerActivity activity = start("n201", new Intent());
        // A MenuBuilder lets the test fill the options menu without a toolbar and inspect item
        // titles and visibility.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // Share stays hidden until the notes are saved to offline.
        assertFalse(menu.findItem(R.id.share).isVisible());
        shadowOf(activity).clickMenuItem(R.id.save_offline);
        AppRunner.settle();
        // A successful save leaves offlineState at 3 and a database entry for n201; a refused
        // permission leaves it at 1.
        assertEquals(3, activity.offlineState);
        assertTrue(TEDatabase.getInstance(activity).isNotesSaved("n201"));
        menu.clear();
        activity.onCreateOptionsMenu(menu);
        assertEquals("Saved to Offline", menu.findItem(R.id.save_offline).getTitle().toString());
        assertTrue(menu.findItem(R.id.share).isVisible());
        // Saving again only toasts that the content is already saved.
        shadowOf(activity).clickMenuItem(R.id.save_offline);
        assertEquals("Content is already saved to offline", ShadowToast.getTextOfLatestToast());

        // Share sends the saved file as a PDF through a content URI from the app's provider
        // authority.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals("com.selvitra.philips.provider", share.getData().getAuthority());
        assertEquals(3, start("n201", new Intent()).offlineState); // read back on opening
    }

    @Test
    public void withoutTheStoragePermissionNothingIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotesPagerActivity activity = start("n201", new Intent());
        shadowOf(activity).clickMenuItem(R.id.save_offline);
        // The refusal is delivered by calling onRequestPermissionsResult directly with a denied
        // grant result of -1, since no system dialog runs here.
        activity.onRequestPermissionsResult(7001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(activity.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.offlineState);
    }

    @Test
    public void theCommentScreensCountsComeBackAndBackReturnsThem() throws Exception {
        NotesPagerActivity activity = start("n201", new Intent());
        // The like/comment icon starts AnnouncementCommentActivity; receiveResult then hands back
        // new counts as if that screen finished with RESULT_OK.
        activity.findViewById(R.id.likeCommentIV).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementCommentActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("announcement_id", "a9")
                .putExtra("comment_count", 4).putExtra("like_count", 2).putExtra("self_liked", 1));
        // Back passes the updated counts on to this activity's caller, with autorefresh_required
        // set to true.
        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("a9", result.getStringExtra("announcement_id"));
        assertEquals(4, result.getIntExtra("comment_count", 0));
        assertTrue(result.getBooleanExtra("autorefresh_required", false));
    }

    @Test
    public void landscapeHidesTheBarsAndPortraitBringsThemBack() throws Exception {
        NotesPagerActivity activity = start("n201", new Intent());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly with a copied configuration, so only the
        // orientation differs; landscape hides the action bar and footer, and portrait shows them
        // again.
        activity.onConfigurationChanged(landscape);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.footer_view).getVisibility());
        landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(landscape);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_view).getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetText() throws Exception {
        // With no active network, the no-internet text is visible right after setup.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(start("n201", new Intent()).findViewById(R.id.nointernetTV).isShown());
    }
}
