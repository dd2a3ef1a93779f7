package app.common.fragment;

import androidx.fragment.app.Fragment;

import core.base.network.ResponseListener;
import core.base.ui.BaseActivity;

/**
 * Base of the app's fragments: their host, its loader and messages, and the reply of NetworkEngine
 * requests.
 */
public class BaseFragment extends Fragment implements ResponseListener {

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

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
    }
}
