/*
 * Stand-in for the Facebook Android SDK (not served): the callback of a Facebook operation.
 */
package com.facebook;

/**
 * Told how a Facebook operation, such as a login, ended.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
