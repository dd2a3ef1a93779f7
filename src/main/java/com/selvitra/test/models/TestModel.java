/*
 * Holds a reviewed test: a list of TestQuestion entries, each a question with its options, and a
 * TestInfo whose total duration and question count are kept as strings. Both fields are null until
 * filled.
 */
package com.selvitra.test.models;

import java.util.ArrayList;

/** A test paper with the user's answers. */
public class TestModel {
    private ArrayList<TestQuestion> testQuestion;
    private TestInfo test;

    public ArrayList<TestQuestion> getTestQuestion() { return testQuestion; }
    public TestInfo getTest() { return test; }

    public static class TestInfo {
        private String totalDurations;
        private String totalQuestions;

        public String getTotalDurations() { return totalDurations; }
        public String getTotalQuestions() { return totalQuestions; }
    }
}
