/*
 * Shows the list of active chats as RecyclerView rows for the FragmentChatActives screen. The
 * fragment's host activity, cast to ActivityChat, is used to inflate each row and is handed to
 * every row's click listener. The list starts out empty and is replaced as a whole by
 * updateContactList, which rebinds every row. Binding fills the user name, both department fields
 * and a relative time, then attaches a listener that carries only the chat id.
 */
package com.norsanor.quienesquien.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.holders.HolderCellChatActives;
import com.norsanor.quienesquien.listeners.onclicklistener.ChatListOnClickListener;
import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.fragment.FragmentChatActives;
import com.norsanor.quienesquien.utils.DateUtils;

import java.util.List;

public class AdapterChatActives extends RecyclerView.Adapter<HolderCellChatActives> {

    private static final String DEBUG_TAG = "SearchResultAdapter";

    /**
     * Stays null until updateContactList is first called; getItemCount reports 0 in that case, so
     * nothing is bound before data arrives.
     */
    private List<ChatActive> chatList;
    private FragmentChatActives fragmentChatActives;
    private ActivityChat activity;

    public AdapterChatActives(FragmentChatActives fragment) {

        fragmentChatActives = fragment;
        // The cast fails unless the fragment is hosted by an ActivityChat; that activity is then
        // used both for inflation and for row click handling.
        activity = (ActivityChat) fragmentChatActives.getActivity();
    }

    @Override
    public HolderCellChatActives onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = getView(parent);
        return getContactPersonHolder(v);
    }

    @Override
    public void onBindViewHolder(HolderCellChatActives holder, int position) {

        ChatActive chat = getChat(position);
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

    public void updateContactList(List<ChatActive> list){

        // The list is kept by reference and every row is rebound, with no per-item change
        // notifications.
        chatList = list;
        notifyDataSetChanged();
    }

    private View getView (ViewGroup parent){

        return LayoutInflater.from(activity)
                .inflate(R.layout.cell_chats_actives, parent, false);
    }

    private HolderCellChatActives getContactPersonHolder(View v){

        return new HolderCellChatActives(v);
    }

    private ChatActive getChat(int position){

        // This check only covers a null or empty list; a position past the end would still throw
        // from get.
        if (getItemCount() > 0) {

            return chatList.get(position);
        }else{

            return null;
        }
    }

    private void setHolderViews(HolderCellChatActives holder, ChatActive chat){

        // A null chat leaves the recycled holder showing whatever it displayed before.
        if (holder != null && chat != null){

            setName(holder, chat);
            setSection(holder,chat);
            setSectionName (holder,chat);
            setTime(holder, chat);
            setListener(holder, chat);
        }
    }

    private void setName(HolderCellChatActives holder, ChatActive chat){

        TextView textView = holder.getName();
        textView.setText(chat.getUserName());
    }

    private void setSection(HolderCellChatActives holder, ChatActive chat){

        TextView textView = holder.getSector();
        textView.setText(chat.getDepartmentName());
    }

    private void setSectionName (HolderCellChatActives holder, ChatActive chat){

        TextView textView = holder.getSectorName();
        textView.setText(chat.getDepartmentUserName());
    }

    private void setTime(HolderCellChatActives holder, ChatActive chat){

        TextView textView = holder.getTime();
        String time = chat.getTime();

        // The time is treated as seconds since the epoch and scaled to milliseconds, so "1500"
        // becomes 1500000; a non-numeric string throws NumberFormatException, while an empty or
        // null one hides the view.
        if (!TextUtils.isEmpty(time)) {

            time = DateUtils.getDifferencesFromNow(Long.valueOf(time) * 1000);
            textView.setText(time);
            textView.setVisibility(View.VISIBLE);
        }else{

            textView.setVisibility(View.GONE);
        }
    }

    private void setListener(HolderCellChatActives holder, ChatActive chat){

        LinearLayout linearLayout = holder.getRowContainer();
        // A new listener replaces the previous one on each bind, so a recycled row always opens
        // the chat it currently shows.
        linearLayout.setOnClickListener(new ChatListOnClickListener(activity, chat.getId()));
    }
}
