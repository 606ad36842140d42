/*
 * Stand-in for the Twitter Kit for Android (not served): the callback of a Twitter operation.
 */
package com.twitter.sdk.android.core;

/**
 * Told how a Twitter operation, such as an authorization, ended.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
