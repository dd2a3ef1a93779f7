/*
 * Gives its subclass screens a shared loader dialog, toast and alert helpers, fragment stacking in
 * fragment_container, the stored user, a confirm-then-download dialog and a no-op reply handler
 * for NetworkEngine requests. Subclasses call showProgress before a request and hideProgress in
 * their onResponse. Permission answers are passed on to PermissionManager so a waiting callback
 * hears the result.
 */
package core.base.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.persistence.AppPreferences;
import com.google.gson.Gson;
import com.selvitra.model.UserModel;
import com.selvitra.philips.R;

import core.app.media.download.MediaDownloader;

import core.base.network.ResponseListener;
import core.base.util.PermissionManager;

/**
 * Base of the app's screens: the loader, messages, the fragment container and the reply of
 * NetworkEngine requests.
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener {
    /**
     * Created on the first showProgress and reused afterwards.
     */
    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            // Not cancelable, so only hideProgress closes it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when the loader was never created or is already hidden, so calls need not
        // be paired.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stays on screen longer than showSuccessMessage and showToast, which both show the same short
     * toast.
     */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showSuccessMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Hides the fragment on show in fragment_container and adds this one over it. */
    public void addFragment(Fragment fragment, Bundle args, boolean addToBackStack) {
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment now in the container is hidden, not removed, so its view and state survive;
        // popping a back-stack entry reverses both the hide and the add.
        Fragment current = manager.findFragmentById(R.id.fragment_container);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.fragment_container, fragment);
        if (addToBackStack) {
            // Without this, Back leaves the activity instead of returning to the hidden fragment.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * The signed-in user saved under "user", or an empty one when none is. (Not getUser(): the
     * framework's ContextWrapper has a hidden getUser() that android-all exposes to javac.)
     */
    public UserModel getUserModel() {
        // When nothing is saved under "user", Gson yields null and an empty UserModel is returned
        // instead, so callers never get null.
        UserModel user = new Gson().fromJson(AppPreferences.getInstance(this).getString("user"), UserModel.class);
        return user == null ? new UserModel() : user;
    }

    /** Asks before it downloads the file at basePath + contentPath. */
    public void showNoteDownloadOptions(final String basePath, final String contentPath, final String title,
                                        final String description, final String key) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(R.string.download_page_question)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The two paths are joined as they are, with no separator added; key names
                        // where the download id is saved.
                        new MediaDownloader(basePath + contentPath, title, description).startDownload(BaseActivity.this, key);
                        showToast(getString(R.string.download_started));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so a callback waiting in PermissionManager is told the result.
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before the activity's window goes away.
        hideProgress();
        super.onDestroy();
    }
}
