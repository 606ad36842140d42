/*
 * Stand-in for the Facebook Android SDK (not served): hands the sign-in screen's activity result
 * to the callback registered for its request code. Only the members the app calls.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * Routes onActivityResult calls to the Facebook callbacks registered with it.
 */
public interface CallbackManager {

    /**
     * Passes an activity result on; true when a registered callback took it.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Makes CallbackManager instances.
     */
    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
