/*
 * Holds the test part of an assessment: its type, formatted duration, question count, total and
 * passing marks, allowed attempts, negative marking flag, amount and label, and its certificate
 * fields. Most values are strings even where they hold counts or marks, so they must be parsed
 * before any arithmetic; certificate_issued and is_cert_download are the only ints. There are no
 * setters.
 */
package com.selvitra.test.models;

/** The test side of an assessment: its rules, marks and certificate. */
public class TestSummaryModel {
    private String test_type;
    private String total_duration_formated;
    private String total_questions;
    private String total_marks;
    private String passing_marks;
    private String passing_marks_label;
    /**
     * Kept as a string, while TestListingModel counts earlier attempts as an int, so comparing the
     * two needs a parse.
     */
    private String attempt_allowed_count;
    private String is_negative_marking;
    private String negative_marking;
    private String marking_label;
    private int certificate_issued;
    private String certificate_message;
    private String certificate_path;
    private int is_cert_download;

    public String getTest_type() { return test_type; }
    public String getTotal_duration_formated() { return total_duration_formated; }
    public String getTotal_questions() { return total_questions; }
    public String getTotal_marks() { return total_marks; }
    public String getPassing_marks() { return passing_marks; }
    public String getPassing_marks_label() { return passing_marks_label; }
    public String getAttempt_allowed_count() { return attempt_allowed_count; }
    public String getIs_negative_marking() { return is_negative_marking; }
    public String getNegative_marking() { return negative_marking; }
    public String getMarking_label() { return marking_label; }
    public int getCertificate_issued() { return certificate_issued; }
    public String getCertificate_message() { return certificate_message; }
    public String getCertificate_path() { return certificate_path; }
    public int getIs_cert_download() { return is_cert_download; }
}
