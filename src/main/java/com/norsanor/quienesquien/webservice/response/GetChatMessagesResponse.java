/*
 * Receives the Volley JSON reply for one chat conversation, parses it on the thread pool and
 * reports the outcome to ActivityChatConversation on the UI thread. onResponse starts the task
 * with the JSON. doInBackground fills chatList and chatStatus. onPostExecute reads those fields to
 * choose between finishChat, updateChatsList and errorScreen. A Volley error skips parsing and
 * goes straight to errorScreen. An AsyncTask instance can run only once, so each request needs its
 * own instance.
 */
package com.norsanor.quienesquien.webservice.response;

import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.model.ChatConversation;
import com.norsanor.quienesquien.ui.activities.ActivityChatConversation;
import com.norsanor.quienesquien.webservice.response.parsers.GetChatConversationsParser;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * This response handle the list of chat Messages for a chat Conversation
 *
 */

public class GetChatMessagesResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    private ActivityChatConversation activityChatConversation;
    /**
     * Copied from the parser only after a successful parse; the value 2 routes the list to
     * finishChat instead of updateChatsList.
     */
    private int chatStatus;
    private List<ChatConversation> chatList;

    public GetChatMessagesResponse(ActivityChatConversation activity){
        this.activityChatConversation = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showErrorScreen();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        // Only a single JSON object is handled; any other argument count is treated as a failure.
        if (params.length == 1) {
            chatList = parseResponse(params[0]);
            return chatList != null;
        }

        return false;
    }

    private List<ChatConversation> parseResponse(JSONObject response){
        GetChatConversationsParser getChatConversationsParser = new GetChatConversationsParser(response);
        if(getChatConversationsParser.isValidResponse()){
            if(getChatConversationsParser.parseResponse()){
                chatStatus = getChatConversationsParser.getChatStatus();
                return getChatConversationsParser.getChatList();
            }
        }
        // Null marks a rejected or unparsed reply, and doInBackground turns it into false;
        // chatStatus is then left at its previous value.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean parseResult) {
        if(!parseResult){
            showErrorScreen();
        }else{
            if(chatStatus == 2){
                finishChat();
            }else{
                updateChatsList();
            }
        }
    }

    private void finishChat(){
        activityChatConversation.finishChat(chatList);
    }

    private void updateChatsList(){
        activityChatConversation.updateChatsList(chatList);
    }

    private void showErrorScreen(){
        activityChatConversation.errorScreen();
    }
}
