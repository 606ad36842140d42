/*
 * Switches the chat screen between three sections (new, active and own conversations) when their
 * bottom navigation items are clicked. Each case casts the held activity to ActivityChat and does
 * nothing if that section's fragment is already showing. Otherwise it swaps in a fresh fragment,
 * sets the toolbar title from a string resource and dims the other two items. The three item views
 * are kept for the listener's lifetime so the highlight can be updated whichever item is clicked.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.support.design.internal.BottomNavigationItemView;
import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.fragment.FragmentChatActives;
import com.norsanor.quienesquien.ui.fragment.FragmentChatMyConversation;
import com.norsanor.quienesquien.ui.fragment.FragmentChatNews;

public class BottomNavigationViewChatOnClickListener implements View.OnClickListener {

    /**
     * Typed as Activity, but every case casts it to ActivityChat, so the listener only works when
     * attached inside an ActivityChat.
     */
    private final Activity activity;
    private BottomNavigationItemView newItem, activesItem, chatsItem;

    public BottomNavigationViewChatOnClickListener(Activity activity,
                                                   BottomNavigationItemView newItem,
                                                   BottomNavigationItemView activesItem,
                                                   BottomNavigationItemView chatsItem) {
        this.activity = activity;
        this.newItem = newItem;
        this.activesItem = activesItem;
        this.chatsItem = chatsItem;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id match no case and do nothing.
        switch (v.getId()) {
            case R.id.action_news:
                // The instanceof check turns a repeated tap on the current tab into a no-op
                // instead of a redundant fragment replacement.
                if (!(((ActivityChat)activity).getCurrentFragment() instanceof FragmentChatNews)) {
                    FragmentChatNews fragmentChatNews = new FragmentChatNews();
                    ((ActivityChat)activity).replaceFragment(fragmentChatNews, false, false);

                    ((ActivityChat)activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_new_chats));

                    // The selected item goes first; the order of the two dimmed items makes no
                    // difference.
                    setTabAsSelected(newItem, chatsItem, activesItem);
                }
                break;
            case R.id.action_actives:
                if (!(((ActivityChat)activity).getCurrentFragment() instanceof FragmentChatActives)) {
                    FragmentChatActives fragmentChatActives = new FragmentChatActives();
                    ((ActivityChat)activity).replaceFragment(fragmentChatActives, false, false);

                    ((ActivityChat)activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_active_chats));

                    setTabAsSelected(activesItem, newItem, chatsItem);
                }
                break;
            case R.id.action_chats:
                if (!(((ActivityChat)activity).getCurrentFragment() instanceof FragmentChatMyConversation)) {
                    FragmentChatMyConversation fragmentChatMyConversation = new FragmentChatMyConversation();
                    ((ActivityChat)activity).replaceFragment(fragmentChatMyConversation, false, false);

                    ((ActivityChat)activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_chat_list));

                    setTabAsSelected(chatsItem, activesItem, newItem);
                }
                break;
        }
    }

    /**
     * It select tab and remove selection from rest
     * @param itemSelected
     * @param itemNotSelected0
     * @param itemNotSelected1
     */
    private void setTabAsSelected(BottomNavigationItemView itemSelected,
                                  BottomNavigationItemView itemNotSelected0,
                                  BottomNavigationItemView itemNotSelected1) {
        // Opacity alone marks the active tab: 1.0 for the chosen item and 0.3 for the other two.
        itemSelected.setAlpha(1.0f);
        itemNotSelected0.setAlpha(0.3f);
        itemNotSelected1.setAlpha(0.3f);
    }
}
