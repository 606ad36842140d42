/*
 * Stand-in for the Twitter Kit for Android (not served): the data a successful operation gives.
 */
package com.twitter.sdk.android.core;

/**
 * Result of a successful Twitter operation.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
