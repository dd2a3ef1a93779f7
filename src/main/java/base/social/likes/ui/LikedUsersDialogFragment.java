/*
 * A dialog listing who liked a piece of content. It sends the likedUsers request with code 35 and
 * the "content_id" argument, then returns an AlertDialog backed by an empty adapter. A successful
 * reply with status 1 adds the users' entries to that adapter.
 */
package base.social.likes.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.base.network.NetworkEngine;
import com.selvitra.model.LikedUsersResponseModel;
import com.selvitra.philips.R;

import core.base.network.ResponseListener;

import java.util.HashMap;

/** Lists the users who liked the content whose id is the "content_id" argument. */
public class LikedUsersDialogFragment extends DialogFragment implements ResponseListener {
    private ArrayAdapter<String> adapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The adapter is created before the request goes out, so the reply always has somewhere to
        // put the entries.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        HashMap<String, String> params = new HashMap<>();
        // The arguments must carry "content_id".
        params.put("content_id", getArguments().getString("content_id"));
        NetworkEngine.with(requireContext()).setResponseClass(LikedUsersResponseModel.class).setMethodName("likedUsers")
                .setRequestCode(35).setParams(params).setListener(this).execute();
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.liked_by).setAdapter(adapter, null)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        // A failed reply or a status other than 1 shows nothing and leaves the list empty.
        if (isSuccess && ((LikedUsersResponseModel) result).getStatus() == 1) {
            // ArrayAdapter notifies its list view on addAll by default, so the dialog updates in
            // place.
            adapter.addAll(((LikedUsersResponseModel) result).getResultData());
        }
    }
}
