package com.base.model;

/**
 * Fields every server reply carries: status 1 means success, message is the server's text.
 */
public class BaseResponseModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
