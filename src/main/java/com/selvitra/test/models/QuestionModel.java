package com.selvitra.test.models;

import java.util.ArrayList;

/** A question and how the user answered it: "Y" flags, and the ids of the options chosen. */
public class QuestionModel {
    private String statement;
    private String questionTypeId;
    private String is_attempt;
    private String is_student_correct;
    private ArrayList<String> selected_option_id;

    public String getStatement() { return statement; }
    public String getQuestionTypeId() { return questionTypeId; }
    public String getIs_attempt() { return is_attempt; }
    public String getIs_student_correct() { return is_student_correct; }
    public ArrayList<String> getSelected_option_id() { return selected_option_id; }
}
