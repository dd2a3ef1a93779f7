package com.selvitra.assignment.models;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of assignmentList: the assignments of the courses asked for. */
public class AssignmentListResponseModel extends BaseResponseModel {
    private ArrayList<AssignmentListModel> resultData;

    public ArrayList<AssignmentListModel> getResultData() {
        return resultData;
    }
}
