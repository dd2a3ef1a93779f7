/*
 * Builds one analytics tab from its arguments. It takes the summary rows passed in
 * "analytics_result_data" and writes one text row per measure. Each row shows the team's value
 * when "is_analytic_team" is true and the user's value otherwise. The layout's access-duration
 * button opens AccessDurationFragment through the host activity.
 */
package app.analytics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitra.analytics.model.UserSummaryListResponseModel.UserSummaryListResultData;
import com.selvitra.philips.R;

import app.common.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * One analytics tab: the summary rows it is handed, the user's values or, on the team tab, the
 * team's, and a button to the access durations.
 */
public class AnalyticsDetailFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_analytics_detail, container, false);
        // The arguments must carry both keys. The rows come back through
        // UserSummaryListResultData's Gson-based CREATOR.
        ArrayList<UserSummaryListResultData> results = getArguments().getParcelableArrayList("analytics_result_data");
        boolean team = getArguments().getBoolean("is_analytic_team");
        for (UserSummaryListResultData result : results) {
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, layout, false);
            // For example, a row titled "Videos" with value 4 and team value 9 reads "Videos: 9"
            // on the team tab.
            row.setText(result.getTitle() + ": " + (team ? result.getTeam_value() : result.getValue()));
            // Each row is inserted before the layout's last child, so the rows keep list order and
            // that last view stays at the bottom.
            layout.addView(row, layout.getChildCount() - 1);
        }
        Button accessDuration = (Button) layout.findViewById(R.id.btn_access_duration);
        accessDuration.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        getBaseActivity().addFragment(new AccessDurationFragment(), null, true);
    }
}
