/*
 * Stand-in for the LinkedIn Mobile SDK (not served): told how a LinkedIn sign-in ended.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

/**
 * Told how a LinkedIn sign-in ended.
 */
public interface AuthListener {

    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
