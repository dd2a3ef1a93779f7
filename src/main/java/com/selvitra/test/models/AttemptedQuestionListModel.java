package com.selvitra.test.models;

import java.util.ArrayList;

/** A question of a student's attempt, with the options as the student answered them. */
public class AttemptedQuestionListModel {
    private String statement;
    private String questionType;
    private ArrayList<QuestionOptionModel> question_options;

    public String getStatement() { return statement; }
    public String getQuestionType() { return questionType; }
    public ArrayList<QuestionOptionModel> getQuestion_options() { return question_options; }
}
