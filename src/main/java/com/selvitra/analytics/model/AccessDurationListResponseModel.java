/*
 * The accessDuration reply. Each row holds a label for a kind of content and that kind's durations
 * as text, plus a selection flag that the screen flips.
 */
package com.selvitra.analytics.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of accessDuration: per kind of content, the time the user spent on each item. */
public class AccessDurationListResponseModel extends BaseResponseModel {
    /**
     * Filled by Gson from the reply's resultData field.
     */
    private ArrayList<AccessDurationListResultData> resultData;

    public ArrayList<AccessDurationListResultData> getResultData() { return resultData; }

    public static class AccessDurationListResultData {
        private String label;
        private ArrayList<String> durations;
        /**
         * Set to false on every row by clearSelection in AccessDurationFragment.
         */
        private boolean selected;

        public String getLabel() { return label; }
        public ArrayList<String> getDurations() { return durations; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
