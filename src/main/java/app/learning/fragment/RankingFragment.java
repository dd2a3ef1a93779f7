/*
 * Shows the ranking. Creating the view sends the rankingList request with code 84. The reply fills
 * a plain ListView with one text row per entry.
 */
package app.learning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvitra.model.RankingListResponseModel;
import com.selvitra.model.RankingListResponseModel.RankingData;

import app.common.fragment.BaseFragment;

import java.util.ArrayList;

/** The users' ranking: rank, name and score. */
public class RankingFragment extends BaseFragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        // The ListView is returned empty. The reply fills it once it arrives.
        loadList(RankingListResponseModel.class, "rankingList", 84);
        return listView;
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        if (!isUsable(result, isSuccess)) {
            return;
        }
        RankingListResponseModel responseModel = (RankingListResponseModel) result;
        ArrayList<String> rows = new ArrayList<>();
        for (RankingData ranking : responseModel.getResultData()) {
            // A row reads, for example, "3. Asha - 120".
            rows.add(ranking.getRank() + ". " + ranking.getName() + " - " + ranking.getScore());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
