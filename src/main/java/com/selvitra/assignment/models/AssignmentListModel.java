/*
 * One assignment of a course, with its module, title, submission details, grading, marks,
 * description, action and start and end date text. Every field is a string read through a getter.
 */
package com.selvitra.assignment.models;

/** One assignment of a course. */
public class AssignmentListModel {
    private String moduleName;
    private String title;
    private String submissionLabel;
    private String submissionMode;
    /**
     * Held as a string, not a boolean, so its text is exactly what the data carried.
     */
    private String isGraded;
    private String totalMarks;
    private String description;
    private String action;
    /**
     * The start and end dates are kept as raw text, not parsed.
     */
    private String startDateValue;
    private String endDateValue;

    public String getModuleName() {
        return moduleName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmissionLabel() {
        // A missing submission label reads as "", unlike the other getters, which return null for
        // a missing field.
        return submissionLabel == null ? "" : submissionLabel;
    }

    public String getSubmissionMode() {
        return submissionMode;
    }

    public String getIsGraded() {
        return isGraded;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getDescription() {
        return description;
    }

    public String getAction() {
        return action;
    }

    public String getStartDateValue() {
        return startDateValue;
    }

    public String getEndDateValue() {
        return endDateValue;
    }
}
