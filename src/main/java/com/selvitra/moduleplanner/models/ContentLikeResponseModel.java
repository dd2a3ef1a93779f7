package com.selvitra.moduleplanner.models;

import com.base.model.BaseResponseModel;

/** Reply of likeContent. */
public class ContentLikeResponseModel extends BaseResponseModel {
}
