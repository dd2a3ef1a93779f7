/*
 * Lists one entry per certificate type in resultData, each holding the type name and how many
 * certificates of that type the user has.
 */
package com.selvitra.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of userCertificateRankingList: the user's certificates counted by type. */
public class CertificateNRankingReponseModel extends BaseResponseModel {
    private ArrayList<CertificateTypeData> resultData;

    public ArrayList<CertificateTypeData> getResultData() { return resultData; }

    public static class CertificateTypeData {
        private String certificate_type;
        private int count;

        public String getCertificate_type() { return certificate_type; }
        public int getCount() { return count; }
    }
}
