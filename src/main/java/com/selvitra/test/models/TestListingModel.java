package com.selvitra.test.models;

import com.base.model.GsonParcelable;

/** An assessment as the user sees it: its content, its test and what the user may do with it. */
public class TestListingModel extends GsonParcelable {
    public static final Creator<TestListingModel> CREATOR = new GsonCreator<>(TestListingModel.class);

    private TestContentModel content;
    private TestSummaryModel test;
    private int review_allowed;
    private int is_already_attempt;
    private int canAttempt;

    public TestContentModel getContent() { return content; }
    public TestSummaryModel getTest() { return test; }
    public int getReview_allowed() { return review_allowed; }
    public int getIs_already_attempt() { return is_already_attempt; }
    public int getCanAttempt() { return canAttempt; }
}
