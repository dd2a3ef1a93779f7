/*
 * Fetches the user's certificate types from the "userCertificateRankingList" method and shows them
 * in a vertical RecyclerView backed by CertificateTypeAdapter. onCreateView builds the list and
 * starts request 82 at once. The network engine answers through onResponse with the same code,
 * which fills the adapter or shows the empty text. showLoader in the request is paired with
 * hideLoader at the start of the reply. The toolbar title is set on resume and again whenever the
 * fragment is shown after being hidden.
 */
package app.learning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.network.NetworkEngine;
import com.selvitra.model.CertificateNRankingReponseModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.DashboardActivity;

import app.common.fragment.BaseFragment;
import core.base.utils.NetworkUtils;
import app.learning.ui.adapter.CertificateTypeAdapter;

import java.util.HashMap;

public class CertificateTypeListFragment extends BaseFragment {

	private TextView noResultText;
	private RecyclerView recyclerView;
	private CertificateTypeAdapter adapter;
	private TextView noInternetText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
													 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_certificate_type_list,
			null);

		noResultText = (TextView) view.findViewById(R.id.no_result_tv);

		noInternetText = (TextView) view.findViewById(R.id.nointernetTV);
		recyclerView = (RecyclerView) view.findViewById(R.id.card_recycler_view);

		adapter = new CertificateTypeAdapter(getBaseActivity());
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The RecyclerView's own size does not depend on how many certificate types the adapter
		// holds, so setting new items does not force a new layout pass on the list itself.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		// The request runs on every view creation, so returning to a recreated view fetches the
		// list again.
		loadRankings(82);

		return view;
	}

	private void loadRankings(final int requestCode) {

		// Offline, no loader is shown and no request is made; the adapter keeps no items, so only
		// the no-internet text is visible.
		if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
			noInternetText.setVisibility(View.VISIBLE);
			return;
		}
		showLoader();

		// The map stays empty, so the request carries no parameters.
		HashMap<String, String> para = new HashMap<String, String>();
		Class<CertificateNRankingReponseModel> responseModal = null;
		String methodName = "";

		// This fragment calls the method only with 82, the one code that sets a response class and
		// method name.
		switch (requestCode) {

			case 82:
				responseModal = CertificateNRankingReponseModel.class;
				methodName = "userCertificateRankingList";
				break;

		}

		NetworkEngine.with(getBaseActivity()).setResponseClass(responseModal).setMethodName(methodName)

			.setRequestCode(requestCode).setParams(para).setListener(this).execute();
	}

	@Override
	public void onResponse(Object result, boolean isSuccess,
										 int requestCode) {
		CertificateNRankingReponseModel responseModel = null;
		// The loader is hidden before any branch, so a failed or unknown reply never leaves it on
		// screen.
		hideLoader();
		if (!isSuccess) {
			// On failure the result object itself is shown as text, concatenated onto an empty
			// string so a null result still becomes a printable string.
			showMessage(""+result);
			return;
		}

		switch (requestCode) {
			case 82:
				responseModel = (CertificateNRankingReponseModel) result;
				try {
					// Status 1 marks success; any other status shows the server message and leaves
					// the current list untouched.
					if (responseModel.getStatus() == 1) {
						// A null or empty list clears the adapter with null and swaps the list for
						// the no-result text.
						if (responseModel.getResultData() != null && responseModel.getResultData().size() > 0) {

							recyclerView.setVisibility(View.VISIBLE);
							noResultText.setVisibility(View.GONE);
							adapter.setItems(responseModel.getResultData());

						} else {
							adapter.setItems(null);
							recyclerView.setVisibility(View.GONE);
							noResultText.setVisibility(View.VISIBLE);
						}
					} else {
						showMessage(""+responseModel.getMessage());
					}
				} catch (Exception e) {
					// A cast or getter failure on a malformed reply ends here with the generic
					// response error.
					e.printStackTrace();
					showMessage(getString(R.string.api_response_error));
				}
				break;
			default:
				// Other request codes go to the base fragment's handling.
				super.onResponse(result, isSuccess, requestCode);
				break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((DashboardActivity) getBaseActivity()).setToolbarTitle(getString(R.string.title_certificate_typelist));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The title is reset only when the fragment becomes visible again.
		if(!hidden){
			((DashboardActivity) getBaseActivity()).setToolbarTitle(getString(R.string.title_certificate_typelist));
		}
	}
}
