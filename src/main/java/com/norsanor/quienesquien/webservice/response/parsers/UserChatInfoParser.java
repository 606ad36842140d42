package com.norsanor.quienesquien.webservice.response.parsers;

import com.norsanor.quienesquien.model.UserChatInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type User chat info parser.
 */
public class UserChatInfoParser {

    /**
     * Constants
     */
    private static final String DEBUG_TAG = "UserChatInfoParser";

    /**
     * Json tags
     */
    private static final String ID = "id";
    private static final String USER_NAME = "username";
    private static final String PENDING_CHATS_COUNTER = "pending_chats_counter";

    /**
     * Attributes
     */
    private JSONObject jsonObject;
    private UserChatInfo userChatInfo;

    /**
     * Instantiates a new User chat info parser.
     *
     * @param jsonObject json object which must be parsed.
     */
    public UserChatInfoParser(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Validate the response.
     *
     * @return the boolean
     */
    public boolean isValidResponse() {
        return jsonObject != null;
    }

    /**
     * Parse Response. (JSON object -> model).
     *
     * @return the boolean
     */
    public boolean parseResponse(){

        try {

            // "id" is required: without it the parse fails and no model is built. Username and
            // counter are optional. The stored object must be non-null.
            if(jsonObject.has(ID)) {

                //Create Chats info
                UserChatInfo userChatInfo = new UserChatInfo();

                //id
                String id = "";
                if(jsonObject.has(ID))
                    id = jsonObject.getString(ID);
                userChatInfo.setId(id);

                //user name
                String userName = "";
                if(jsonObject.has(USER_NAME))
                    userName = jsonObject.getString(USER_NAME);
                userChatInfo.setUserName(userName);

                //Pending chat notifications
                int pendingChatCounter = 0;
                if(jsonObject.has(PENDING_CHATS_COUNTER))
                    pendingChatCounter = jsonObject.getInt(PENDING_CHATS_COUNTER);
                userChatInfo.setPendingChatsCounter(pendingChatCounter);

                //Return
                this.userChatInfo = userChatInfo;
                return true;

            }else{
                return false;
            }

        } catch (JSONException e) {
            return false;
        }

    }

    /**
     * Get user chat info.
     *
     * @return the parsed user chat info.
     */
    public UserChatInfo getUserChatInfo() {
        // Null until a parse succeeds.
        return userChatInfo;
    }

}
