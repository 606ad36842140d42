/*
 * Stand-in for the LinkedIn Mobile SDK (not served): init starts the sign-in screen
 * (LIAuthActivity) for result with request code 3672; onActivityResult keeps the signed-in
 * member as the session and calls the AuthListener. APIHelper answers from that session.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the LinkedIn session of the app: the member signed in and the permissions granted.
 */
public class LISessionManager {

    /** Request code of the sign-in screen. */
    private static final int LI_SDK_AUTH_REQUEST_CODE = 3672;

    private static LISessionManager instance;

    private AuthListener authListener;
    private String memberId;
    private String publicProfileUrl;
    private List<String> grantedPermissions;

    private LISessionManager() {
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    /** Signs the member out of the app's session. */
    public void clearSession() {
        memberId = null;
        publicProfileUrl = null;
        grantedPermissions = null;
    }

    /**
     * Opens the sign-in screen asking for scope; the end of the sign-in reaches callback through
     * onActivityResult. The stand-in's sign-in screen is always there, so there is never an app
     * store to offer and showGoToAppStoreDialog changes nothing.
     */
    public void init(Activity activity, Scope scope, AuthListener callback, boolean showGoToAppStoreDialog) {
        authListener = callback;
        Intent intent = new Intent(activity, LIAuthActivity.class);
        intent.putExtra(LIAuthActivity.EXTRA_SCOPE, scope.createScope());
        activity.startActivityForResult(intent, LI_SDK_AUTH_REQUEST_CODE);
    }

    /**
     * Ends the sign-in started by init with the sign-in screen's result; other request codes are
     * left alone.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LI_SDK_AUTH_REQUEST_CODE || authListener == null) {
            return;
        }
        AuthListener listener = authListener;
        authListener = null;
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra(LIAuthActivity.EXTRA_MEMBER_ID) != null) {
            memberId = data.getStringExtra(LIAuthActivity.EXTRA_MEMBER_ID);
            publicProfileUrl = data.getStringExtra(LIAuthActivity.EXTRA_PUBLIC_PROFILE_URL);
            String scope = data.getStringExtra(LIAuthActivity.EXTRA_SCOPE);
            grantedPermissions = Arrays.asList(scope != null ? scope.split(" ") : new String[0]);
            listener.onAuthSuccess();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onAuthError(new LIAuthError("USER_CANCELLED", "user canceled"));
        } else {
            listener.onAuthError(new LIAuthError("UNKNOWN_ERROR", "sign-in failed"));
        }
    }

    /** True while a member is signed in. */
    boolean isSessionValid() {
        return memberId != null;
    }

    boolean isPermissionGranted(String permission) {
        return grantedPermissions != null && grantedPermissions.contains(permission);
    }

    String getMemberId() {
        return memberId;
    }

    String getPublicProfileUrl() {
        return publicProfileUrl;
    }
}
