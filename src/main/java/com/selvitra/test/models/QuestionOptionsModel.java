package com.selvitra.test.models;

/** An option of a question in the user's review, with whether it is correct and why. */
public class QuestionOptionsModel {
    private String id;
    private String optionStatement;
    private boolean isCorrectOption;
    private String explanation;

    public String getId() { return id; }
    public String getOptionStatement() { return optionStatement; }
    public boolean getIsCorrectOption() { return isCorrectOption; }
    public String getExplanation() { return explanation; }
}
