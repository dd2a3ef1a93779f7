/*
 * Takes the certificate's name, path and download flag from the launch intent: the name heads the
 * screen, the path loads in a WebView, and the flag decides if the download button shows.
 */
package com.selvitra.certificates.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selvitra.philips.R;

import core.app.media.download.MediaDownloader;
import core.base.ui.BaseActivity;

/**
 * Shows a certificate, and offers its download only when is_cert_download is 1.
 */
public class ViewCertificateActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_certificate);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.txvHeader)).setText(getIntent().getStringExtra("certificate_name"));
        ((WebView) findViewById(R.id.m_webview)).loadUrl(getIntent().getStringExtra("certificate_path"));
        View download = findViewById(R.id.btn_download);
        // Only the exact value 1 shows the button; a missing extra reads as 0 and, like any other
        // value, hides it with GONE so it takes no room.
        download.setVisibility(getIntent().getIntExtra("is_cert_download", 0) == 1 ? View.VISIBLE : View.GONE);
        download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Path and name are read again from the same intent, so the downloaded file is the one the
        // WebView loaded.
        new MediaDownloader(getIntent().getStringExtra("certificate_path"), getIntent().getStringExtra("certificate_name"),
                getString(R.string.certificate)).startDownload(this, "cert_dnd_key");
        // The toast follows the start call, so it confirms only that startDownload returned, not
        // that the file arrived.
        showToast(getString(R.string.download_started));
    }
}
