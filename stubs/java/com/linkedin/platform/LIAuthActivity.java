/*
 * Stand-in for the LinkedIn Mobile SDK (not served): the LinkedIn sign-in screen (the real SDK
 * hands the sign-in to the LinkedIn app). It signs in no one unless a test has set the account
 * with setSignInAccountForTests; then it answers RESULT_OK with that account and the asked scope,
 * otherwise RESULT_CANCELED, as a user who backs out. No network calls. Needs a manifest entry.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers a sign-in request at once with the account a test has set, or with a cancel.
 */
public class LIAuthActivity extends Activity {

    /** Space-separated permission names asked for, and granted in the result. */
    static final String EXTRA_SCOPE = "com.linkedin.platform.EXTRA_SCOPE";
    /** Member id of the signed-in member in the result. */
    static final String EXTRA_MEMBER_ID = "com.linkedin.platform.EXTRA_MEMBER_ID";
    /** Public profile URL of the signed-in member in the result. */
    static final String EXTRA_PUBLIC_PROFILE_URL = "com.linkedin.platform.EXTRA_PUBLIC_PROFILE_URL";

    private static String signInMemberId;
    private static String signInPublicProfileUrl;

    /**
     * For tests: the member the next sign-ins sign in (member id and public profile URL); null
     * for no member, so that sign-ins are cancelled.
     */
    public static void setSignInAccountForTests(String memberId, String publicProfileUrl) {
        signInMemberId = memberId;
        signInPublicProfileUrl = publicProfileUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (signInMemberId != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_SCOPE, getIntent().getStringExtra(EXTRA_SCOPE));
            result.putExtra(EXTRA_MEMBER_ID, signInMemberId);
            result.putExtra(EXTRA_PUBLIC_PROFILE_URL, signInPublicProfileUrl);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
