/*
 * Opens the conversation screen for one chat row. Each row gets its own listener holding that
 * chat's id, and a click starts ActivityChatConversation with the id attached as an extra.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.content.Intent;
import android.view.View;

import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityChatConversation;

public class ChatListOnClickListener implements View.OnClickListener {

    private ActivityChat activityChat;
    private String chatId;

    public ChatListOnClickListener(ActivityChat activityChat,
                                   String chatId) {
        this.activityChat = activityChat;
        this.chatId = chatId;
    }

    @Override
    public void onClick(View view) {
        openChat();
    }

    /**
     * It opens chat conversation when user clicks into chat list element
     */
    private void openChat() {

        /**
         * Go to chat conversation activity
         */
        Intent i = new Intent(activityChat, ActivityChatConversation.class);
        // The extra key must match the key ActivityChatConversation reads to find the
        // conversation.
        i.putExtra("chat_conversation_id", chatId);
        activityChat.startActivity(i);
    }
}
