/*
 * Reports the result of sending a chat message to ActivityChatConversation: a successful Volley
 * reply calls updateSuccessChat, and an error calls showErrorSendChat.
 */
package com.norsanor.quienesquien.webservice.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.ui.activities.ActivityChatConversation;

import org.json.JSONObject;

/**
 *
 * Handle the Chat message
 *
 */

public class SendChatMessageResponse implements Response.Listener<JSONObject>, Response.ErrorListener{

    private ActivityChatConversation activityChatConversation;

    public SendChatMessageResponse(ActivityChatConversation activityChatConversation) {
        this.activityChatConversation = activityChatConversation;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The reply body is never read, so success depends only on Volley delivering a response.
        activityChatConversation.updateSuccessChat();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activityChatConversation.showErrorSendChat();
    }
}
