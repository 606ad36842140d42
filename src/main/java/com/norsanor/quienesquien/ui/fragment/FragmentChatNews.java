/*
 * Shows the host chat activity's list of new chats in a vertical RecyclerView, or an empty-state
 * text when that list is null or empty. onCreate caches the ActivityChat host and its toolbar,
 * onCreateView inflates fragment_chat_news and wires up the adapter, and each onResume hides the
 * home button and reloads the list from the host. The loading bar and error text are only looked
 * up here and handed out through getters, so their visibility is left to other code.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.AdapterChatNews;
import com.norsanor.quienesquien.model.ChatNew;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;

import java.util.List;

public class FragmentChatNews extends Fragment {

    private RecyclerView chatRecyclerView;
    private TextView emptyTextView;
    private TextView errorText;

    private AdapterChatNews adapterChatNews;
    private NorsanorToolbar norsanorToolbar;
    private ProgressBar progressBarScreen;

    private View fragmentView;
    private ActivityChat activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host is an ActivityChat; updateList depends on that
        // host for its data.
        activity = (ActivityChat) getActivity();
        // Fetched once per fragment creation; stays null if no activity is attached, in which case
        // setNorsanorToolbar does nothing.
        norsanorToolbar = getNorsanorToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = getFragmentView(inflater, container);
        initViews();
        setChatNewsRecyclerView();
        return fragmentView;
    }

    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_chat_news, container, false);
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
        if (norsanorToolbar != null) {
            norsanorToolbar.setHomeButtonVisible(false);
        }
    }

    private void initViews() {
        chatRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.fragment_chat_news_recycler);
        emptyTextView = (TextView) fragmentView.findViewById(R.id.fragment_chat_news_empty);
        errorText = (TextView) fragmentView.findViewById(R.id.fragment_chat_list_error);
        progressBarScreen = (ProgressBar) fragmentView.findViewById(R.id.progress_bar_loading);
    }

    private void setChatNewsRecyclerView() {
        // Item changes never resize the RecyclerView, so updates skip a relayout of the
        // RecyclerView itself.
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setAdapter(getChatNewsAdapter());
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private AdapterChatNews getChatNewsAdapter() {
        // The adapter receives this fragment, not a context; it is built once per view and reused
        // by each updateList call.
        adapterChatNews = new AdapterChatNews(this);
        return adapterChatNews;
    }

    /**
     * Needs onCreateView to have run, since the adapter and views are used unchecked. A null or
     * empty list only toggles visibility, so the adapter keeps its earlier items hidden behind the
     * empty text.
     */
    public void updateList() {
        List<ChatNew> chatList = activity.getChatNewList();
        if (chatList == null || chatList.isEmpty()) {
            showEmptyText();
        } else {
            adapterChatNews.updateContactList(chatList);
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

    /**
     * Returns null until onCreateView has run, because initViews is what fills the field.
     */
    public ProgressBar getProgressBarScreen() {
        return progressBarScreen;
    }

    public TextView getErrorText() {
        return errorText;
    }
}
