/*
 * Pairs a QuestionModel, which holds the user's answer, with the list of its QuestionOptionsModel
 * options.
 */
package com.selvitra.test.models;

import java.util.ArrayList;

public class TestQuestion {
    private QuestionModel question;
    private ArrayList<QuestionOptionsModel> questionOption;

    public QuestionModel getQuestion() { return question; }
    public ArrayList<QuestionOptionsModel> getQuestionOption() { return questionOption; }
}
