/*
 * Stand-in for the Facebook Android SDK (not served): the access token of a signed-in user.
 * It grants nothing anywhere: this stand-in makes no network calls.
 */
package com.facebook;

/**
 * Access token of the user a login signed in.
 */
public final class AccessToken {

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    /** Facebook id of the signed-in user. */
    public String getUserId() {
        return userId;
    }
}
