/*
 * Shows how long the user spent on each kind of content. Creating the view sends the
 * accessDuration request with code 102. The reply adds one tappable label per row to the label
 * column. Each label gets a TabItemClickListener built from this fragment, the list, the row's
 * index, the row and the label. The first label is then clicked in code, so its listener runs as
 * if the user had tapped it. The two static helpers take the fragment as an argument, so code
 * outside the instance can reset every row and fill the durations text.
 */
package app.analytics.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitra.analytics.model.AccessDurationListResponseModel;
import com.selvitra.analytics.model.AccessDurationListResponseModel.AccessDurationListResultData;
import com.selvitra.philips.R;

import app.common.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * The time the user spent on content: one label row a kind of content, beside the chosen row's
 * durations. The first row starts chosen.
 */
public class AccessDurationFragment extends BaseFragment {
    private LinearLayout labelColumn;
    private TextView durationsText;
    private final ArrayList<TextView> labels = new ArrayList<>();

    // Clears every row's selection and label colour
    static void clearSelection(AccessDurationFragment fragment, ArrayList list) {
        // The list is raw, so each element is cast here. An element of another type throws
        // ClassCastException.
        for (Object item : list) {
            ((AccessDurationListResultData) item).setSelected(false);
        }
        // Labels holds every label added by onResponse, in row order.
        for (TextView label : fragment.labels) {
            label.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // Shows the durations of the row at the position
    static void showDurations(AccessDurationFragment fragment, int position, ArrayList list) {
        // The position must be a valid index into the list, or get throws.
        AccessDurationListResultData data = (AccessDurationListResultData) list.get(position);
        // Durations are joined one per line, so ["5 min", "12 min"] shows as two lines.
        fragment.durationsText.setText(TextUtils.join("\n", data.getDurations()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access_duration, container, false);
        labelColumn = (LinearLayout) view.findViewById(R.id.lnrLabels);
        durationsText = (TextView) view.findViewById(R.id.txvDurations);
        // The views are looked up before the request goes out, because the reply arrives later in
        // onResponse and writes into them.
        loadList(AccessDurationListResponseModel.class, "accessDuration", 102);
        return view;
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        // A failed reply or a status other than 1 has already hidden the loader and shown its
        // message, so the column stays empty.
        if (!isUsable(result, isSuccess)) {
            return;
        }
        AccessDurationListResponseModel responseModel = (AccessDurationListResponseModel) result;
        ArrayList<AccessDurationListResultData> list = responseModel.getResultData();
        for (int i = 0; i < list.size(); i++) {
            // Inflating against the column gives the label its layout params, and attachToRoot
            // false leaves the adding to the addView call below.
            TextView label = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, labelColumn, false);
            label.setText(list.get(i).getLabel());
            label.setOnClickListener(new TabItemClickListener(this, list, i, list.get(i), label));
            labels.add(label);
            labelColumn.addView(label);
        }
        // With an empty list no label is clicked and the durations text keeps whatever it showed
        // before.
        if (!labels.isEmpty()) {
            labels.get(0).performClick();
        }
    }
}
