/*
 * Nests the attempted questions under resultData.question_attempt_info, each one an
 * AttemptedQuestionListModel, so a reader goes through AttemptResult to reach the list.
 */
package com.selvitra.lms.model;

import com.base.model.BaseResponseModel;
import com.selvitra.test.models.AttemptedQuestionListModel;

import java.util.ArrayList;

/** Reply of facultyContentList for one student's attempt of an assessment. */
public class TeacherAssessmentReviewResponseModel extends BaseResponseModel {
    private AttemptResult resultData;

    public AttemptResult getResultData() { return resultData; }

    public static class AttemptResult {
        private ArrayList<AttemptedQuestionListModel> question_attempt_info;

        public ArrayList<AttemptedQuestionListModel> getQuestion_attempt_info() { return question_attempt_info; }
    }
}
