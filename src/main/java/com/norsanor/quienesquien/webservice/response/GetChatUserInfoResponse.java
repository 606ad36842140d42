/*
 * Parses a chat user info JSON reply in the background and, on success, stores the resulting
 * UserChatInfo in preferences under "user_chat_info". The JSON comes in through the constructor
 * rather than through execute, so the task is started with no arguments, as ResponseChatUserInfo
 * does. If storing fails, clearChatSectionName is called on the preferences. If parsing fails,
 * nothing is written or cleared.
 */
package com.norsanor.quienesquien.webservice.response;

import android.app.Activity;
import android.os.AsyncTask;

import com.norsanor.quienesquien.model.UserChatInfo;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.response.parsers.UserChatInfoParser;

import org.json.JSONObject;

/**
 *
 * This response stores the information retrieved from the Chat of the user.
 *
 */

public class GetChatUserInfoResponse extends AsyncTask<String, Integer, Boolean> {

    private JSONObject response;
    private Activity activity;
    private UserChatInfo userChatInfo;

    public GetChatUserInfoResponse(Activity activity, JSONObject response) {
        this.response = response;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Ignores params and parses the JSON kept by the constructor.
        userChatInfo = parseResponse(response);
        return (userChatInfo != null);
    }

    @Override
    protected void onPostExecute(Boolean responseParsed) {
        if(responseParsed){
            // setPreference reports whether the value was stored; a false result triggers the
            // clear below.
            boolean infoSaved = saveUserChatInfoToPreferences();
            if(!infoSaved){
                clearUserChatInfoPreferences();
            }
        }
    }


    private UserChatInfo parseResponse(JSONObject response){
        UserChatInfoParser userChatInfoParser = new UserChatInfoParser(response);
        if(userChatInfoParser.isValidResponse()){
            if(userChatInfoParser.parseResponse()){
                return userChatInfoParser.getUserChatInfo();
            }
        }
        return null;
    }

    private boolean saveUserChatInfoToPreferences(){
        Preferences preferences = Preferences.getInstance();
        return preferences.setPreference(activity, "user_chat_info", userChatInfo);
    }

    private void clearUserChatInfoPreferences(){
        Preferences.getInstance().clearChatSectionName(activity);
    }

}
