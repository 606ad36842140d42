/*
 * Stand-in for the Facebook Android SDK (not served): the Facebook login screen. It signs in no
 * one unless a test has set the account with setSignInAccountForTests; then it answers RESULT_OK
 * with that account, otherwise RESULT_CANCELED, as a user who backs out. No network calls.
 * Declared in the app's manifest like the SDK's own activity.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers a login request at once with the account a test has set, or with a cancel.
 */
public class FacebookActivity extends Activity {

    /** Read permissions the login asks for (String array). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.EXTRA_PERMISSIONS";
    /** Facebook id of the signed-in user in the result. */
    public static final String EXTRA_USER_ID = "com.facebook.EXTRA_USER_ID";
    /** Profile page address of the signed-in user in the result. */
    public static final String EXTRA_PROFILE_LINK = "com.facebook.EXTRA_PROFILE_LINK";

    /**
     * These fields are static, so one account set by a test answers every later login in the
     * process until it is set again; the SDK's FacebookActivity has no such hook.
     */
    private static String signInUserId;
    private static String signInProfileLink;

    /**
     * For tests: the account the next logins sign in (Facebook id and profile page address);
     * null for no account, so that logins are cancelled.
     */
    public static void setSignInAccountForTests(String userId, String profileLink) {
        signInUserId = userId;
        signInProfileLink = profileLink;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (signInUserId != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_USER_ID, signInUserId);
            result.putExtra(EXTRA_PROFILE_LINK, signInProfileLink);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
