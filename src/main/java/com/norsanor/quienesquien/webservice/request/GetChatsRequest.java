/*
 * Volley request that fetches the chat status list from the chat host and attaches the chat
 * headers. With a null body, JsonObjectRequest sends a GET, and the one GetChatsResponse handles
 * both success and error.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.params.HeaderParams;
import com.norsanor.quienesquien.webservice.response.GetChatsResponse;

import java.util.HashMap;
import java.util.Map;

public class GetChatsRequest extends JsonObjectRequest {

    private String userId;

    public GetChatsRequest(GetChatsResponse response, String userId) {
        super(Url.getChats(), null, response, response);
        this.userId = userId;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return getChatHeaders(userId);
    }

    /**
     * Package-private so other request classes in this package can reuse the same two headers:
     * chat-movil-id set to userId and the fixed User-Agent.
     */
    static Map<String, String> getChatHeaders(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put(HeaderParams.CHAT_MOBILE_ID, userId);
        params.put(HeaderParams.USER_AGENT, HeaderParams.USER_AGENT_HAWAI_QSQ);
        return params;
    }
}
