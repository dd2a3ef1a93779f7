package com.selvitra.test.models;

/**
 * An option of a student's attempt: isCorrectOption "1" for a correct option, isCorrect "y" or "n"
 * for an option the student chose, right or wrong.
 */
public class QuestionOptionModel {
    private String optionStatement;
    private String isCorrectOption;
    private String isCorrect;
    private String explanation;

    public String getOptionStatement() { return optionStatement; }
    public String getIsCorrectOption() { return isCorrectOption; }
    public String getIsCorrect() { return isCorrect; }
    public String getExplanation() { return explanation; }
}
