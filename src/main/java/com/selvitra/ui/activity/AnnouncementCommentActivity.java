/*
 * Lists the comments of one content item and posts new ones. onCreate reads an
 * AnnouncementResultData from the Intent, sets up an ArrayAdapter of text lines and loads it with
 * commentList, while the post button sends addComment. Both calls go through request, which adds
 * content_id and shows progress, and both answers arrive in onResponse as a
 * CommentListResponseModel whose list replaces the adapter's contents. onBackPressed returns the
 * id, the comment and like counts and self_liked with RESULT_OK.
 */
package com.selvitra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.base.network.NetworkEngine;
import com.selvitra.model.AnnouncementResultData;
import com.selvitra.model.CommentListResponseModel;
import com.selvitra.model.CommentListResponseModel.CommentData;
import com.selvitra.philips.R;

import core.base.ui.BaseActivity;

import java.util.HashMap;

/**
 * The comments of a content item, and a field to add one. Leaving returns the item's id and its
 * comment and like counts.
 */
public class AnnouncementCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every step: onResponse updates its comment count and onBackPressed reads it back.
     */
    private AnnouncementResultData announcement;
    private ArrayAdapter<String> adapter;
    private EditText commentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_comment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        announcement = (AnnouncementResultData) getIntent().getSerializableExtra("announcement_data");
        ((TextView) findViewById(R.id.txvTitle)).setText(announcement.getTitle());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.m_list)).setAdapter(adapter);
        commentInput = (EditText) findViewById(R.id.edtComment);
        findViewById(R.id.btnPost).setOnClickListener(this);
        // Request code 1 is the list load and 2 is a post; onResponse uses the code only to decide
        // whether to clear the input.
        request("commentList", new HashMap<String, String>(), 1);
    }

    private void request(String methodName, HashMap<String, String> params, int requestCode) {
        // Put into the caller's own map, so each call, load or post, names the item.
        params.put("content_id", announcement.getId());
        showProgress();
        // Answers come back to this activity's onResponse, and every path through it calls
        // hideProgress first, so the showProgress above is always balanced.
        NetworkEngine.with(this).setResponseClass(CommentListResponseModel.class).setMethodName(methodName)
                .setRequestCode(requestCode).setParams(params).setListener(this).execute();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input such as "   " counts as empty and nothing is sent.
        String comment = commentInput.getText().toString().trim();
        if (!comment.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("comment", comment);
            request("addComment", params, 2);
        }
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        hideProgress();
        if (!isSuccess) {
            showMessage("" + result);
            return;
        }
        CommentListResponseModel responseModel = (CommentListResponseModel) result;
        // A status other than 1 shows the reply's message and leaves the list and the input
        // untouched.
        if (responseModel.getStatus() != 1) {
            showMessage("" + responseModel.getMessage());
            return;
        }
        // Both replies are read as the whole list: the adapter is cleared and refilled, so after a
        // post it shows exactly what that reply holds.
        adapter.clear();
        for (CommentData comment : responseModel.getResultData()) {
            adapter.add(comment.getUser_name() + ": " + comment.getComment());
        }
        // The count comes from the rebuilt list, so a reply with 5 entries sets it to 5 whatever
        // it was before.
        announcement.setComment_count(adapter.getCount());
        if (requestCode == 2) {
            // Cleared only after a successful post, so the text stays in the field when the post
            // fails.
            commentInput.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Always finishes with RESULT_OK and these four extras, the keys TestActivity reads for
        // request 1034; finish is called without super.onBackPressed.
        Intent data = new Intent();
        data.putExtra("announcement_id", announcement.getId());
        data.putExtra("comment_count", announcement.getComment_count());
        data.putExtra("like_count", announcement.getLikeCount());
        data.putExtra("self_liked", announcement.getSelf_liked());
        setResult(RESULT_OK, data);
        finish();
    }
}
