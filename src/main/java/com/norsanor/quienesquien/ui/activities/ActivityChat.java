/*
 * Hosts the chat screen: a drawer listing menu apps, a bottom bar that switches among news, active
 * and my-conversation fragments, and a periodic refresh of the chat lists. onCreate wires views
 * and listeners, shows a spinner and queues one GetChatsRequest. updateChatsList takes the three
 * lists, stores them, picks the first fragment only when none is shown yet, tells the visible
 * fragment to update and re-arms the countdown. Fragments reach the lists through the getters. The
 * CountDownTimer exists only between onResume and onPause, and each time it expires it queues
 * another fetch.
 */
package com.norsanor.quienesquien.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.DrawerLayoutListAdapter;
import com.norsanor.quienesquien.interfaces.DrawerLayoutInterface;
import com.norsanor.quienesquien.listeners.MainContainerOnGlobalLayout;
import com.norsanor.quienesquien.listeners.onclicklistener.BottomNavigationViewChatOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.MenuOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ToolbarMenuOnClickListeners;
import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.model.ChatNew;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.base.BaseActivity;
import com.norsanor.quienesquien.ui.fragment.FragmentChatActives;
import com.norsanor.quienesquien.ui.fragment.FragmentChatMyConversation;
import com.norsanor.quienesquien.ui.fragment.FragmentChatNews;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetChatsRequest;
import com.norsanor.quienesquien.webservice.response.GetChatsResponse;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ActivityChat extends BaseActivity implements DrawerLayoutInterface {

    /**
     * Tick interval of 1,000 ms; onTick is empty, so only the end of the countdown matters.
     */
    private static final int TIMER_REFRESH_FREQUENCY = 1 * 1000;

    /**
     * 1 * 1000 * 10 = 10,000 ms from the last restart until the next fetch is queued.
     */
    private static final int MILLIS_TO_REFRESH = 1 * 1000 * 10;

    private NorsanorToolbar norsanorToolbar;

    private Toolbar toolbar;

    private BottomNavigationViewEx bnve;

    private TextView toolbarTitle;

    private TextView allAppsButtonTxt;

    private TextView logOutButton;

    private LinearLayout mainContainer;

    private ListView listView;

    private DrawerLayout drawerLayout;

    private ImageView menuCloseButton;

    private ImageView imageViewOpenDrawer;

    private ImageView imageViewProfile;

    private BottomNavigationItemView newItem;

    private BottomNavigationItemView activesItem;

    private BottomNavigationItemView chatsItem;

    private ArrayList<MenuApp> menuAppArrayList;

    private ProgressBar progressBarScreen;

    private FrameLayout fragmentContainer;

    /**
     * Null before onResume and after onPause. restartTimer checks this, so a result that arrives
     * while paused does not restart polling.
     */
    private CountDownTimer timer;

    /**
     * Latest lists from the server; these and the two fields below stay null until updateChatsList
     * first runs.
     */
    private List<ChatActive> chatActivesList;

    private List<ChatActive> chatMyConversationsList;

    private List<ChatNew> chatNewsList;

    /**
     * Chat user id read once in onCreate and sent with every chat fetch; it may be null.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initViews();
        setDrawerLayoutAdapter();
        setOnClick();
        setMainContainer();
        // The spinner stays up until the first call to updateChatsList picks a fragment.
        showLoading();
        setToolbar();
        // userId must be set before getChatsInfo, since the request is built with it.
        userId = getChatUserId();
        getChatsInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not in the foreground; onResume builds a new timer.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new 10 s countdown starts on each resume, separate from the immediate fetch that
        // onCreate queues on first start.
        startTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // The home button goes through onBackPressed, so it closes an open drawer first. The
            // case neither breaks nor returns, so super is still called afterwards.
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
            }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Lists are stored before any fragment is touched, so anything reading the getters during the
     * steps below sees the new data.
     */
    public void updateChatsList(List<ChatNew> chatNewList,
                                List<ChatActive> chatActivesList,
                                List<ChatActive> chatMyConversationsList) {
        chatNewsList = chatNewList;
        this.chatActivesList = chatActivesList;
        this.chatMyConversationsList = chatMyConversationsList;
        // Order matters: choose a fragment only on the first answer, then update whichever
        // fragment is shown, then start the 10 s countdown again from now.
        setInitialFragmentAndHideLoadingIfNeeded();
        updateCurrentFragment();
        restartTimer();
    }

    public void errorScreen() {
        showErrorScreen();
        // A failed request re-arms the countdown too, so polling goes on after a brief failure.
        restartTimer();
    }

    public List<ChatNew> getChatNewList() {
        return chatNewsList;
    }

    public List<ChatActive> getChatActivesList() {
        return chatActivesList;
    }

    public List<ChatActive> getChatMyConversationsList() {
        return chatMyConversationsList;
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.drawer_layout_list);
        imageViewOpenDrawer = (ImageView) findViewById(R.id.toolbar_open_menu);
        imageViewProfile = (ImageView) findViewById(R.id.toolbar_profile);
        bnve = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation_chat);
        bnve.enableAnimation(false);
        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        newItem = (BottomNavigationItemView) findViewById(R.id.action_news);
        activesItem = (BottomNavigationItemView) findViewById(R.id.action_actives);
        chatsItem = (BottomNavigationItemView) findViewById(R.id.action_chats);
        menuCloseButton = (ImageView) findViewById(R.id.menu_close_button);
        allAppsButtonTxt = (TextView) findViewById(R.id.menu_list_view_all_apps);
        logOutButton = (TextView) findViewById(R.id.menu_list_view_logout);
        progressBarScreen = (ProgressBar) findViewById(R.id.progress_bar_loading);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
    }

    private void setDrawerLayoutAdapter() {
        // Drawer items come from the menu_apps extra of the launching intent.
        listView.setAdapter(new DrawerLayoutListAdapter(ActivityChat.this, getMenuAppsArrayFromBundle()));
    }

    private void setOnClick() {
        // One listener instance serves all three bottom items and is given all three views.
        BottomNavigationViewChatOnClickListener lst = new BottomNavigationViewChatOnClickListener(this,
                newItem, activesItem, chatsItem);
        newItem.setOnClickListener(lst);
        activesItem.setOnClickListener(lst);
        chatsItem.setOnClickListener(lst);
        ToolbarMenuOnClickListeners listener = new ToolbarMenuOnClickListeners(this);
        imageViewOpenDrawer.setOnClickListener(listener);
        imageViewProfile.setOnClickListener(listener);
        MenuOnClickListener menuListener = new MenuOnClickListener(this);
        menuCloseButton.setOnClickListener(menuListener);
        allAppsButtonTxt.setOnClickListener(menuListener);
        logOutButton.setOnClickListener(menuListener);
    }

    private void setMainContainer() {
        // The listener stays registered and runs on every global layout pass of the main
        // container.
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainContainerOnGlobalLayout(ActivityChat.this,mainContainer));
    }

    private void showFragmentContainer() {
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        progressBarScreen.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBarScreen.setVisibility(View.GONE);
    }

    private void getChatsInfo() {
        getConversationsFromServer();
    }

    private void getConversationsFromServer() {
        ServerRequest requestQueue = ServerRequest.getInstance(this);
        GetChatsRequest request = new GetChatsRequest(new GetChatsResponse(this), userId);
        requestQueue.addToRequestQueue(request);
    }

    private void showErrorScreen() {
        // Only the news and actives fragments get their error text shown. With no fragment yet, or
        // with the my-conversation fragment, nothing changes and the spinner stays visible.
        if (getCurrentFragment() instanceof  FragmentChatNews) {
            ((FragmentChatNews) getCurrentFragment()).getErrorText().setVisibility(View.VISIBLE);
        } else if (getCurrentFragment() instanceof FragmentChatActives) {
            ((FragmentChatActives) getCurrentFragment()).getErrorText().setVisibility(View.VISIBLE);
        }
    }

    private String getChatUserId() {
        Preferences preferences = Preferences.getInstance();
        try {
            // getChatSectionName may return null; the resulting NullPointerException is caught
            // here and turned into a null id.
            return preferences.getChatSectionName(this).getId();
        } catch (NullPointerException e) {
            return null;
        }
    }

    private void setToolbar() {
        norsanorToolbar = new NorsanorToolbar(this,toolbar);
        setSupportActionBar(norsanorToolbar.getToolbar());
        norsanorToolbar.setActionBar(getSupportActionBar());
        toolbarTitle.setText(R.string.activity_chat_new_chats);
    }

    public Fragment getCurrentFragment() {
        // The current fragment is whatever occupies fragment_container; this is null before the
        // first one is placed.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void replaceFragment(Fragment fragment,boolean addToBackStack,boolean animateTransition) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit: moving forward slides
        // content to the left, and going back slides it to the right.
        if (animateTransition)
            transaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left,
                R.anim.slide_in_left,R.anim.slide_out_right);
        transaction.replace(R.id.fragment_container, fragment);
        // Adds an unnamed back-stack entry, so back returns to the previous fragment before it
        // leaves the activity.
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void openDrawerLayout() {
        // The null check guards against calls made before initViews has run.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
            closeKeyboard();
        }
    }

    @Override
    public void closeDrawerLayout() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
            closeKeyboard();
        }
    }

    private void closeKeyboard() {
        View view = getCurrentFocus();
        // hideSoftInputFromWindow needs a window token, which is taken from the focused view; with
        // nothing focused, the keyboard is left alone.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public NorsanorToolbar getNorsanorToolbar() {
        return norsanorToolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    private ArrayList<MenuApp> getMenuAppsArrayFromBundle() {
        // Reads the same menu_apps key that ActivityAllApps uses. The unwrapped list is cached in
        // menuAppArrayList, and getMenuAppArrayList returns that cache.
        Parcelable parcelable = getIntent().getParcelableExtra("menu_apps");
        menuAppArrayList = Parcels.unwrap(parcelable);
        return menuAppArrayList;
    }

    private void startTimer() {
        // Each resume stores a new timer here; because stopTimer cancels and nulls the old one on
        // pause, two timers do not run at once.
        timer = new CountDownTimer(MILLIS_TO_REFRESH,TIMER_REFRESH_FREQUENCY) {
            // Per-second ticks are ignored.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Fires once per countdown. The timer runs again when updateChatsList or
                // errorScreen restarts it, so polling continues after each answer.
                getConversationsFromServer();
            }
        }.start();
    }

    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
            // start resets the full 10,000 ms, so each call pushes the next fetch that far from
            // now.
            timer.start();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateCurrentFragment() {
        if (getCurrentFragment() instanceof FragmentChatNews) {
            ((FragmentChatNews) getCurrentFragment()).updateList();
        } else if (getCurrentFragment() instanceof FragmentChatActives) {
            ((FragmentChatActives) getCurrentFragment()).updateList();
        } else if (getCurrentFragment() instanceof FragmentChatMyConversation) {
            ((FragmentChatMyConversation) getCurrentFragment()).updateList();
        }
    }

    private void setInitialFragmentAndHideLoadingIfNeeded() {
        // Runs only while no fragment is shown, so later refreshes keep the tab the user chose.
        // performClick hands the choice to the bottom-bar listener.
        if (getCurrentFragment() == null) {
            // The news list must not be null here. With zero new chats the actives tab and its
            // title are chosen; with one or more, the news tab is chosen.
            if (!getChatNewList().isEmpty()) {
                toolbarTitle.setText(R.string.activity_chat_new_chats);
                newItem.performClick();
            } else {
                activesItem.performClick();
                toolbarTitle.setText(R.string.activity_chat_active_chats);
            }
            hideLoading();
            showFragmentContainer();
        }
    }

    @Override
    public ArrayList<MenuApp> getMenuAppArrayList() {
        return menuAppArrayList;
    }
}
