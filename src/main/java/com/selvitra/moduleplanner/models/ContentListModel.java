/*
 * Carries one content item of a module: ids, content type, title, module, formatted duration,
 * preview image, content path, notes count, author picture and like count. Because it extends
 * GsonParcelable and exposes CREATOR, it can travel in an Intent, which is how TestActivity
 * receives it under "content_data". There are no setters.
 */
package com.selvitra.moduleplanner.models;

import com.base.model.GsonParcelable;

/** One content item of a module, as a content list shows it. */
public class ContentListModel extends GsonParcelable {
    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object from a
     * Parcel, so it must keep that name and stay public static final.
     */
    public static final Creator<ContentListModel> CREATOR = new GsonCreator<>(ContentListModel.class);

    private String id;
    private int contentTypeId;
    private String refType;
    private String title;
    private String moduleId;
    private String moduleName;
    private String content_duration_formated;
    private String previewImage;
    private String contentPath;
    /**
     * The notes count is a String, unlike likes_count, so it needs parsing before any arithmetic.
     */
    private String notesCount;
    private String by_user_pic;
    private int likes_count;

    public String getId() { return id; }
    public int getContentTypeId() { return contentTypeId; }
    public String getRefType() { return refType; }
    public String getTitle() { return title; }
    public String getModuleId() { return moduleId; }
    public String getModuleName() { return moduleName; }
    public String getContent_duration_formated() { return content_duration_formated; }
    public String getPreviewImage() { return previewImage; }
    public String getContentPath() { return contentPath; }
    public String getNotesCount() { return notesCount; }
    public String getBy_user_pic() { return by_user_pic; }
    public int getLikes_count() { return likes_count; }
}
