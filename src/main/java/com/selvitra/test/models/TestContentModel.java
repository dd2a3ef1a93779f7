/*
 * Holds the content part of an assessment: id, title, description, start and end dates as text,
 * content type, the user's obtained marks with their label, whether the result is published with a
 * message, and the comment, like and self-liked figures. Only the three social fields have
 * setters, so they can be brought up to date after a comment or like elsewhere; every other field
 * stays as received. TestResultFragment reads the title, marks, label and result message.
 */
package com.selvitra.test.models;

/** The content side of an assessment: what it is, the user's result and its social counts. */
public class TestContentModel {
    private String id;
    private String title;
    private String description;
    private String start_date;
    private String end_date;
    private int content_type_id;
    private String obtained_marks;
    private String obtained_marks_label;
    private boolean publish_result;
    private String result_message;
    /**
     * The three social fields are ints that callers change in place, and the matching Intent
     * extras (comment_count, like_count, self_liked) are ints as well.
     */
    private int comment_count;
    private int likes_count;
    private int self_liked;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getStart_date() { return start_date; }
    public String getEnd_date() { return end_date; }
    public int getContent_type_id() { return content_type_id; }
    public String getObtained_marks() { return obtained_marks; }
    public String getObtained_marks_label() { return obtained_marks_label; }
    public boolean isPublish_result() { return publish_result; }
    public String getResult_message() { return result_message; }
    public int getComment_count() { return comment_count; }
    public void setComment_count(int comment_count) { this.comment_count = comment_count; }
    public int getLikes_count() { return likes_count; }
    public void setLikes_count(int likes_count) { this.likes_count = likes_count; }
    public int getSelf_liked() { return self_liked; }
    public void setSelf_liked(int self_liked) { this.self_liked = self_liked; }
}
