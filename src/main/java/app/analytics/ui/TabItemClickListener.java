package app.analytics.ui;

import android.view.View;
import android.widget.TextView;

import com.selvitra.analytics.model.AccessDurationListResponseModel;
import com.selvitra.philips.R;

import java.util.ArrayList;

/**
 * Click handler for one row of an AccessDurationFragment list. It passes the whole list, then the
 * position, to the fragment's clearSelection and showDurations, and only after both marks this
 * row's data selected and greys its label.
 */
class TabItemClickListener implements View.OnClickListener {


    final  TextView label;
    final  AccessDurationListResponseModel.AccessDurationListResultData result;
    final  int position;
    final  ArrayList items;
    final AccessDurationFragment fragment;

    TabItemClickListener(AccessDurationFragment fragment, ArrayList list, int i, AccessDurationListResponseModel.AccessDurationListResultData data, TextView textView)
    {
        this.fragment = fragment;
        items = list;
        position = i;
        result = data;
        label = textView;
    }

    @Override
    public void onClick(View v) {

        AccessDurationFragment.clearSelection(fragment, items);
        AccessDurationFragment.showDurations(fragment, position, items);
        result.setSelected(true);
        label.setBackgroundColor(fragment.getResources().getColor(R.color.gray_separator));

    }
}
