/*
 * Serializable bean filled mostly through setters; of its fields only id, title and the three
 * social counts can be read back, while the rest are write-only in this class.
 */
package com.selvitra.model;

import java.io.Serializable;

/** A content item as the comment screen shows it, with its social counts. */
public class AnnouncementResultData implements Serializable {
    private String id;
    private String title;
    private String description;
    private String ref_type;
    /**
     * An int, unlike most descriptive fields here, which are strings.
     */
    private int content_type_id;
    private String content_duration_formated;
    private String by_user_name;
    private String by_user_pic;
    private String preview_image;
    /**
     * Counts and durations such as notes_count, total_questions and total_marks are kept as
     * strings, so no arithmetic is done on them here.
     */
    private String notes_count;
    private String start_date_value;
    private String end_date_value;
    private String total_duration;
    private String total_questions;
    private String total_marks;
    private String test_type_label;
    /**
     * likeCount, comment_count and self_liked have both getters and setters so the comment screen
     * can show them and change them in place.
     */
    private int likeCount;
    private int comment_count;
    /**
     * An int rather than a boolean; its values are not checked here.
     */
    private int self_liked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setRef_type(String ref_type) { this.ref_type = ref_type; }
    public void setContent_type_id(int content_type_id) { this.content_type_id = content_type_id; }
    public void setContent_duration_formated(String duration) { this.content_duration_formated = duration; }
    public void setBy_user_name(String by_user_name) { this.by_user_name = by_user_name; }
    public void setBy_user_pic(String by_user_pic) { this.by_user_pic = by_user_pic; }
    public void setPreview_image(String preview_image) { this.preview_image = preview_image; }
    public void setNotes_count(String notes_count) { this.notes_count = notes_count; }
    public void setStart_date_value(String start_date_value) { this.start_date_value = start_date_value; }
    public void setEnd_date_value(String end_date_value) { this.end_date_value = end_date_value; }
    public void setTotal_duration(String total_duration) { this.total_duration = total_duration; }
    public void setTotal_questions(String total_questions) { this.total_questions = total_questions; }
    public void setTotal_marks(String total_marks) { this.total_marks = total_marks; }
    public void setTest_type_label(String test_type_label) { this.test_type_label = test_type_label; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getComment_count() { return comment_count; }
    public void setComment_count(int comment_count) { this.comment_count = comment_count; }
    public int getSelf_liked() { return self_liked; }
    public void setSelf_liked(int self_liked) { this.self_liked = self_liked; }
}
