package com.selvitra.model;

import java.io.Serializable;

/** Who saw which notes of a content item, for the access-duration sync. */
public class RequestTestListingModel implements Serializable {
    private String token;
    private String contentId;
    private String notesId;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getNotesId() { return notesId; }
    public void setNotesId(String notesId) { this.notesId = notesId; }
}
