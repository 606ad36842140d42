/*
 * Turns a chat list reply into three lists: active chats, pending chats and the caller's own
 * active conversations. Construct the parser with the reply, check isValidResponse, call
 * parseResponse, then read the lists through the getters. parseResponse looks under "result" for
 * three optional sections, each holding a "list" array, and fills the matching list, so a missing
 * or null section leaves its list empty. Active and own-conversation entries become ChatActive
 * objects, and pending ones become ChatNew objects.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import android.util.Log;

import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.model.ChatNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListParser {

    private JSONObject jsonObject;

    /**
     * The lists are created empty in the constructor and only appended to, so the getters never
     * return null; calling parseResponse twice appends every entry again.
     */
    private List<ChatActive> chatActiveList;
    private List<ChatNew> chatNewsList;
    private List<ChatActive> chatMyConversationsList;

    /**
     * JSON Ids:
     */
    private static final String DEBUG_TAG = "LoginParser";

    private static final String RESULT = "result";

    private static final String ACTIVE_CHATS = "active_chats";
    private static final String NEW_CHATS = "pending_chats";
    private static final String MY_CONVERSATIONS = "my_active_chats";

    private static final String LIST = "list";

    private static final String ID = "id";
    private static final String NICK = "nick";
    private static final String DEP_NAME = "department_name";
    private static final String DEP_USER_NAME = "plain_user_name";
    private static final String WAIT_TIME = "wait_time_pending";
    private static final String USER_CLOSE_TIME = "user_closed_ts";
    private static final String LAST_USER_MSG_TIME = "last_user_msg_time";

    public ChatListParser(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        chatActiveList = new ArrayList<>();
        chatNewsList = new ArrayList<>();
        chatMyConversationsList = new ArrayList<>();
    }

    public boolean isValidResponse () {
        // parseResponse dereferences jsonObject without a null check, so call it only when this
        // returns true.
        return jsonObject == null ? false : true;
    }

    /**
     * Returns false only when the result object or a section object cannot be read. Errors inside
     * a section's list are logged and swallowed by the helpers, so the method still returns true
     * with the entries read before the failure.
     */
    public boolean parseResponse () {
        try {
            // A missing or null "result" is not treated as an error: the method returns true and
            // all three lists stay empty.
            if (jsonObject.has(RESULT) && !jsonObject.isNull(RESULT)) {
                JSONObject jsonResult = jsonObject.getJSONObject(RESULT);

                // getJSONObject throws if the section is present but is not an object; the catch
                // below then turns the whole parse into false.
                if (jsonResult.has(ACTIVE_CHATS) && !jsonResult.isNull(ACTIVE_CHATS))
                    getActiveChats(jsonResult.getJSONObject(ACTIVE_CHATS));

                if (jsonResult.has(NEW_CHATS) && !jsonResult.isNull(NEW_CHATS))
                    getNewChats(jsonResult.getJSONObject(NEW_CHATS));
                if (jsonResult.has(MY_CONVERSATIONS) && !jsonResult.isNull(MY_CONVERSATIONS))
                    getMyConversationsChats(jsonResult.getJSONObject(MY_CONVERSATIONS));
            }
        } catch (JSONException e) {
            Log.e(DEBUG_TAG, e.toString());
            return false;
        }

        return true;
    }

    public List<ChatActive> getChatActiveList() {
        return chatActiveList;
    }
    public List<ChatActive> getChatMyConversationsList() {
        return chatMyConversationsList;
    }
    public List<ChatNew> getChatNewsList() {
        return chatNewsList;
    }

    /**
     * The section must hold a "list" array. A missing list or an unreadable element throws, is
     * logged and ends the loop, keeping the chats already added.
     */
    private void getActiveChats(JSONObject jsonActiveChats) {
        try {
            JSONArray jsonArray = jsonActiveChats.getJSONArray(LIST);
            int numberChats = jsonArray.length();
            for (int i=0; i<numberChats; i++) {
                JSONObject jsonChat = jsonArray.getJSONObject(i);

                ChatActive newChat = new ChatActive();
                // Each absent key defaults to an empty string.
                newChat.setId(jsonChat.has(ID) ? jsonChat.getString(ID) : "");
                newChat.setUserName(jsonChat.has(NICK) ? jsonChat.getString(NICK) : "");
                newChat.setDepartmentName(jsonChat.has(DEP_NAME) ? jsonChat.getString(DEP_NAME) : "");
                newChat.setDepartmentUserName(jsonChat.has(DEP_USER_NAME) ? jsonChat.getString(DEP_USER_NAME) : "");
                // The close timestamp is a fallback that last_user_msg_time overrides. For
                // example, "user_closed_ts" 100 with "last_user_msg_time" 200 ends with time
                // "200"; with only the close time it stays "100"; with neither it is "".
                String time = jsonChat.has(USER_CLOSE_TIME) ? jsonChat.getString(USER_CLOSE_TIME) : "";
                newChat.setTime(time);

                if (jsonChat.has(LAST_USER_MSG_TIME))
                    newChat.setTime(jsonChat.getString(LAST_USER_MSG_TIME));

                chatActiveList.add(newChat);
            }
        } catch (JSONException e) {
            Log.e(DEBUG_TAG, e.toString());
        }
    }

    /**
     * Pending chats get no department user name, and their time comes only from wait_time_pending.
     */
    private void getNewChats(JSONObject jsonActiveChats) {
        try {
            JSONArray jsonArray = jsonActiveChats.getJSONArray(LIST);
            int numberChats = jsonArray.length();
            for (int i=0; i<numberChats; i++) {
                JSONObject jsonChat = jsonArray.getJSONObject(i);
                ChatNew newChat = new ChatNew();
                newChat.setId(jsonChat.has(ID) ? jsonChat.getString(ID) : "");
                newChat.setUserName(jsonChat.has(NICK) ? jsonChat.getString(NICK) : "");
                newChat.setDepartmentName(jsonChat.has(DEP_NAME) ? jsonChat.getString(DEP_NAME) : "");
                String time = jsonChat.has(WAIT_TIME) ? jsonChat.getString(WAIT_TIME) : "";
                newChat.setTime(time);

                chatNewsList.add(newChat);
            }
        } catch (JSONException e) {
            Log.e(DEBUG_TAG, e.toString());
        }
    }

    /**
     * Uses the same mapping and time fallback as getActiveChats, but the entries go to
     * chatMyConversationsList.
     */
    private void getMyConversationsChats(JSONObject jsonMyConversations) {
        try {
            JSONArray jsonArray = jsonMyConversations.getJSONArray(LIST);
            int numberChats = jsonArray.length();
            for (int i=0; i<numberChats; i++) {
                JSONObject jsonChat = jsonArray.getJSONObject(i);
                ChatActive newChat = new ChatActive();
                newChat.setId(jsonChat.has(ID) ? jsonChat.getString(ID) : "");
                newChat.setUserName(jsonChat.has(NICK) ? jsonChat.getString(NICK) : "");
                newChat.setDepartmentName(jsonChat.has(DEP_NAME) ? jsonChat.getString(DEP_NAME) : "");
                newChat.setDepartmentUserName(jsonChat.has(DEP_USER_NAME) ? jsonChat.getString(DEP_USER_NAME) : "");
                String time = jsonChat.has(USER_CLOSE_TIME) ? jsonChat.getString(USER_CLOSE_TIME) : "";
                newChat.setTime(time);

                if (jsonChat.has(LAST_USER_MSG_TIME))
                    newChat.setTime(jsonChat.getString(LAST_USER_MSG_TIME));

                chatMyConversationsList.add(newChat);
            }
        } catch (JSONException e) {
            Log.e(DEBUG_TAG, e.toString());
        }
    }

}
