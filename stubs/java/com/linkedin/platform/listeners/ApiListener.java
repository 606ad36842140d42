/*
 * Stand-in for the LinkedIn Mobile SDK (not served): told how a LinkedIn API request ended.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

/**
 * Told how a LinkedIn API request ended.
 */
public interface ApiListener {

    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError error);
}
