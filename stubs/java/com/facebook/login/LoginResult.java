/*
 * Stand-in for the Facebook Android SDK (not served): what a successful login reports.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Result of a successful login.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Token of the signed-in user. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
