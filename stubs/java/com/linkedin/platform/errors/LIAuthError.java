/*
 * Stand-in for the LinkedIn Mobile SDK (not served): why a LinkedIn sign-in failed.
 */
package com.linkedin.platform.errors;

/**
 * Error of a LinkedIn sign-in.
 */
public class LIAuthError {

    private final String errorCode;
    private final String errorMessage;

    public LIAuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "LIAuthError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
