package app.common.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.base.model.BaseResponseModel;
import com.base.network.NetworkEngine;
import com.selvitra.philips.R;

import core.base.network.ResponseListener;
import core.base.ui.BaseActivity;
import core.base.utils.NetworkUtils;

import java.util.HashMap;

/**
 * Base of the app's fragments: their host, its loader and messages, and the reply of NetworkEngine
 * requests.
 */
public class BaseFragment extends Fragment implements ResponseListener {
    /** The host, under the names some fragments use for it. */
    protected BaseActivity activity, navigator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = navigator = (BaseActivity) context;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showLoader() {
        getBaseActivity().showProgress();
    }

    public void hideLoader() {
        getBaseActivity().hideProgress();
    }

    public void showMessage(String message) {
        getBaseActivity().showMessage(message);
    }

    public void showToast(String message) {
        getBaseActivity().showToast(message);
    }

    /** Asks the server for a list with the loader shown, or tells the user the network is missing. */
    protected void loadList(Class<?> responseClass, String methodName, int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showMessage(getString(R.string.error_network_not_available));
            return;
        }
        showLoader();
        NetworkEngine.with(getActivity()).setResponseClass(responseClass).setMethodName(methodName)
                .setRequestCode(requestCode).setParams(new HashMap<String, String>()).setListener(this).execute();
    }

    /** Hides the loader and shows why a reply can't be used: the error text, or the message of a status other than 1. */
    protected boolean isUsable(Object result, boolean isSuccess) {
        hideLoader();
        String problem = !isSuccess ? "" + result
                : ((BaseResponseModel) result).getStatus() != 1 ? "" + ((BaseResponseModel) result).getMessage() : null;
        if (problem != null) {
            showMessage(problem);
        }
        return problem == null;
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
    }
}
