package com.selvitra.contentviewer.models;

import com.base.model.BaseResponseModel;

/** Reply of facultyContentList for notes and videos. */
public class NotesVideosListResultResponseModel extends BaseResponseModel {
    private NotesVideosListResultModel resultData;

    public NotesVideosListResultModel getResultData() { return resultData; }
}
