/*
 * Stand-in for the Twitter Kit for Android (not served): the error a Twitter operation reports.
 */
package com.twitter.sdk.android.core;

/**
 * Error of a Twitter operation.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
