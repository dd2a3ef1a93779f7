package com.selvitra.test.models;

/** How a question went: "Y" (correct), "Wrong" or "Not attempted". */
public class QuestionStatusModel {
    private String status;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
