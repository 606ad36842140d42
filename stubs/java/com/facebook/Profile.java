/*
 * Stand-in for the Facebook Android SDK (not served): the public profile of the signed-in user,
 * set by the login before it reports success.
 */
package com.facebook;

import android.net.Uri;

/**
 * Public profile of the signed-in user.
 */
public final class Profile {

    private static Profile currentProfile;

    private final Uri linkUri;

    public Profile(Uri linkUri) {
        this.linkUri = linkUri;
    }

    /** Profile of the user the last login signed in, or null. */
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    /** Address of the user's Facebook profile page. */
    public Uri getLinkUri() {
        return linkUri;
    }
}
