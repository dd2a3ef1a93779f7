/*
 * Robolectric tests of the analytics screen opened from the dashboard's menu: its individual and
 * team tabs, how the first result decides whether a team tab exists, the loader on failure, and
 * the access-duration view's row selection.
 */
package app.analytics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selvitra.AppRunner;
import com.selvitra.analytics.model.UserSummaryListResponseModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private DashboardActivity activity;
    private AnalyticsFragment fragment;

    /**
     * Opens the dashboard, taps the Analytics menu item and takes the fragment then in the
     * container; addFragment adds it over Trainings, so it is the one findFragmentById returns.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.ensureServer();
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppRunner.settle();
        shadowOf(activity).clickMenuItem(R.id.menu_analytics);
        AppRunner.settle();
        fragment = (AnalyticsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Joins the text of each child of a tab page, each followed by "|"; every child must be a
     * TextView.
     */
    private static String rows(View page) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
            text.append(((TextView) ((ViewGroup) page).getChildAt(i)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void showsTheIndividualAndTeamTabsWithTheirValues() throws Exception {
        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Analytics", activity.getSupportActionBar().getTitle());
        // Tab 0 holds the individual values and tab 1 the team's, each ending in the Access
        // Duration row.
        assertEquals("Courses enrolled: 3|Courses completed: 1|Average completion: 52%|Access Duration|", rows(pager.getChildAt(0)));
        assertEquals("Courses enrolled: 42|Courses completed: 17|Average completion: 58%|Access Duration|", rows(pager.getChildAt(1)));
    }

    @Test
    public void theTeamTabNeedsIsTeamOfTheFirstResult() throws Exception {
        // A second fragment is stacked and fed a reply by hand, so its tabs depend only on that
        // reply.
        AnalyticsFragment other = new AnalyticsFragment();
        activity.addFragment(other, null, true);
        AppRunner.settle();
        other.onResponse(new Gson().fromJson("{\"status\":1,\"resultData\":[{\"title\":\"A\",\"is_team\":0},{\"title\":\"B\",\"is_team\":1}]}",
                UserSummaryListResponseModel.class), true, 101);
        // The first result has is_team 0, so only one tab appears although the second result has
        // is_team 1.
        assertEquals(1, ((ViewPager) other.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void aFailedRequestHidesTheProgress() throws Exception {
        activity.showProgress();
        // The loader shown just before must be dismissed by the fragment's failure path.
        fragment.onResponse("HTTP 500", false, 101);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accessDurationShowsTheChosenRowsDurations() throws Exception {
        activity.findViewById(R.id.btn_access_duration).performClick();
        AppRunner.settle();
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        LinearLayout labels = view.findViewById(R.id.lnrLabels);
        TextView durations = view.findViewById(R.id.txvDurations);
        assertTrue(durations.getText().toString().startsWith("Radiation Basics  ")); // notes syncs add to it
        // The first label starts selected, marked by a grey background.
        assertTrue(labels.getChildAt(0).getBackground() instanceof ColorDrawable);
        int grey = activity.getResources().getColor(R.color.gray_separator);
        assertEquals(grey, ((ColorDrawable) labels.getChildAt(0).getBackground()).getColor());

        // Tapping the second label moves the selection: its background turns grey, the first one's
        // colour becomes 0, and the durations text shows only that row.
        labels.getChildAt(1).performClick();
        assertEquals("Positioning the Patient  00:21:00", durations.getText().toString());
        assertEquals(0, ((ColorDrawable) labels.getChildAt(0).getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) labels.getChildAt(1).getBackground()).getColor());
    }
}
