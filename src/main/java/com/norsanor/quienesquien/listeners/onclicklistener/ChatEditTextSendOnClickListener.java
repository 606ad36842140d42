/*
 * Forwards every click on the chat send control to ActivityChatConversation.sendEditText, ignoring
 * which view fired it and leaving the sending itself to the activity.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.ui.activities.ActivityChatConversation;

public class ChatEditTextSendOnClickListener implements View.OnClickListener {

    private ActivityChatConversation activityChatConversation;

    public ChatEditTextSendOnClickListener(ActivityChatConversation activityChatConversation) {
        this.activityChatConversation = activityChatConversation;
    }

    @Override
    public void onClick(View view) {
        activityChatConversation.sendEditText();
    }
}
