/*
 * Wraps the assessment view reply, whose resultData is a TestListingModel that is null until
 * filled.
 */
package com.selvitra.test.models;

import com.base.model.BaseResponseModel;

/** Reply of assesmentView. */
public class AssessmentViewResponseModel extends BaseResponseModel {
    private TestListingModel resultData;

    public TestListingModel getResultData() { return resultData; }
}
