/*
 * Shows a dashboard screen with three cards, each opening a further screen over this one, and
 * swaps the cards for a no-internet message when the device is offline at view creation.
 */
package app.learning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvitra.philips.R;
import com.selvitra.ui.activity.DashboardActivity;

import app.common.fragment.BaseFragment;
import core.base.utils.NetworkUtils;

public class CertificateRankingsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getBaseActivity()).setToolbarTitle(getString(R.string.app_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_certificate_rankings,
                null);

        rootView.findViewById(R.id.card_viewCertificate).setOnClickListener(this);
        rootView.findViewById(R.id.card_viewRanking).setOnClickListener(this);
        rootView.findViewById(R.id.card_viewTrnAssCertificate).setOnClickListener(this);

        // Connectivity is checked only once, while the view is built, so the cards stay hidden
        // until the view is created again.
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            rootView.findViewById(R.id.nointernetTV).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.main_view).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each card adds its own screen through the base activity with a true flag; the assessment
        // certificate screen is a different class from the one in the learning fragment package.
        switch (v.getId()){
            case R.id.card_viewCertificate :
                getBaseActivity().addFragment(new CertificateTypeListFragment(), null, true);
                break;
            case R.id.card_viewTrnAssCertificate :
                getBaseActivity().addFragment(new app.learning.assessment.ui.fragment.CertificateFragment(), null, true);
                break;
            case R.id.card_viewRanking :
                getBaseActivity().addFragment(new RankingFragment(),null,true);
                break;
        }
    }

    /**
     * When the fragment is hidden and shown rather than resumed, onResume does not run, so the
     * title is reset here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            ((DashboardActivity) getBaseActivity()).setToolbarTitle(getString(R.string.app_title));
        }
    }
}
