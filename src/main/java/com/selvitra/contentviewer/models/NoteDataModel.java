/*
 * Parcelable through GsonParcelable, so the whole item can travel between screens;
 * StoragePermissionCallback also stores it as JSON in the offline_notes table.
 */
package com.selvitra.contentviewer.models;

import com.base.model.GsonParcelable;

import java.util.ArrayList;

/** A notes item: its pages, its document and what it allows, with its social counts. */
public class NoteDataModel extends GsonParcelable {
    /**
     * Parcelable needs this public static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<NoteDataModel> CREATOR = new GsonCreator<>(NoteDataModel.class);

    /**
     * Pages in list order, each NotesModel giving one page's image path.
     */
    private ArrayList<NotesModel> note;
    private String base_path;
    private String title;
    /**
     * URL of the whole document that StoragePermissionCallback downloads; its last path segment
     * becomes the local file name.
     */
    private String content_path;
    private String created_by;
    private String created;
    private String description;
    private boolean allow_offline_library;
    private boolean allow_share;
    private boolean allow_download;
    /**
     * The three social counts have setters so they can be updated in place; the other fields are
     * read-only once parsed.
     */
    private int comment_count;
    private int likes_count;
    private int self_liked;

    public ArrayList<NotesModel> getNote() { return note; }
    public String getBase_path() { return base_path; }
    public String getTitle() { return title; }
    public String getContent_path() { return content_path; }
    public String getCreated_by() { return created_by; }
    public String getCreated() { return created; }
    public String getDescription() { return description; }
    public boolean isAllow_offline_library() { return allow_offline_library; }
    public boolean isAllow_share() { return allow_share; }
    public boolean isAllow_download() { return allow_download; }
    public int getComment_count() { return comment_count; }
    public void setComment_count(int comment_count) { this.comment_count = comment_count; }
    public int getLikes_count() { return likes_count; }
    public void setLikes_count(int likes_count) { this.likes_count = likes_count; }
    public int getSelf_liked() { return self_liked; }
    public void setSelf_liked(int self_liked) { this.self_liked = self_liked; }
}
