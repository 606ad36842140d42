/*
 * Stand-in for the LinkedIn Mobile SDK (not served): why a LinkedIn API request failed.
 */
package com.linkedin.platform.errors;

/**
 * Error of a LinkedIn API request, with the HTTP status it stands for.
 */
public class LIApiError extends Exception {

    private final int httpStatusCode;

    public LIApiError(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public String toString() {
        return "LIApiError{httpStatusCode=" + httpStatusCode + ", message=" + getMessage() + "}";
    }
}
