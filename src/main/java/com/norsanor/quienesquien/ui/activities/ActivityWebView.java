/*
 * Builds a screen that shows one web menu app and the shared drawer menu. onCreate runs a fixed
 * order: it finds the views, fills the drawer from the Parcels-wrapped menu list in the intent,
 * wires the toolbar and menu listeners, titles the toolbar from the intent, and then loads the
 * page or markup. The drawer interface methods let the shared listeners open and close the drawer
 * and read the same menu list. The web view's history takes part in back navigation, and the
 * toolbar's home button follows the same path as back.
 */
package com.norsanor.quienesquien.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.DrawerLayoutListAdapter;
import com.norsanor.quienesquien.interfaces.DrawerLayoutInterface;
import com.norsanor.quienesquien.listeners.onclicklistener.MenuOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ToolbarMenuOnClickListeners;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.base.BaseActivity;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Shows one web menu app under its title: the page at the extra "link", or the markup in the
 * extra "html". Carries the same drawer menu as the other app screens.
 */
public class ActivityWebView extends BaseActivity implements DrawerLayoutInterface {

    /**
     * Intent extra keys the sender must use; a missing title leaves the toolbar title empty.
     */
    private static final String TITLE_EXTRA = "title";
    private static final String LINK_EXTRA = "link";
    private static final String HTML_EXTRA = "html";

    private NorsanorToolbar norsanorToolbar;

    private Toolbar toolbar;

    private TextView toolbarTitle;

    private TextView allAppsButtonTxt;

    private TextView logOutButton;

    private ListView listView;

    private DrawerLayout drawerLayout;

    private ImageView menuCloseButton;

    private ImageView imageViewOpenDrawer;

    private ImageView imageViewProfile;

    private WebView webView;

    /**
     * Filled as a side effect of getMenuAppsArrayFromBundle, so it stays null until
     * setDrawerLayoutAdapter has run.
     */
    private ArrayList<MenuApp> menuAppArrayList;

    /**
     * initViews must come first, since every later step uses the views it looks up, and the
     * listeners are attached before the toolbar is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
        setDrawerLayoutAdapter();
        setOnClick();
        setToolbar();
        loadContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, so it also closes the drawer or steps back
        // in the web history before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then walks back through the pages opened inside the
        // web view, and only then leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.drawer_layout_list);
        imageViewOpenDrawer = (ImageView) findViewById(R.id.toolbar_open_menu);
        imageViewProfile = (ImageView) findViewById(R.id.toolbar_profile);
        menuCloseButton = (ImageView) findViewById(R.id.menu_close_button);
        allAppsButtonTxt = (TextView) findViewById(R.id.menu_list_view_all_apps);
        logOutButton = (TextView) findViewById(R.id.menu_list_view_logout);
        webView = (WebView) findViewById(R.id.web_view);
    }

    private void setDrawerLayoutAdapter() {
        // The adapter and getMenuAppArrayList share one list object, read from the intent once
        // here.
        listView.setAdapter(new DrawerLayoutListAdapter(this, getMenuAppsArrayFromBundle()));
    }

    private void setOnClick() {
        // One toolbar listener serves both the open-menu and profile icons, and one menu listener
        // serves all three drawer controls; they are given this activity.
        ToolbarMenuOnClickListeners listener = new ToolbarMenuOnClickListeners(this);
        imageViewOpenDrawer.setOnClickListener(listener);
        imageViewProfile.setOnClickListener(listener);
        MenuOnClickListener menuListener = new MenuOnClickListener(this);
        menuCloseButton.setOnClickListener(menuListener);
        allAppsButtonTxt.setOnClickListener(menuListener);
        logOutButton.setOnClickListener(menuListener);
    }

    private void setToolbar() {
        norsanorToolbar = new NorsanorToolbar(this, toolbar);
        setSupportActionBar(norsanorToolbar.getToolbar());
        norsanorToolbar.setActionBar(getSupportActionBar());
        // Must follow setSupportActionBar, since the title view belongs to the toolbar that
        // becomes the action bar.
        toolbarTitle.setText(getIntent().getStringExtra(TITLE_EXTRA));
    }

    /**
     * A link is loaded as a page; otherwise the html extra is shown as a document of its own.
     * Links followed inside the page stay in this web view instead of opening a browser.
     */
    private void loadContent() {
        webView.setWebViewClient(new WebViewClient());
        // Menu web apps are pages of the company portal, which rely on scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        String link = getIntent().getStringExtra(LINK_EXTRA);
        String html = getIntent().getStringExtra(HTML_EXTRA);
        // When both extras are present the link wins; with neither, the web view stays blank.
        if (link != null) {
            webView.loadUrl(link);
        } else if (html != null) {
            // With no base URL, relative links inside the markup have nothing to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void openDrawerLayout() {
        // The null check protects against calls made before initViews has run.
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
        // With no focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private ArrayList<MenuApp> getMenuAppsArrayFromBundle() {
        // Reads the list that the sender wraps with Parcels under "menu_apps".
        Parcelable parcelable = getIntent().getParcelableExtra("menu_apps");
        // Returns whatever the sender wrapped; with no extra, the adapter receives a null list.
        menuAppArrayList = Parcels.unwrap(parcelable);
        return menuAppArrayList;
    }

    @Override
    public ArrayList<MenuApp> getMenuAppArrayList() {
        // Used by the shared listeners; null until the drawer adapter has been set in onCreate.
        return menuAppArrayList;
    }
}
