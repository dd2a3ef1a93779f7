/*
 * Holds the item details and the per-student viewing rows side by side in one reply.
 */
package com.selvitra.contentviewer.models;

import java.util.ArrayList;
import java.util.List;

/** A content item and how the batch's students viewed it. */
public class NotesVideosListResultModel {
    /**
     * Item details arrive as a list, so a reader takes entries from it rather than a single
     * object.
     */
    private List<ContentInfoModel> content_info;
    private ArrayList<StudentViewInfo> student_view_info;

    public List<ContentInfoModel> getContent_info() { return content_info; }
    public ArrayList<StudentViewInfo> getStudent_view_info() { return student_view_info; }

    /**
     * One student's row: name, number of views and when last viewed, the last kept as a raw
     * string.
     */
    public static class StudentViewInfo {
        private String name;
        private int view_count;
        private String last_viewed;

        public String getName() { return name; }
        public int getView_count() { return view_count; }
        public String getLast_viewed() { return last_viewed; }
    }
}
