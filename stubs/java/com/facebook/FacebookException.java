/*
 * Stand-in for the Facebook Android SDK (not served): the error a Facebook operation reports.
 */
package com.facebook;

/**
 * Error of a Facebook operation.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
