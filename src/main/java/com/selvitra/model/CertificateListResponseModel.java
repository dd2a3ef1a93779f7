/*
 * Lists certificates in resultData; each gives a title, a date, the path that
 * ViewCertificateActivity loads and downloads, and a download flag.
 */
package com.selvitra.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;

/** Reply of certificateList: the user's training and assessment certificates. */
public class CertificateListResponseModel extends BaseResponseModel {
    private ArrayList<CertificateData> resultData;

    public ArrayList<CertificateData> getResultData() { return resultData; }

    public static class CertificateData {
        private String title;
        private String date;
        private String certificate_path;
        /**
         * A value of 1 lets ViewCertificateActivity show its download button; any other value
         * hides it.
         */
        private int is_cert_download;

        public String getTitle() { return title; }
        public String getDate() { return date; }
        public String getCertificate_path() { return certificate_path; }
        public int getIs_cert_download() { return is_cert_download; }
    }
}
