/*
 * Receives the chat list reply through Volley, parses it off the UI thread into three lists and
 * passes them to ActivityChat. onResponse starts the task, and doInBackground fills the list
 * fields through ChatListParser. onPostExecute, on the UI thread, either hands all three lists to
 * updateChatsList or shows the error screen. A Volley error goes straight to the error screen. An
 * instance can run only once.
 */
package com.norsanor.quienesquien.webservice.response;

import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.model.ChatNew;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.webservice.response.parsers.ChatListParser;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * This response handle the list of chats
 *
 */

public class GetChatsResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    private ActivityChat activityChat;
    private List<ChatActive> chatActiveList;
    private List<ChatNew> chatNewList;
    /**
     * Filled together with the other two lists but not checked in doInBackground, so success
     * depends only on the active and new lists.
     */
    private List<ChatActive> chatMyConversationsList;

    public GetChatsResponse (ActivityChat activity) {
        this.activityChat = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activityChat.errorScreen();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            parseResponse(params[0]);
            // Both lists stay null when the parser rejects the reply, because parseResponse then
            // assigns nothing; success therefore needs both to be set.
            return chatActiveList != null && chatNewList != null;
        }

        return false;
    }

    private void parseResponse(JSONObject response){
        ChatListParser chatListParser = new ChatListParser(response);
        if(chatListParser.isValidResponse()){
            if(chatListParser.parseResponse()){
                chatActiveList = chatListParser.getChatActiveList();
                chatNewList = chatListParser.getChatNewsList();
                chatMyConversationsList = chatListParser.getChatMyConversationsList();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean parseResult) {
        if(parseResult){
            updateChatsList();
        }else{
            showErrorScreen();
        }
    }

    private void updateChatsList(){
        activityChat.updateChatsList(chatNewList, chatActiveList, chatMyConversationsList);
    }

    private void showErrorScreen(){
        activityChat.errorScreen();
    }
}
