/*
 * Shows the host chat activity's active-chat list in a vertical RecyclerView, or an empty-state
 * text when that list is null or empty. onCreate caches the host activity and its toolbar,
 * onCreateView inflates the layout, looks up the views and attaches a fresh adapter, and onResume
 * hides the toolbar's home button and refills the list. No list is stored here: each updateList
 * call pulls the current list from the host and hands it to the adapter, so the views and adapter
 * must exist before it runs.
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
import com.norsanor.quienesquien.adapters.AdapterChatActives;
import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;

import java.util.List;

public class FragmentChatActives extends Fragment {

    private RecyclerView chatRecyclerView;
    private AdapterChatActives adapterChatActives;
    private TextView emptyTextView;
    private TextView errorText;

    private NorsanorToolbar norsanorToolbar;
    private View fragmentView;
    private ActivityChat activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ActivityChat; any other host makes this cast throw
        // ClassCastException when the fragment is created.
        activity = (ActivityChat) getActivity();
        // Runs after the cast so the activity field is already set; the toolbar is fetched once
        // here and stays null when no activity is attached.
        norsanorToolbar = getNorsanorToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = getFragmentView(inflater, container);
        initViews();
        setChatActivesRecyclerView();
        return fragmentView;
    }

    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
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
        if (norsanorToolbar != null) {
            norsanorToolbar.setHomeButtonVisible(false);
        }
    }

    private void initViews() {
        chatRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.fragment_chat_actives_recycler);
        emptyTextView = (TextView) fragmentView.findViewById(R.id.fragment_chat_actives_empty);
        errorText = (TextView) fragmentView.findViewById(R.id.fragment_chat_list_error);
    }

    private void setChatActivesRecyclerView() {
        // Tells RecyclerView that adapter changes don't alter its own size, so item updates skip a
        // relayout of the RecyclerView itself.
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setAdapter(getChatActivesAdapter());
        // LinearLayoutManager lays items out vertically by default, using the host activity as
        // context.
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private AdapterChatActives getChatActivesAdapter() {
        adapterChatActives = new AdapterChatActives(this);
        return adapterChatActives;
    }

    /**
     * Public so other code can refresh the list, but it needs onCreateView to have run, since it
     * uses the adapter and views without null checks. On a null or empty list the adapter is not
     * touched and keeps its earlier items, which are just hidden.
     */
    public void updateList() {
        List<ChatActive> chatList = activity.getChatActivesList();
        if (chatList == null || chatList.isEmpty()) {
            showEmptyText();
        } else {
            adapterChatActives.updateContactList(chatList);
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
     * Exposed for other code; this fragment looks the view up but never changes its text or
     * visibility itself.
     */
    public TextView getErrorText() {
        return errorText;
    }
}
