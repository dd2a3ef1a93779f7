/*
 * Lists the assignments fetched from the server for the course ids and course area handed in the
 * intent, and shows a tapped one's title and description in a dialog. onCreate sets up the list,
 * then either shows the no-network text or sends the assignmentList request with this activity as
 * listener. onResponse fills the adapter and the assignments list, which onClick then indexes by
 * the row's tag.
 */
package com.selvitra.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.network.NetworkEngine;
import com.selvitra.assignment.models.AssignmentListModel;
import com.selvitra.assignment.models.AssignmentListResponseModel;
import com.selvitra.philips.R;

import app.assignments.adapter.AssignmentListAdapter;
import core.base.ui.BaseActivity;
import core.base.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The assignments of the courses a dashboard card stands for; a tapped row shows its description.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
    private AssignmentListAdapter adapter;
    /**
     * Set only by a successful reply; onClick reads it, so it must be filled before any row can be
     * tapped.
     */
    private ArrayList<AssignmentListModel> assignments;
    private TextView noResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        noResultText = (TextView) findViewById(R.id.no_result_tv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.m_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssignmentListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // Without a connection the message goes in the empty-list text and no request is sent, so
        // the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noResultText.setText(R.string.error_network_not_available);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The ids are sent as one comma-joined value, e.g. [4, 9] becomes "4,9".
        params.put("course_id", TextUtils.join(",", getIntent().getIntegerArrayListExtra("")));
        // An intent without course_area sends "0".
        params.put("course_area", String.valueOf(getIntent().getIntExtra("course_area", 0)));
        showProgress();
        NetworkEngine.with(this).setResponseClass(AssignmentListResponseModel.class).setMethodName("assignmentList")
                .setRequestCode(5).setParams(params).setListener(this).execute();
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        hideProgress();
        // A failed request shows its error text as a toast; "" + result turns a null into "null".
        if (!isSuccess) {
            showMessage("" + result);
            return;
        }
        AssignmentListResponseModel response = (AssignmentListResponseModel) result;
        // Any status other than 1 puts the server's message in place of the list.
        if (response.getStatus() != 1) {
            noResultText.setText(response.getMessage());
            return;
        }
        assignments = response.getResultData();
        adapter.setAssignments(assignments);
        // The empty-list text shows for a null or empty result and hides otherwise.
        noResultText.setVisibility(assignments == null || assignments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The row's tag is taken as its index in assignments.
        AssignmentListModel assignment = assignments.get((Integer) v.getTag());
        new AlertDialog.Builder(this).setTitle(assignment.getTitle()).setMessage(assignment.getDescription())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
