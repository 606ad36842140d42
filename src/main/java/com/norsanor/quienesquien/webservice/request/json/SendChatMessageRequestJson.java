/*
 * JSON body with a single entry: the chat message text under the key msg.
 */
package com.norsanor.quienesquien.webservice.request.json;

import com.norsanor.quienesquien.webservice.request.params.JsonParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SendChatMessageRequestJson extends JSONObject {
    public SendChatMessageRequestJson(String message) {
        try {
            put(JsonParams.CHAT_MESSAGE, message);
        } catch (JSONException e) {
        }
    }
}
