package com.selvitra.contentviewer.models;

import com.base.model.GsonParcelable;

/** One page of a notes item: its id and the path of its page image. */
public class NotesModel extends GsonParcelable {
    public static final Creator<NotesModel> CREATOR = new GsonCreator<>(NotesModel.class);

    private String id;
    private String contentPath;

    public String getId() { return id; }
    public String getContentPath() { return contentPath; }
}
