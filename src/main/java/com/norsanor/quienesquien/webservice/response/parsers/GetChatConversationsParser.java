/*
 * Parses one chat's message history into ChatConversation objects and reads the chat's status.
 * parseResponse requires a "chat_info" object with a "nick" and a "chat_msg" array. Each message
 * is mapped, messages with user id "0" are flagged as client messages and labelled with that nick,
 * and a repeated sender name is blanked so the name appears once per run. Call isValidResponse
 * first, then parseResponse, then read getChatList and getChatStatus.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import android.util.Log;

import com.norsanor.quienesquien.model.ChatConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChatConversationsParser {

    private JSONObject jsonObject;

    private List<ChatConversation> chatList;

    /**
     * Stays -1 when parsing fails before the status is read or when chat_info has no status.
     */
    private int chatStatus = -1;

    /**
     * JSON Ids:
     */
    private static final String DEBUG_TAG = "LoginParser";
    private static final String CHAT_INFO = "chat_info";
    private static final String CHAT_MSG = "chat_msg";

    private static final String ID = "id";
    private static final String NICK = "nick";
    private static final String MESSAGE = "msg";
    private static final String TIME = "time";
    private static final String CHAT_STATUS = "status";
    private static final String CHAT_ID = "chat_id";
    private static final String USER_ID = "user_id";
    private static final String NAME_SUPPORT = "name_support";
    /**
     * Compared against each message's user_id: "0" marks client messages, and "-1" marks messages
     * that the name grouping skips.
     */
    private static final String ID_CLIENT = "0";
    private static final String ID_ROBOT = "-1";

    public GetChatConversationsParser(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        chatList = new ArrayList<>();
    }

    public boolean isValidResponse () {
        return jsonObject == null ? false : true;
    }

    public boolean parseResponse () {
        try {
            String userName;
            String userNameAux = "";

            // chat_info, its nick and chat_msg are all mandatory. If any of them is missing, a
            // JSONException makes the parse return false with chatList empty.
            JSONObject jsonChatInfo = jsonObject.getJSONObject(CHAT_INFO);
            userName = jsonChatInfo.getString(NICK);
            JSONArray jsonArray = jsonObject.getJSONArray(CHAT_MSG);
            int numberChats = jsonArray.length();
            for (int i=0; i<numberChats; i++) {
                JSONObject jsonChat = jsonArray.getJSONObject(i);

                ChatConversation chat = new ChatConversation();
                chat.setId(jsonChat.has(ID) ? jsonChat.getString(ID) : "");
                chat.setMessage(jsonChat.has(MESSAGE) ? jsonChat.getString(MESSAGE) : "");
                chat.setTime(jsonChat.has(TIME) ? jsonChat.getString(TIME) : "");
                chat.setChatId(jsonChat.has(CHAT_ID) ? jsonChat.getString(CHAT_ID) : "");
                chat.setUserId(jsonChat.has(USER_ID) ? jsonChat.getString(USER_ID) : "");
                chat.setNameSupport(jsonChat.has(NAME_SUPPORT) ? jsonChat.getString(NAME_SUPPORT) : "");
                // Client messages take the chat's nick as their name, so the grouping below treats
                // them like any other sender.
                if (chat.getUserId().equals(ID_CLIENT)) {
                    chat.setClient(true);
                    chat.setNameSupport(userName);
                }

                // Consecutive messages from the same sender show the name only once
                if (!chat.getUserId().equals(ID_ROBOT)) {
                    // Example: the names "Ana", "Ana", "Luis", "Ana" become "Ana", "", "Luis",
                    // "Ana". A "-1" message between two "Ana" messages leaves userNameAux
                    // unchanged, so the second "Ana" is still blanked.
                    if (chat.getNameSupport().equals(userNameAux)) {
                        userNameAux = chat.getNameSupport();
                        chat.setNameSupport("");
                    } else
                        userNameAux = chat.getNameSupport();
                }

                Log.v("Info", String.format(Locale.getDefault(), "[Id]:[%s] [Message]:[%s] [Name]:[%s] [Time]:[%s]",
                        chat.getId(), chat.getMessage(), chat.getNameSupport(), chat.getTime()));

                chatList.add(chat);
            }

            // The status is read as a string and converted. Integer.parseInt throws
            // NumberFormatException on non-numeric text, and only JSONException is caught here, so
            // that exception reaches the caller.
            if (jsonChatInfo.has(CHAT_STATUS))
                chatStatus = Integer.parseInt(jsonChatInfo.getString(CHAT_STATUS));

        } catch (JSONException e) {
            // chatList keeps any messages added before the error.
            Log.e(DEBUG_TAG, e.toString());
            return false;
        }

        return true;
    }

    public List<ChatConversation> getChatList() {
        return chatList;
    }

    public int getChatStatus() {
        return chatStatus;
    }
}
