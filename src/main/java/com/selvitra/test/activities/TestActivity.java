/*
 * Hosts an assessment. onCreate reads the module name, content id and content item from its
 * Intent, titles the toolbar and adds a TestSummaryFragment as the first screen. The summary is
 * kept in a field because the activity forwards two things to it: the social counts from a result
 * with request code 1034, and the back press once no fragment is left on the back stack.
 */
package com.selvitra.test.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.selvitra.moduleplanner.models.ContentListModel;
import com.selvitra.philips.R;
import com.selvitra.test.review.TestSummaryFragment;

import core.base.ui.BaseActivity;

/**
 * Hosts an assessment's screens, starting with its summary. Back returns through the summary's
 * result once no other screen of the assessment is open.
 */
public class TestActivity extends BaseActivity {
    /**
     * Set in onCreate and used later by onActivityResult and onBackPressed.
     */
    private TestSummaryFragment summary;

    /** Told by the host when something it holds changes. */
    public interface ActivityListener {
        void onActivityCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setTitle(getIntent().getStringExtra("module_name"));
        ContentListModel content = getIntent().getParcelableExtra("content_data");
        summary = TestSummaryFragment.newInstance(getIntent().getStringExtra("content_id"),
                getIntent().getStringExtra("module_name"), content);
        addFragment(summary, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1034 with RESULT_OK is handled. The int extras fall back to 0 and
        // announcement_id may be null; the keys are the ones AnnouncementCommentActivity puts on
        // leaving.
        if (requestCode == 1034 && resultCode == RESULT_OK) {
            summary.updateSocialCounts(data.getIntExtra("like_count", 0), data.getIntExtra("comment_count", 0),
                    data.getIntExtra("self_liked", 0), data.getStringExtra("announcement_id"));
        }
    }

    @Override
    public void onBackPressed() {
        // Screens pushed on the back stack are popped by the default handling, and only when none
        // is left does the summary decide how the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            summary.finishWithResult();
        }
    }
}
