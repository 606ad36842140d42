/*
 * Stand-in for the Facebook Android SDK (not served): the CallbackManager that
 * CallbackManager.Factory makes, keeping one result handler per request code.
 */
package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

/**
 * CallbackManager keeping one handler per request code.
 */
public final class CallbackManagerImpl implements CallbackManager {

    /** Request code of the Facebook login screen (0xface). */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    /**
     * Receives the activity result of one request code.
     */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
