/*
 * Carries comments in resultData, each only the commenter's name and the text; the same shape
 * serves both listing and adding.
 */
package com.selvitra.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of commentList and addComment: the item's comments, oldest first. */
public class CommentListResponseModel extends BaseResponseModel {
    private ArrayList<CommentData> resultData;

    public ArrayList<CommentData> getResultData() { return resultData; }

    public static class CommentData {
        private String user_name;
        private String comment;

        public String getUser_name() { return user_name; }
        public String getComment() { return comment; }
    }
}
