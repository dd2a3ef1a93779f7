/*
 * Plain data for one media item, Serializable so VideoPreviewActivity can receive it whole as the
 * media_model intent extra.
 */
package com.selvitra.contentviewer.models;

import java.io.Serializable;

/** The details of one video or other media item. */
public class MediaModel implements Serializable {
    private String id;
    private String title;
    private String createdBy;
    private String created;
    private String description;
    private String endDate;
    private String time_spent;
    private String completionPercentage;
    private String lessonStatus;
    private boolean scorm_allow_multiple_attempt;
    private int is_scorm_attempted;
    private boolean allowDownload;
    /**
     * Joined with a content path, with nothing added between them, to form the video URI in
     * VideoPreviewActivity.
     */
    private String base_path;
    /**
     * The three social counts are the only fields with setters, so they can be changed in place
     * while every other field stays as received.
     */
    private int likes_count;
    private int comment_count;
    private int self_liked;
    /**
     * This nested object must itself be Serializable, or serializing the whole MediaModel would
     * fail.
     */
    private UserContentView userContentView;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getCreatedBy() { return createdBy; }
    public String getCreated() { return created; }
    public String getDescription() { return description; }
    public String getEndDate() { return endDate; }
    public String getTime_spent() { return time_spent; }
    public String getCompletionPercentage() { return completionPercentage; }
    public String getLessonStatus() { return lessonStatus; }
    public boolean isScorm_allow_multiple_attempt() { return scorm_allow_multiple_attempt; }
    public int getIs_scorm_attempted() { return is_scorm_attempted; }
    public boolean getAllowDownload() { return allowDownload; }
    public String getBase_path() { return base_path; }
    public int getLikes_count() { return likes_count; }
    public void setLikes_count(int likes_count) { this.likes_count = likes_count; }
    public int getComment_count() { return comment_count; }
    public void setComment_count(int comment_count) { this.comment_count = comment_count; }
    public int getSelf_liked() { return self_liked; }
    public void setSelf_liked(int self_liked) { this.self_liked = self_liked; }
    public UserContentView getUserContentView() { return userContentView; }

    /** When the user last viewed the item. */
    public static class UserContentView implements Serializable {
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String lastView;

        public String getLastView() { return lastView; }
    }
}
