/*
 * Renders the messages of one chat conversation in a RecyclerView, using one of two bubble layouts
 * depending on who sent each message. getItemViewType picks the layout from isClient,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the sender name, the text and an
 * hour-formatted time. The message list is replaced as a whole by updateContactList, which rebinds
 * every row.
 */
package com.norsanor.quienesquien.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.holders.HolderCellChatConversation;
import com.norsanor.quienesquien.model.ChatConversation;
import com.norsanor.quienesquien.utils.DateUtils;

import java.util.List;

public class AdapterChatConversation extends RecyclerView.Adapter<HolderCellChatConversation> {

    private static final String DEBUG_TAG = AdapterChatConversation.class.getSimpleName();

    /**
     * Matches only a whole message made of "[file=" plus at least one character and a closing "]";
     * "[file=a.pdf]" matches, but "see [file=a.pdf]" or "[file=]" do not.
     */
    private static final String CHAT_FILE_REGEX = "^\\[file=.+\\]$";

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder; a client
     * message maps to the other-person layout.
     */
    private static final int OTHER_PERSON_VIEW = 0;
    private static final int PERSON_VIEW = 1;

    private List<ChatConversation> chatList;
    private Activity activity;

    public AdapterChatConversation(Activity activity) {

        this.activity = activity;
    }

    @Override
    public HolderCellChatConversation onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any value other than PERSON_VIEW keeps the other-person layout.
        View v = getOtherPersonView(parent);

        if (viewType == PERSON_VIEW){

            v = getPersonView(parent);
        }

        return getContactPersonHolder(v);
    }

    @Override
    public void onBindViewHolder(HolderCellChatConversation holder, int position) {

        ChatConversation chat = getChat(position);
        setHolderViews(holder, chat);
    }

    @Override
    public int getItemCount() {

        if (chatList != null){

            return chatList.size();
        }else{

            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With no list set there are no items, so this branch only covers a call that does not
        // come from a bound position; it returns OTHER_PERSON_VIEW's value of 0.
        if (chatList != null){

            ChatConversation chatConversation = chatList.get(position);
            // Client messages use the other-person layout and everything else uses the person
            // layout.
            return chatConversation.isClient() ? OTHER_PERSON_VIEW : PERSON_VIEW;
        }else{

            return 0;
        }
    }

    public void updateContactList(List<ChatConversation> list){

        chatList = list;
        notifyDataSetChanged();
    }

    private View getOtherPersonView (ViewGroup parent){

        return LayoutInflater.from(activity)
                .inflate(R.layout.cell_chat_other_person, parent, false);
    }

    private View getPersonView (ViewGroup parent){

        return LayoutInflater.from(activity)
                .inflate(R.layout.cell_chat_person, parent, false);
    }

    private HolderCellChatConversation getContactPersonHolder(View v){

        return new HolderCellChatConversation(v);
    }

    private ChatConversation getChat(int position){

        if (getItemCount() > 0) {

            return chatList.get(position);
        }else{

            return null;
        }
    }

    private void setHolderViews(HolderCellChatConversation holder, ChatConversation chat){

        if (holder != null && chat != null){

            setName(holder, chat);
            setText(holder, chat);
            setTime(holder,chat);
        }
    }

    private void setName(HolderCellChatConversation holder, ChatConversation chat){

        TextView textView = holder.getName();
        String name = chat.getNameSupport();

        // An empty or null support name hides the name row, so no blank line takes up space in the
        // bubble.
        if (TextUtils.isEmpty(name)){

            textView.setVisibility(View.GONE);
        }else{

            textView.setText(name);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setText(HolderCellChatConversation holder, ChatConversation chat){

        TextView textView = holder.getText();
        String text = chat.getMessage();

        // A file attachment marker is replaced by a localized placeholder instead of showing the
        // raw marker text.
        if (text.matches(CHAT_FILE_REGEX)){

            text = activity.getString(R.string.chat_conversation_attached_file);
        }

        textView.setText(text);
    }

    private void setTime (HolderCellChatConversation holder, ChatConversation chat){

        TextView textView = holder.getTime();
        // There is no empty check here, so getTime must hold a numeric string of seconds; it is
        // scaled to milliseconds, so "60" becomes 60000 before formatting.
        long time = Long.valueOf(chat.getTime());

        String timeString = DateUtils.getDateFormatHour(time * 1000);
        textView.setText(timeString);
    }
}
