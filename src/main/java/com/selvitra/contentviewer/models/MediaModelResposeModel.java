/*
 * Wraps one MediaModel as the resultData of the shared response base.
 */
package com.selvitra.contentviewer.models;

import com.base.model.BaseResponseModel;

/** Reply of viewVideo. */
public class MediaModelResposeModel extends BaseResponseModel {
    private MediaModel resultData;

    public MediaModel getResultData() { return resultData; }
}
