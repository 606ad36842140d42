/*
 * Receives the chat user info reply and hands it, through the constructor, to a new
 * GetChatUserInfoResponse run on the thread pool. A new task is built for each reply because an
 * AsyncTask can run only once; Volley errors trigger no action.
 */
package com.norsanor.quienesquien.webservice.response;

import android.app.Activity;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 *
 * This response stores the information retrieved from the Chat of the user.
 *
 */

public class ResponseChatUserInfo implements Response.Listener<JSONObject>, Response.ErrorListener {

    private Activity activity;

    public ResponseChatUserInfo(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        GetChatUserInfoResponse getChatUserInfoResponse = new GetChatUserInfoResponse(activity, response);
        // Started with no params because GetChatUserInfoResponse reads the JSON from its own
        // field.
        getChatUserInfoResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
