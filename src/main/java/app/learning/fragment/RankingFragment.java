package app.learning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.network.NetworkEngine;
import com.selvitra.model.RankingListResponseModel;
import com.selvitra.model.RankingListResponseModel.RankingData;
import com.selvitra.philips.R;

import app.common.fragment.BaseFragment;
import core.base.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The users' ranking: rank, name and score. */
public class RankingFragment extends BaseFragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            showMessage(getString(R.string.error_network_not_available));
            return listView;
        }
        showLoader();
        NetworkEngine.with(getBaseActivity()).setResponseClass(RankingListResponseModel.class)
                .setMethodName("rankingList").setRequestCode(84).setParams(new HashMap<String, String>())
                .setListener(this).execute();
        return listView;
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        hideLoader();
        if (!isSuccess) {
            showMessage("" + result);
            return;
        }
        RankingListResponseModel responseModel = (RankingListResponseModel) result;
        if (responseModel.getStatus() != 1) {
            showMessage("" + responseModel.getMessage());
            return;
        }
        ArrayList<String> rows = new ArrayList<>();
        for (RankingData ranking : responseModel.getResultData()) {
            rows.add(ranking.getRank() + ". " + ranking.getName() + " - " + ranking.getScore());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
