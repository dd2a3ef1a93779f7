/*
 * Drives the certificates area of the dashboard under Robolectric against the local server on port
 * 8089, started by AppRunner.ensureServer. It checks which screen each certificates card opens and
 * the action bar titles on the way back. It also covers the offline view, how the certificate type
 * list handles replies, and the certificate viewer's download button. setUp builds a fresh
 * DashboardActivity for each test, and every lookup goes through shown(), which first lets pending
 * network and looper work finish.
 */
package app.learning.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.certificates.ui.activity.ViewCertificateActivity;
import com.selvitra.model.CertificateNRankingReponseModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.DashboardActivity;

import app.learning.assessment.ui.fragment.CertificateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    /**
     * Rebuilt before each test, so no test sees another's back stack or selected menu item.
     */
    private DashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must answer before the activity is set up, since its first screen requests
        // data while being created; settle then waits for those replies.
        AppRunner.ensureServer();
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppRunner.settle();
    }

    /**
     * Waits for pending requests and main looper work before reading the container, so a fragment
     * swapped in by a click or back press is seen only after its transaction ran.
     */
    private Fragment shown() throws Exception {
        AppRunner.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Always goes through the certificates menu first, so the card is clicked on the screen that
     * menu shows; returns whatever replaced that screen.
     */
    private Fragment openCard(int card) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_certificates);
        shown().getView().findViewById(card).performClick();
        return shown();
    }

    @Test
    public void theCardsOpenTheirScreensAndTheTitleComesBack() throws Exception {
        assertTrue(openCard(R.id.card_viewCertificate) instanceof CertificateTypeListFragment);
        assertEquals("Certificate Types", activity.getSupportActionBar().getTitle());
        // Two back presses unwind the two fragment changes in order: card screen to the
        // certificates screen, then that screen to the trainings screen, each bringing back its
        // own title.
        activity.onBackPressed();
        assertTrue(shown() instanceof CertificateRankingsFragment);
        assertEquals("Certificates & Rankings", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        assertTrue(shown() instanceof TrainingsFragment);
        assertEquals("LMS app", activity.getSupportActionBar().getTitle());
        assertTrue(openCard(R.id.card_viewRanking) instanceof RankingFragment);
        // The ranking fragment's root view is itself the ListView, so its adapter items are the
        // display strings.
        ListView ranking = (ListView) shown().getView();
        assertEquals("1. Arjun Mehta - 910", ranking.getAdapter().getItem(0));
    }

    @Test
    public void offlineHidesTheCards() throws Exception {
        // Clearing the active network before the menu click makes the fragment see no connection
        // when it builds its view.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.menu_certificates);
        View view = shown().getView();
        assertEquals(View.GONE, view.findViewById(R.id.main_view).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.nointernetTV).getVisibility());
    }

    @Test
    public void certificateTypesListTypeAndCountAndKeepTheListOnAFailedStatus() throws Exception {
        CertificateTypeListFragment fragment = (CertificateTypeListFragment) openCard(R.id.card_viewCertificate);
        RecyclerView list = fragment.getView().findViewById(R.id.card_recycler_view);
        // RecyclerView creates child views only after measure and layout, so getChildAt(0) would
        // be null without these calls; 480x800 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Training", ((TextView) list.getChildAt(0).findViewById(R.id.txvCertificateType)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.txvCount)).getText().toString());

        Gson gson = new Gson();
        // A status 0 reply fed straight to the callback toasts its message and leaves the adapter
        // at the 2 items from the first load.
        fragment.onResponse(gson.fromJson("{\"status\":0,\"message\":\"Try later\"}", CertificateNRankingReponseModel.class), true, 82);
        assertEquals("Try later", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        // A status 1 reply with an empty resultData empties the list to 0 items and shows the
        // no-result text instead.
        fragment.onResponse(gson.fromJson("{\"status\":1,\"resultData\":[]}", CertificateNRankingReponseModel.class), true, 82);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_result_tv).getVisibility());
    }

    @Test
    public void aCertificateOpensInTheViewerWhichOffersDownloadOnlyWhenAllowed() throws Exception {
        CertificateFragment fragment = (CertificateFragment) openCard(R.id.card_viewTrnAssCertificate);
        ListView list = (ListView) fragment.getView();
        // Each item is the certificate title and a second line joined by a newline; the title
        // alone reappears as the viewer's header.
        assertEquals("Ultrasound Essentials\nNov 30, 2025", list.getAdapter().getItem(0));
        // The click only records the started intent, so the test builds the viewer itself from
        // that same intent.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewCertificateActivity viewer = Robolectric.buildActivity(ViewCertificateActivity.class, intent).setup().get();
        assertEquals("Ultrasound Essentials", ((TextView) viewer.findViewById(R.id.txvHeader)).getText().toString());
        assertEquals("http://localhost:8089/files/certificate_401.html",
                shadowOf((WebView) viewer.findViewById(R.id.m_webview)).getLastLoadedUrl());
        // With the intent as sent, download is allowed, so one click queues exactly one
        // DownloadManager request.
        viewer.findViewById(R.id.btn_download).performClick();
        DownloadManager downloads = viewer.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Overwriting the extra with 0 and rebuilding the viewer from the changed intent checks
        // that the button is hidden when download is not allowed.
        intent.putExtra("is_cert_download", 0);
        viewer = Robolectric.buildActivity(ViewCertificateActivity.class, intent).setup().get();
        assertFalse(viewer.findViewById(R.id.btn_download).isShown());
    }
}
