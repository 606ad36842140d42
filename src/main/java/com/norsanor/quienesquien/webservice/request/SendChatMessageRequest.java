/*
 * POSTs a chat message body to the chat's send URL. It carries the chat headers built from the
 * user id, the same ones the message fetch uses.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.json.SendChatMessageRequestJson;
import com.norsanor.quienesquien.webservice.response.SendChatMessageResponse;

import java.util.Map;

/**
 * Posts the operator's message to one chat. The non-null body makes Volley send a POST, and the
 * response object is both the success and the error listener.
 */
public class SendChatMessageRequest extends JsonObjectRequest {

    /**
     * Stored for getHeaders, which Volley calls when it sends the request, after the constructor
     * has returned.
     */
    private String userId;

    public SendChatMessageRequest(SendChatMessageResponse response, SendChatMessageRequestJson sendChatMessageRequestJson, String userId, String chatId) {
        super(Url.getSendMessage(chatId), sendChatMessageRequestJson, response, response);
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
