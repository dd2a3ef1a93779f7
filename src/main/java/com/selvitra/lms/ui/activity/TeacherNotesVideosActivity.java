/*
 * Shows a teacher one notes or videos item together with the server's student view entries for it,
 * as a single vertical list. onCreate takes the item from the launching intent and the batch id
 * from the course session, sets up the toolbar, header and list, then calls requestContent with
 * request code 25. requestContent sends the content id, batch id and content type to the
 * "facultyContentList" method through the network engine, with this activity as the listener. When
 * the reply arrives, onResponse fills the adapter or shows the empty view, and the request code
 * routes it to the matching branch.
 */
package com.selvitra.lms.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.base.ui.BaseActivity;
import core.base.utils.NetworkUtils;
import core.lms.session.CourseSessionManager;
import core.lms.ui.teacher.adapter.NotesVideosAdapter;

import com.base.network.NetworkEngine;
import com.selvitra.contentviewer.models.ContentInfoModel;
import com.selvitra.contentviewer.models.NotesVideosListResultModel;
import com.selvitra.contentviewer.models.NotesVideosListResultResponseModel;
import com.selvitra.philips.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TeacherNotesVideosActivity extends BaseActivity
        implements View.OnClickListener {

    private NotesVideosAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * Stays null until a successful response; it then holds the content item first, followed by
     * every student view entry, and the same list is handed to the adapter.
     */
    private ArrayList<Object> items;

    private String batchId;
    /**
     * Starts as the item passed by the caller and is replaced by the server's first content_info
     * entry on success; its type chooses the header and is sent as content_type_id.
     */
    private ContentInfoModel contentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notes_video_frg_view);

        if (getIntent() != null) {
            // The caller passes the item under "content_data"; its id and type feed the header and
            // the request.
            contentInfo = getIntent().getParcelableExtra("content_data");
        }

        // Read once here and sent as batch_id in every request from this screen.
        batchId = CourseSessionManager.getInstance().getCurrentBatch().getId();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The close icon takes the place of the default up arrow.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_white);

        // Type 1 gives the notes label and any other value gives the videos label, so type 2, for
        // example, shows videos.
        String header = contentInfo.getType()
                == 1
                ? getString(R.string.lable_notes)
                : getString(R.string.lable_videos);
        ((TextView) findViewById(R.id.txvHeader)).setText(header);
        // This screen has only a title, so the sub header is hidden.
        findViewById(R.id.txvSubHeader).setVisibility(View.GONE);

        adapter = new NotesVideosAdapter(this, this);

        recyclerView = (RecyclerView) findViewById(R.id.m_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        emptyView = (TextView) findViewById(R.id.no_result_tv);
        // The empty text is only shown when the server replies with a status other than 1.
        emptyView.setText(R.string.no_test_result_found_msg);

        // With no loaded list the content is fetched; otherwise the existing list is shown and the
        // progress indicator cleared.
        if (items == null) {
            requestContent(25);
        } else {
            showList();
        }
    }

    /**
     * Only toggles visibility and progress; the adapter's data is left as it is.
     */
    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * make a request for Notes/Videos list from the server
     *
     * @param request int request code
     */
    private void requestContent(int request) {
        // Returns before showProgress, so no progress indicator is left waiting for a response
        // that never comes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError(getString(R.string.error_network_not_available));
            return;
        }

        // The indicator started here is hidden at the start of onResponse, whatever the outcome.
        showProgress();

        Map<String, String> params = new HashMap<>();
        String url = "";
        Class<?> responseClass = null;

        // Each request code picks the response class, server method name and parameters; code 25
        // is the notes/videos list.
        switch (request) {
            case 25:
                responseClass = NotesVideosListResultResponseModel.class;

                params.put("content_id", contentInfo.getId());
                params.put("batch_id", batchId);
                // Appending "" turns the numeric type into text, so type 1 is sent as "1".
                params.put("content_type_id", contentInfo.getType() + "");

                url = "facultyContentList";
                break;
        }

        // The engine parses the reply into responseClass and calls onResponse with the same
        // request code.
        NetworkEngine.with(this).setResponseClass(responseClass).setMethodName(url).setRequestCode(request)
                .setParams(params).setListener(this).execute();
    }

    @Override
    public void onResponse(Object response, boolean isSuccess, int request) {
        hideProgress();
        // On failure the response is the error message.
        if (!isSuccess) {
            // Concatenating with "" turns a null error into the text "null" instead of throwing.
            showError("" + response);
            return;
        }

        switch (request) {
            case 25:
                NotesVideosListResultResponseModel resultModel = (NotesVideosListResultResponseModel) response;

                try {
                    // Status 1 means the data is present; any other status clears the list, shows
                    // the empty view and reports the server message.
                    if (resultModel.getStatus() == 1) {
                        NotesVideosListResultModel resultData =
                                resultModel.getResultData();

                        // The server's copy of the content replaces the one from the intent, so
                        // later requests use it.
                        contentInfo = resultData.getContent_info().get(0);

                        items = new ArrayList<>();
                        items.add(contentInfo);
                        // The content item is added before the student entries, so it is always
                        // the first row.
                        items.addAll(resultData.getStudent_view_info());

                        adapter.setItems(items);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        adapter.setItems(null);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        showError("" + resultModel.getMessage());
                    }

                } catch (Exception e) {
                    // Cast failures, null result data or an empty content_info list all end here;
                    // the generic error is shown and the views keep their previous visibility.
                    e.printStackTrace();
                    showError(getString(R.string.api_response_error));
                }
                break;
        }
    }
}
