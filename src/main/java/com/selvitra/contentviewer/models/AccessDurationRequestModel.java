/*
 * Holds one page interval as three strings, which TEDatabase.addAccessDuration copies into its
 * access_durations columns of the same names.
 */
package com.selvitra.contentviewer.models;

/** The time one note page was on screen, as epoch milliseconds. */
public class AccessDurationRequestModel {
    private String notes_id;
    private String start_date;
    private String end_date;

    public String getNotes_id() { return notes_id; }
    public void setNotes_id(String notes_id) { this.notes_id = notes_id; }
    public String getStart_date() { return start_date; }
    public void setStart_date(String start_date) { this.start_date = start_date; }
    public String getEnd_date() { return end_date; }
    public void setEnd_date(String end_date) { this.end_date = end_date; }
}
