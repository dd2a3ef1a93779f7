/*
 * Robolectric tests of the feeds filter dialog: picking a label updates the dashboard's section
 * and subtitle, and sectionOf maps labels to section numbers.
 */
package app.feeds.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.selvitra.philips.R;
import com.selvitra.ui.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedsFilterDialogTest {

    /**
     * Taps the filter menu item and idles the main looper so the dialog's commit runs before it is
     * looked up by the dashboard's tag.
     */
    private static FeedsFilterDialog open(DashboardActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_feeds_filter);
        shadowOf(activity.getMainLooper()).idle();
        return (FeedsFilterDialog) activity.getSupportFragmentManager().findFragmentByTag("feeds_filter");
    }

    @Test
    public void aTappedLabelSetsTheDashboardsSectionForTheNextDialog() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        FeedsFilterDialog dialog = open(activity);
        ListView list = dialog.getDialog().findViewById(R.id.listView);
        list.performItemClick(null, 3, 0); // Birthday
        shadowOf(activity.getMainLooper()).idle();
        // Picking a label closes the dialog and reports section 11 to the dashboard.
        assertFalse(dialog.isAdded());
        assertEquals("Feed section 11", activity.getSupportActionBar().getSubtitle());
        // The reopened dialog starts from section 11, so "All" maps to it.
        assertEquals(11, FeedsFilterDialog.sectionOf(open(activity), "All"));
    }

    @Test
    public void labelsMapToSections() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        FeedsFilterDialog dialog = FeedsFilterDialog.newInstance(21);
        // Shown with no listener, so only its labels and mapping are checked.
        dialog.show(activity.getSupportFragmentManager(), "resources");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(5, ((ListView) dialog.getDialog().findViewById(R.id.listView)).getCount());
        // "ALL" matches regardless of case and maps to the dialog's own section, 21 here; two
        // labels share 15, two share 1, and an unknown label gives -1.
        assertEquals(21, FeedsFilterDialog.sectionOf(dialog, "ALL"));
        assertEquals(15, FeedsFilterDialog.sectionOf(dialog, "Recruitment"));
        assertEquals(15, FeedsFilterDialog.sectionOf(dialog, "job board"));
        assertEquals(1, FeedsFilterDialog.sectionOf(dialog, "Notes"));
        assertEquals(1, FeedsFilterDialog.sectionOf(dialog, "Newsletter"));
        assertEquals(-1, FeedsFilterDialog.sectionOf(dialog, "Gossip"));
    }
}
