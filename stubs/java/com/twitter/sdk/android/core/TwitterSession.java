/*
 * Stand-in for the Twitter Kit for Android (not served): the session of an authorized user.
 * It grants nothing anywhere: this stand-in makes no network calls.
 */
package com.twitter.sdk.android.core;

/**
 * Session of the user an authorization signed in.
 */
public class TwitterSession {

    private final String userName;

    public TwitterSession(String userName) {
        this.userName = userName;
    }

    /** Twitter screen name of the user, without "@". */
    public String getUserName() {
        return userName;
    }
}
