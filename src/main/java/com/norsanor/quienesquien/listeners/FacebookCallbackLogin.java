/*
 * Facebook SDK login callback. On success it reads the current profile's link and passes it as
 * text to FragmentPersonalProfile.updateFacebookToServer. A missing profile or link and an SDK
 * error both end in the same short error toast shown over the fragment's activity.
 */
package com.norsanor.quienesquien.listeners;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;

/**
 * Receives the Facebook login started from the own profile and hands the signed-in user's profile
 * address to the fragment, which stores it as the Facebook link.
 */
public class FacebookCallbackLogin implements FacebookCallback<LoginResult> {

    private static final String DEBUG_TAG = "FacebookCallbackLogin";

    /**
     * The fragment that started the login; its activity is looked up again at each error, because
     * getActivity returns null once the fragment is detached.
     */
    private FragmentPersonalProfile fragmentPersonalProfile;

    public FacebookCallbackLogin(FragmentPersonalProfile fragmentPersonalProfile) {
        this.fragmentPersonalProfile = fragmentPersonalProfile;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The SDK keeps the signed-in user's public profile as the current one.
        Profile profile = Profile.getCurrentProfile();
        // A null profile and a profile without a link are both treated as failures.
        Uri link = profile != null ? profile.getLinkUri() : null;
        if (link != null) {
            fragmentPersonalProfile.updateFacebookToServer(link.toString());
        } else {
            showError();
        }
    }

    @Override
    public void onCancel() {
        // The user closed the login: the stored link stays as it was.
        Log.d(DEBUG_TAG, "login cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        // String.valueOf logs the text "null" for a missing message, instead of passing null to
        // Log.e.
        Log.e(DEBUG_TAG, String.valueOf(error.getMessage()));
        showError();
    }

    private void showError() {
        Activity activity = fragmentPersonalProfile.getActivity();
        // Skipped when the fragment is no longer attached.
        if (activity != null) {
            Toast.makeText(activity, R.string.fragment_profile_error, Toast.LENGTH_SHORT).show();
        }
    }
}
