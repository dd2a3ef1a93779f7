package com.selvitra.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of likedUsers: the names of the users who liked a content item. */
public class LikedUsersResponseModel extends BaseResponseModel {
    private ArrayList<String> resultData;

    public ArrayList<String> getResultData() { return resultData; }
}
