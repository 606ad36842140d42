/*
 * Stand-in for the Twitter Kit for Android (not served): the Twitter authorization screen. It
 * signs in no one unless a test has set the account with setSignInAccountForTests; then it
 * answers RESULT_OK with that account, otherwise RESULT_CANCELED, as a user who backs out. No
 * network calls. Declared in the app's manifest like the kit's own activity.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers an authorization request at once with the account a test has set, or with a cancel.
 */
public class OAuthActivity extends Activity {

    /** Screen name of the signed-in user in the result. */
    static final String EXTRA_USER_NAME = "screen_name";

    private static String signInUserName;

    /**
     * For tests: the screen name (without "@") of the account the next authorizations sign in;
     * null for no account, so that authorizations are cancelled.
     */
    public static void setSignInAccountForTests(String userName) {
        signInUserName = userName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (signInUserName != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_USER_NAME, signInUserName);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
