package com.selvitra.contentviewer.models;

import com.base.model.GsonParcelable;

/** A notes (type 1) or video item as a teacher sees it. */
public class ContentInfoModel extends GsonParcelable {
    public static final Creator<ContentInfoModel> CREATOR = new GsonCreator<>(ContentInfoModel.class);

    private String id;
    private int type;
    private String title;
    private int total_views;

    public String getId() { return id; }
    public int getType() { return type; }
    public String getTitle() { return title; }
    public int getTotal_views() { return total_views; }
}
