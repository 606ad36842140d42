/*
 * Stand-in for the Facebook Android SDK (not served): starts the login screen (FacebookActivity)
 * for result with request code 0xface and turns its answer into the registered
 * FacebookCallback's onSuccess (setting Profile.getCurrentProfile() first), onCancel or onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

/**
 * Starts Facebook logins and reports how they ended.
 */
public class LoginManager {

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Reports the login results that reach callbackManager to callback.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return onLoginResult(resultCode, data, callback);
                    }
                });
    }

    /**
     * Opens the login screen asking for the given read permissions.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are not checked here; the SDK's LoginManager throws a FacebookException
        // when a publish permission is passed for read authorization.
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra(FacebookActivity.EXTRA_USER_ID) != null) {
            String userId = data.getStringExtra(FacebookActivity.EXTRA_USER_ID);
            String link = data.getStringExtra(FacebookActivity.EXTRA_PROFILE_LINK);
            Profile.setCurrentProfile(new Profile(link != null ? Uri.parse(link) : null));
            callback.onSuccess(new LoginResult(new AccessToken(userId)));
        } else {
            callback.onError(new FacebookException("Facebook login failed"));
        }
        return true;
    }
}
