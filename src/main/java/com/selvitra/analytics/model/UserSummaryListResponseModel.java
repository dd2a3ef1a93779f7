/*
 * The userSummary reply. Each row has a title, the user's value and the team's value. The rows can
 * be parcelled, so a list of them can travel in Fragment arguments.
 */
package com.selvitra.analytics.model;

import com.base.model.BaseResponseModel;
import com.base.model.GsonParcelable;

import java.util.ArrayList;

/** Reply of userSummary: one row a measure, the user's value and the team's. */
public class UserSummaryListResponseModel extends BaseResponseModel {
    private ArrayList<UserSummaryListResultData> resultData;

    public ArrayList<UserSummaryListResultData> getResultData() { return resultData; }

    public static class UserSummaryListResultData extends GsonParcelable {
        /**
         * Parcelable needs a CREATOR field. GsonCreator rebuilds each row from the JSON that
         * writeToParcel stored.
         */
        public static final Creator<UserSummaryListResultData> CREATOR = new GsonCreator<>(UserSummaryListResultData.class);

        private String title;
        private String value;
        /**
         * Shown instead of value on the team tab of AnalyticsDetailFragment.
         */
        private String team_value;
        private int is_team;

        public String getTitle() { return title; }
        public String getValue() { return value; }
        public String getTeam_value() { return team_value; }
        public int getIs_team() { return is_team; }

    }
}
