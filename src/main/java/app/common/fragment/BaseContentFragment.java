package app.common.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A fragment that shows content loaded from the server.
 */
public abstract class BaseContentFragment extends BaseFragment {
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public abstract void refreshData();
}
