/*
 * A GET request for one chat's messages. It adds the chat headers built from the user id given at
 * construction.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.response.GetChatMessagesResponse;

import java.util.Map;

/**
 * Fetches the messages of one chat. A null body makes Volley send a GET, and the response object
 * is both the success and the error listener.
 */
public class GetChatMessagesRequest extends JsonObjectRequest {

    /**
     * Kept only for getHeaders, which Volley calls when it sends the request, after the
     * constructor has returned.
     */
    private String userId;

    public GetChatMessagesRequest(GetChatMessagesResponse response, String userId, String chatId) {
        super(Url.getChatMessages(chatId), null, response, response);
        this.userId = userId;
    }

    /**
     * The same headers as GetChatsRequest: the user id under chat-movil-id and a fixed User-Agent.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return GetChatsRequest.getChatHeaders(userId);
    }
}
