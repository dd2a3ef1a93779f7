package com.selvitra.model;

/** The signed-in user, as saved in the preferences under "user". */
public class UserModel {
    private String token;

    public String getToken() { return token; }
}
