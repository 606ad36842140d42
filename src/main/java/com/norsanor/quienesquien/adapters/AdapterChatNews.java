/*
 * Lists new, unassigned chats as RecyclerView rows for the FragmentChatNews screen. The fragment's
 * host activity, cast to ActivityChat, inflates rows and receives each row's click listener.
 * updateContactList swaps the whole list and rebinds every row; binding fills the user name,
 * department and time text, then attaches a listener carrying the chat id.
 */
package com.norsanor.quienesquien.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.holders.HolderCellChatNew;
import com.norsanor.quienesquien.listeners.onclicklistener.ChatListOnClickListener;
import com.norsanor.quienesquien.model.ChatNew;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.fragment.FragmentChatNews;

import java.util.List;

public class AdapterChatNews extends RecyclerView.Adapter<HolderCellChatNew> {

    private static final String DEBUG_TAG = "SearchResultAdapter";

    /**
     * Null until updateContactList runs; getItemCount then reports 0 so no row is bound.
     */
    private List<ChatNew> chatList;
    private FragmentChatNews fragmentChatNews;
    private ActivityChat activity;

    public AdapterChatNews(FragmentChatNews fragment) {

        fragmentChatNews = fragment;
        // The host activity must be an ActivityChat or this cast throws.
        activity = (ActivityChat) fragmentChatNews.getActivity();
    }

    @Override
    public HolderCellChatNew onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = getView(parent);
        return getContactPersonHolder(v);
    }

    @Override
    public void onBindViewHolder(HolderCellChatNew holder, int position) {

        ChatNew chat = getChat(position);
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

    public void updateContactList(List<ChatNew> list){

        // Stored by reference and followed by a full rebind of every row.
        chatList = list;
        notifyDataSetChanged();
    }

    private View getView (ViewGroup parent){

        return LayoutInflater.from(activity)
                .inflate(R.layout.cell_chats_new, parent, false);
    }

    private HolderCellChatNew getContactPersonHolder(View v){

        return new HolderCellChatNew(v);
    }

    private ChatNew getChat(int position){

        // Covers only a null or empty list; an out-of-range position still throws from get.
        if (getItemCount() > 0) {

            return chatList.get(position);
        }else{

            return null;
        }
    }

    private void setHolderViews(HolderCellChatNew holder, ChatNew chat){

        // With a null chat the recycled holder keeps its previous contents.
        if (holder != null && chat != null){

            setName(holder, chat);
            setSection(holder,chat);
            setTime(holder, chat);
            setListener(holder, chat);
        }
    }

    private void setName(HolderCellChatNew holder, ChatNew chat){

        TextView textView = holder.getName();
        textView.setText(chat.getUserName());
    }

    private void setSection(HolderCellChatNew holder, ChatNew chat){

        TextView textView = holder.getSector();
        textView.setText(chat.getDepartmentName());
    }

    private void setTime(HolderCellChatNew holder, ChatNew chat){

        TextView textView = holder.getTime();
        String time = chat.getTime();
        // Unlike the other chat lists, the time string is shown exactly as received, with no
        // conversion and no hiding when it is empty.
        textView.setText(time);
    }

    private void setListener(HolderCellChatNew holder, ChatNew chat){

        LinearLayout linearLayout = holder.getRowContainer();
        // Each bind replaces the row's listener, so the row opens the chat it currently shows.
        linearLayout.setOnClickListener(new ChatListOnClickListener(activity, chat.getId()));
    }
}
