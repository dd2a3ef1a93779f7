/*
 * Shows a tabbed analytics screen whose tabs are built only after a user summary request succeeds.
 * onCreateView inflates the layout and starts the request, and onResponse is called back with the
 * same request code. On success it stores the returned list in results and calls setupTabs, which
 * links the tab strip to the pager, fills the pager adapter and then sets the tab icons. The
 * individual tab is always present, and a team tab is added only when the first result's team flag
 * is 1. setupViewPager and updateTabIcons must apply that same rule.
 */
package app.analytics.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.common.adapter.ViewPagerAdapter;
import app.common.fragment.BaseFragment;
import core.base.utils.NetworkUtils;

import com.base.network.NetworkEngine;
import com.google.android.material.tabs.TabLayout;
import com.selvitra.analytics.model.UserSummaryListResponseModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.DashboardActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalyticsFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Icon index matches tab position: 0 is the individual tab and 1 the team tab.
     */
    private int[] tabIcons = {
            R.drawable.ic_individual_analitics,
            R.drawable.ic_team_analitics
    };
    private ArrayList<UserSummaryListResponseModel.UserSummaryListResultData> results;
    /**
     * Updated by the page change listener and read by the delayed runnable, so a rebuilt pager in
     * this instance returns to the last chosen page.
     */
    int selectedTab;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analytics_main, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Starts empty, so no tabs exist until a successful response replaces this list.
        results = new ArrayList<>();
        // user summary request
        loadSummary(101);

        return view;
    }

    private void loadSummary(int id) {
        // Without a network the method shows a message and returns before the loader appears, so
        // this view never gets tabs.
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            showMessage(getString(R.string.error_network_not_available));
            return;
        }
        // The loader is hidden at the top of onResponse for both success and failure.
        showLoader();
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        Class<UserSummaryListResponseModel> responseClass = null;
        // Only request code 101 sets a method name and response class; params stay empty.
        switch (id) {
            case 101:
                url = "userSummary";
                responseClass = UserSummaryListResponseModel.class;
                break;
        }

        // setListener(this) routes the result to onResponse, with the request code passed back as
        // id.
        NetworkEngine.with(getBaseActivity())
                .setResponseClass(responseClass)
                .setMethodName(url)
                .setRequestCode(id)
                .setParams(params)
                .setListener(this)
                .execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        Bundle partnersBundle = new Bundle();
        Bundle orgBundle = new Bundle();
        // Both bundles carry the same list; only the is_analytic_team flag tells the two detail
        // pages apart.
        if (results != null && results.size() > 0) {
            partnersBundle.putParcelableArrayList("analytics_result_data", results);
            partnersBundle.putBoolean("is_analytic_team", false);
            adapter.addFragment(new AnalyticsDetailFragment(), "  ", partnersBundle);
            // Example: a first result with team flag 1 gives two pages; any other value gives one.
            if (results.get(0).getIs_team() == 1) {//enable team tab
                orgBundle.putParcelableArrayList("analytics_result_data", results);
                orgBundle.putBoolean("is_analytic_team", true);
                adapter.addFragment(new AnalyticsDetailFragment(), "  ", orgBundle);
            }
        }
        viewPager.setAdapter(adapter);


        // Every page selection is recorded so the delayed restore below uses the latest choice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Posted to the main thread 200 ms later with smooth scrolling; it uses whatever
        // selectedTab holds when it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(selectedTab, true);
            }
        }, 200);
        // The limit equals the page count (1 or 2), so pages are not destroyed when the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());


    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Android passes true when the fragment becomes hidden, so this branch restores the title
        // when it is shown again.
        if (!visible) {
            // The cast requires the host activity to be a DashboardActivity; any other host throws
            // ClassCastException.
            DashboardActivity activity = (DashboardActivity) getBaseActivity();
            activity.setToolbarTitle(getString(R.string.title_analytics));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DashboardActivity activity = (DashboardActivity) getBaseActivity();
        activity.setToolbarTitle(getString(R.string.title_analytics));
    }

    @Override
    public void onResponse(Object responseObject, boolean success, int id) {
        hideLoader();
        // On failure, the response object's text is shown unchanged.
        if (!success) {
            showMessage("" + responseObject);
            return;
        }
        switch (id) {
            case 101:
                UserSummaryListResponseModel responseModel = (UserSummaryListResponseModel) responseObject;
                try {
                    if (responseModel.getStatus() == 1) {
                        // A missing or empty result list leaves the screen without tabs and shows
                        // no message.
                        if (responseModel.getResultData() != null && responseModel.getResultData().size() > 0) {
                            results = responseModel.getResultData();
                            setupTabs();
                        }

                    } else {
                        showMessage("" + responseModel.getMessage());
                    }
                } catch (Exception e) {
                    // Cast or getter failures on the response end here with a generic error
                    // message.
                    e.printStackTrace();
                    showMessage(getString(R.string.api_response_error));
                }
                break;
            default:
                // Other request codes are handled by the base fragment.
                super.onResponse(responseObject, success, id);

        }
    }

    private void setupTabs() {
        // The tab strip is linked before the adapter is set, and icons come last because getTabAt
        // needs the tabs created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        // set icons
        updateTabIcons();
    }

    private void updateTabIcons() {
        // Tab 0 exists because setupTabs runs only with a non-empty result list.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        if (results != null && results.size() > 0 && results.get(0).getIs_team() == 1) {//enable team tab
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);

        }
    }
}
