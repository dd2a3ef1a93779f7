package app.common.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import core.base.network.ResponseListener;
import core.base.ui.BaseActivity;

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

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
    }
}
