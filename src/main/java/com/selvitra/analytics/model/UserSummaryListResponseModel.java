package com.selvitra.analytics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of userSummary: one row a measure, the user's value and the team's. */
public class UserSummaryListResponseModel extends BaseResponseModel {
    private ArrayList<UserSummaryListResultData> resultData;

    public ArrayList<UserSummaryListResultData> getResultData() { return resultData; }

    public static class UserSummaryListResultData implements Parcelable {
        private String title;
        private String value;
        private String team_value;
        private int is_team;

        public String getTitle() { return title; }
        public String getValue() { return value; }
        public String getTeam_value() { return team_value; }
        public int getIs_team() { return is_team; }

        protected UserSummaryListResultData(Parcel in) {
            title = in.readString();
            value = in.readString();
            team_value = in.readString();
            is_team = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(value);
            dest.writeString(team_value);
            dest.writeInt(is_team);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<UserSummaryListResultData> CREATOR = new Creator<UserSummaryListResultData>() {
            @Override
            public UserSummaryListResultData createFromParcel(Parcel in) { return new UserSummaryListResultData(in); }

            @Override
            public UserSummaryListResultData[] newArray(int size) { return new UserSummaryListResultData[size]; }
        };
    }
}
