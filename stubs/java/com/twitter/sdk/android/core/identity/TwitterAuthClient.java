/*
 * Stand-in for the Twitter Kit for Android (not served): authorize starts the authorization
 * screen (OAuthActivity) for result with request code 140; onActivityResult of any
 * TwitterAuthClient then ends the one pending authorization with success (a TwitterSession with
 * the screen name) or failure (cancelled or failed).
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Authorizes the app with the user's Twitter account.
 */
public class TwitterAuthClient {

    /** Request code of the authorization screen. */
    private static final int AUTH_REQUEST_CODE = 140;

    /** The authorization in progress, shared by all clients as one user signs in at a time. */
    private static Callback<TwitterSession> pendingCallback;

    /**
     * Opens the authorization screen; its result reaches callback through onActivityResult.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        synchronized (TwitterAuthClient.class) {
            // A new authorization replaces one whose screen never answered.
            pendingCallback = callback;
        }
        // Always opens this stub's own screen, whereas the Twitter Kit client first tries single
        // sign-on through an installed Twitter app and uses its web authorization screen only when
        // that is not possible.
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class), AUTH_REQUEST_CODE);
    }

    /**
     * Ends the pending authorization with the authorization screen's result; other request codes
     * are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback;
        synchronized (TwitterAuthClient.class) {
            if (requestCode != AUTH_REQUEST_CODE || pendingCallback == null) {
                return;
            }
            callback = pendingCallback;
            pendingCallback = null;
        }
        String userName = data != null ? data.getStringExtra(OAuthActivity.EXTRA_USER_NAME) : null;
        if (resultCode == Activity.RESULT_OK && userName != null) {
            callback.success(new Result<>(new TwitterSession(userName)));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
