/*
 * Plain holder of the session token and the user name; both are null until their setters are
 * called.
 */
package com.norsanor.quienesquien.model;

/**
 * The signed-in user: the token the login returns and the name typed on the login screen.
 */
public class User {

    private String token;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
