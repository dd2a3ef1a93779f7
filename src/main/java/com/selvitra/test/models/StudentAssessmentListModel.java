/*
 * Carries one student's attempt for a teacher's list: attempt id, name, picture, marks and time
 * taken as text, and attempted and total question counts as ints. It can be passed between screens
 * as a Parcelable through CREATOR, and it has no setters.
 */
package com.selvitra.test.models;

import com.base.model.GsonParcelable;

/** One student's attempt of an assessment, as a teacher's list shows it. */
public class StudentAssessmentListModel extends GsonParcelable {
    public static final Creator<StudentAssessmentListModel> CREATOR = new GsonCreator<>(StudentAssessmentListModel.class);

    private String attemptId;
    private String name;
    private String pic;
    private String marks;
    private String timeTaken;
    /**
     * The counts are ints, so a figure such as 7 of 10 attempted comes straight from them, while
     * marks and time need parsing first.
     */
    private int attemptedQuestions;
    private int totalQuestions;

    public String getAttemptId() { return attemptId; }
    public String getName() { return name; }
    public String getPic() { return pic; }
    public String getMarks() { return marks; }
    public String getTimeTaken() { return timeTaken; }
    public int getAttemptedQuestions() { return attemptedQuestions; }
    public int getTotalQuestions() { return totalQuestions; }
}
