/*
 * Reads the item, its media details and an optional language from the launch intent, titles the
 * screen and starts playback at once in a VideoView with standard controls. Back returns RESULT_OK
 * with autorefresh_required set, in place of the default back handling.
 */
package com.selvitra.contentviewer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvitra.contentviewer.models.MediaModel;
import com.selvitra.moduleplanner.models.ContentListModel;
import com.selvitra.philips.R;

import core.base.ui.BaseActivity;

/**
 * Plays the item's media, at its base path and content path, in the chosen language; on leaving
 * asks the details screen to reload.
 */
public class VideoPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ContentListModel content = getIntent().getParcelableExtra("media_data");
        MediaModel media = (MediaModel) getIntent().getSerializableExtra("media_model");
        String language = getIntent().getStringExtra("selected_language");
        ((TextView) findViewById(R.id.txvTitle)).setText(content.getTitle() + (language == null ? "" : " (" + language + ")"));
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // The two paths are joined as they stand, so any separator between them must already be in
        // one of them.
        videoView.setVideoURI(Uri.parse(media.getBase_path() + content.getContentPath()));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the calling screen receives it.
        setResult(RESULT_OK, new Intent().putExtra("autorefresh_required", true));
        finish();
    }
}
