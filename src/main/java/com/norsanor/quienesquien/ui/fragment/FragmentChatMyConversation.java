/*
 * Lists the host chat activity's own conversations in a vertical RecyclerView, falling back to an
 * empty-state text when there are none. onCreate caches the ActivityChat host and its toolbar,
 * onCreateView builds the views and adapter, and each onResume hides the toolbar's home button and
 * pulls the current list from the host. The items are ChatActive objects, the same model the
 * active-chat list uses.
 */
package com.norsanor.quienesquien.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.AdapterChatMyConversations;
import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;

import java.util.List;

public class FragmentChatMyConversation extends Fragment {

    private RecyclerView chatRecyclerView;
    private AdapterChatMyConversations adapterChatMyConversations;
    private TextView emptyTextView;

    private NorsanorToolbar norsanorToolbar;
    private View fragmentView;
    private ActivityChat activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host is an ActivityChat, which updateList relies on
        // to fetch its data.
        activity = (ActivityChat) getActivity();
        norsanorToolbar = getNorsanorToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = getFragmentView(inflater, container);
        initViews();
        setChatMyConversationsRecyclerView();
        return fragmentView;
    }

    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the fragment_chat_actives layout, so the ids looked up in initViews are that
        // layout's recycler and empty-text ids.
        return inflater.inflate(R.layout.fragment_chat_actives, container, false);
    }

    private NorsanorToolbar getNorsanorToolbar() {
        NorsanorToolbar norsanorToolbar = null;
        if (activity != null) {
            norsanorToolbar = activity.getNorsanorToolbar();
        }
        return norsanorToolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        setNorsanorToolbar();
        updateList();
    }

    private void setNorsanorToolbar() {
        // The toolbar is null when no activity was attached in onCreate; then the home button is
        // left as it was.
        if (norsanorToolbar != null) {
            norsanorToolbar.setHomeButtonVisible(false);
        }
    }

    private void initViews() {
        chatRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.fragment_chat_actives_recycler);
        emptyTextView = (TextView) fragmentView.findViewById(R.id.fragment_chat_actives_empty);
    }

    private void setChatMyConversationsRecyclerView() {
        // Declares that item changes never resize the RecyclerView, so updates avoid relaying out
        // the RecyclerView itself.
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setAdapter(getChatMyConversationsAdapter());
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private AdapterChatMyConversations getChatMyConversationsAdapter() {
        // The adapter receives this fragment rather than a context; one adapter is created per
        // view and reused by every updateList call.
        adapterChatMyConversations = new AdapterChatMyConversations(this);
        return adapterChatMyConversations;
    }

    /**
     * Must run after onCreateView, because the adapter and views are used without null checks.
     * When the list is null or empty only visibility changes, and the adapter keeps whatever it
     * last showed.
     */
    public void updateList() {
        List<ChatActive> chatList = activity.getChatMyConversationsList();
        if (chatList == null || chatList.isEmpty()) {
            showEmptyText();
        } else {
            adapterChatMyConversations.updateContactList(chatList);
            showListInfo();
        }
    }

    private void showListInfo(){
        chatRecyclerView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.GONE);
    }

    private void showEmptyText(){
        chatRecyclerView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
    }
}
