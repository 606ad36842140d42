/*
 * Decides what the app shows at the login entry point: normally the login fragment under the app
 * toolbar, but a chat notification for a logged-in user jumps to the chat. onCreate builds the
 * toolbar first, then checks the launch intent's "screen" extra together with the stored token and
 * database flag. When both hold, openChat starts the app list and the chat as one stack and this
 * screen finishes. Otherwise it adds the login fragment, but only on a fresh start.
 */
package com.norsanor.quienesquien.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.listeners.onclicklistener.MenuAppOnClickListener;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.fragment.FragmentLogin;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.norsanor.quienesquien.utils.MessageReceivedService;
import com.norsanor.quienesquien.utils.Preferences;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Login screen hosting FragmentLogin. Opened from a chat notification (extra "screen" = "chat")
 * while a user is logged in, it goes straight to the chat screen instead.
 */
public class ActivityLogin extends AppCompatActivity {

    /**
     * Built once in setToolbar and shared with the hosted fragment through getNorsanorToolbar.
     */
    private NorsanorToolbar norsanorToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The toolbar must exist before the fragment is created, since FragmentLogin reads it in
        // its onCreate.
        setToolbar();
        // Both conditions are needed: a chat extra with nobody logged in falls through to the
        // normal login form.
        if (isChatRequested() && isUserLogged()) {
            openChat();
            return;
        }
        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            addLoginFragment();
        }
    }

    /**
     * Valid only after onCreate has run setToolbar; before that it returns null.
     */
    public NorsanorToolbar getNorsanorToolbar() {
        return norsanorToolbar;
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        norsanorToolbar = new NorsanorToolbar(this, toolbar);
        // getSupportActionBar returns the bar built from this toolbar only after
        // setSupportActionBar, so these two calls must stay in this order.
        setSupportActionBar(norsanorToolbar.getToolbar());
        norsanorToolbar.setActionBar(getSupportActionBar());
    }

    private void addLoginFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds a single login fragment.
        transaction.replace(R.id.fragment_container, new FragmentLogin());
        transaction.commit();
    }

    private boolean isChatRequested() {
        return MessageReceivedService.CHAT.equals(getIntent().getStringExtra(MessageReceivedService.SCREEN));
    }

    /**
     * The same test as the splash screen: a stored token and a finished database load.
     */
    private boolean isUserLogged() {
        Preferences preferences = Preferences.getInstance();
        String token = preferences.getPreferenceString(this, Preferences.USER_TOKEN, "");
        boolean successLoadDb = preferences.getPreferenceBoolean(this, Preferences.SUCCESS_LOAD_DB, false);
        // The empty default means a missing token counts as logged out; a token "abc" with
        // SUCCESS_LOAD_DB still false also returns false.
        return !token.isEmpty() && successLoadDb;
    }

    /**
     * Opens the chat on top of the app list, as a tap on the chat tile would, so back from the
     * chat returns to the app list. The drawer gets the menu apps stored by the last download.
     */
    private void openChat() {
        ArrayList<MenuApp> menuApps = Preferences.getInstance().getMenuAppsWrapper(this).getApps();
        // A missing stored list becomes an empty one, so the chat always receives a list to wrap.
        if (menuApps == null) menuApps = new ArrayList<>();

        Intent allAppsIntent = new Intent(this, ActivityAllApps.class);
        Intent chatIntent = new Intent(this, ActivityChat.class);
        chatIntent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(menuApps));
        // Both screens start together; the last intent is shown and the first sits beneath it.
        startActivities(new Intent[]{allAppsIntent, chatIntent});
        // Without finish, back from the app list would land on this login screen again.
        finish();
    }
}
