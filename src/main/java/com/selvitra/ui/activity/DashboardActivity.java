/*
 * Hosts the dashboard: a toolbar with the saved unread notification count, and fragment_container
 * holding Trainings at the bottom, with Certificates or Analytics stacked over it from the options
 * menu. When the back stack empties again, the app's name comes back as the title. The feeds
 * filter dialog reports a chosen section through onFeedSectionSelected, which stores it so the
 * next dialog opens on it and shows it as the toolbar subtitle.
 */
package com.selvitra.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.base.persistence.AppPreferences;
import com.selvitra.philips.R;

import app.analytics.ui.AnalyticsFragment;
import app.feeds.filter.FeedsFilterDialog;
import app.feeds.listener.FeedsFilterListener;
import app.learning.fragment.CertificateRankingsFragment;
import app.learning.fragment.TrainingsFragment;
import core.base.ui.BaseActivity;

/**
 * The app's start: a toolbar with the unread notification count over the dashboard's screens,
 * Trainings first; the options menu opens the others, and the app's title comes back with Trainings.
 */
public class DashboardActivity extends BaseActivity implements FeedsFilterListener {
    private TextView notificationCount;
    /**
     * 0 until the filter dialog reports a section.
     */
    private int feedSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        notificationCount = (TextView) findViewById(R.id.txvNotificationCount);
        refreshNotificationCount();
        // Only on first creation; after a recreation the fragment manager restores its fragments,
        // and adding again would stack a second Trainings screen.
        if (savedInstanceState == null) {
            addFragment(new TrainingsFragment(), null, false);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero entries means only Trainings is left, since the menu's screens are the ones
                // pushed on the back stack.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setToolbarTitle(getString(R.string.app_name));
                }
            }
        });
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /** Shows the unread count saved under notification_info, hidden when there is none. */
    public void refreshNotificationCount() {
        String count = AppPreferences.getInstance(this).getString("notification_info");
        notificationCount.setText(count);
        // An empty text or "0" hides the badge; any other text, such as "3", shows it.
        notificationCount.setVisibility(count.isEmpty() || count.equals("0") ? View.GONE : View.VISIBLE);
    }

    /** Keeps the section for the next filter dialog and shows it under the title. */
    @Override
    public void onFeedSectionSelected(int section) {
        feedSection = section;
        // With section 11 this gives the subtitle "Feed section 11", as the filter test expects.
        getSupportActionBar().setSubtitle(getString(R.string.feed_section, section));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_certificates) {
            addFragment(new CertificateRankingsFragment(), null, true);
            return true;
        } else if (item.getItemId() == R.id.menu_analytics) {
            addFragment(new AnalyticsFragment(), null, true);
            return true;
        } else if (item.getItemId() == R.id.menu_feeds_filter) {
            // The dialog starts from the last chosen section and reports back to this activity.
            FeedsFilterDialog dialog = FeedsFilterDialog.newInstance(feedSection);
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "feeds_filter");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
