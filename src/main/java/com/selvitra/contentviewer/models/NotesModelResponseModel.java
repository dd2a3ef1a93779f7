/*
 * Wraps one NoteDataModel, with its pages, as the reply's resultData.
 */
package com.selvitra.contentviewer.models;

import com.base.model.BaseResponseModel;

/** Reply of viewNotes. */
public class NotesModelResponseModel extends BaseResponseModel {
    private NoteDataModel resultData;

    public NoteDataModel getResultData() { return resultData; }
}
