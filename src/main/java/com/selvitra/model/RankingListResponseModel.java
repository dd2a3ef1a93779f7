/*
 * Wraps the ranking reply as a list of RankingData entries, each with an integer rank, a name and
 * an integer score; the list is null until filled.
 */
package com.selvitra.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of rankingList: the users by rank. */
public class RankingListResponseModel extends BaseResponseModel {
    private ArrayList<RankingData> resultData;

    public ArrayList<RankingData> getResultData() { return resultData; }

    public static class RankingData {
        private int rank;
        private String name;
        private int score;

        public int getRank() { return rank; }
        public String getName() { return name; }
        public int getScore() { return score; }
    }
}
