/*
 * Click listener that holds the conversation activity and finishes it when the toolbar back view
 * is tapped, removing the conversation screen from the task.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.activities.ActivityChatConversation;

/**
 * Handles the toolbar back button of a chat conversation: it leaves the conversation.
 */
public class ChatConversationOnClickListener implements View.OnClickListener {

    private ActivityChatConversation activityChatConversation;

    public ChatConversationOnClickListener(ActivityChatConversation activityChatConversation) {
        this.activityChatConversation = activityChatConversation;
    }

    @Override
    public void onClick(View view) {
        // Other ids are ignored.
        if (view.getId() == R.id.toolbar_other_back) {
            // finish does not go through the activity's onBackPressed, so any back handling
            // defined there is not run for this button.
            activityChatConversation.finish();
        }
    }
}
