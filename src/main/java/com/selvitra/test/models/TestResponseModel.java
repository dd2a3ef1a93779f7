/*
 * Wraps the review test reply, whose resultData is a TestModel.
 */
package com.selvitra.test.models;

import com.base.model.BaseResponseModel;

/** Reply of reviewTest. */
public class TestResponseModel extends BaseResponseModel {
    private TestModel resultData;

    public TestModel getResultData() { return resultData; }
}
