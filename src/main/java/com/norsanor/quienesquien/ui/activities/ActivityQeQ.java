/*
 * Hosts the main screen: a toolbar, a fragment container, a bottom navigation bar and a start-side
 * drawer that lists the menu apps unwrapped from the launching intent. onCreate finds the views,
 * fills the drawer and attaches click listeners before it clicks a bottom item for the requested
 * start screen, so that click reaches the shared listener. A global layout listener compares the
 * root height with the container height to detect the soft keyboard, and the bar is hidden while
 * the keyboard is shown. Fragments are swapped in the one container through replaceFragment, and
 * onActivityResult sends image crop and other results to the current profile fragment.
 */
package com.norsanor.quienesquien.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.DrawerLayoutListAdapter;
import com.norsanor.quienesquien.interfaces.DrawerLayoutInterface;
import com.norsanor.quienesquien.listeners.MainContainerOnGlobalLayout;
import com.norsanor.quienesquien.listeners.keyboardstatuslistener.KeyboardStatusListener;
import com.norsanor.quienesquien.listeners.onclicklistener.BottomNavigationViewOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.MenuOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ToolbarMenuOnClickListeners;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.base.BaseActivity;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ActivityQeQ extends BaseActivity implements DrawerLayoutInterface, KeyboardStatusListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private NorsanorToolbar norsanorToolbar;

    private LinearLayout mainContainer;
    private FrameLayout fragmentContainer;

    private BottomNavigationViewEx bnve;
    private BottomNavigationItemView homeItem, favItem, profileItem;

    private DrawerLayout drawerLayout;
    private ListView listView;

    private ImageView menuCloseButton, imageViewOpenDrawer, imageViewProfile;
    private TextView allAppsButtonTxt, logOutButton;

    /**
     * Filled only by getMenuAppsArrayFromBundle, which runs in onCreate, so getMenuAppArrayList
     * returns null before then.
     */
    private ArrayList<MenuApp> menuAppArrayList;

    /**
     * Points at this activity, so the layout listener calls onKeyboardStatusChange here.
     */
    private KeyboardStatusListener keyboardStatusListener;
    /**
     * Starts hidden, so the bar stays visible until the first layout change.
     */
    private int softKeyboardStatus = STATUS_HIDDEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only finds views once the layout is
        // inflated.
        setContentView(R.layout.activity_main2);
        initViews();
        setDrawerLayoutAdapter();
        setOnClick();
        // Runs after setOnClick, because performClick only calls the listener already set on the
        // item view.
        initialFragment();
        setMainContainer();
        setToolbar();
        setKeyboardStatusListener();
    }

    private void setKeyboardStatusListener() {
        keyboardStatusListener = this;
        final View activityRootView = findViewById(R.id.main_container);
        final Activity activity = this;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The container shrinks while the keyboard is shown, so the gap grows. With a 1920
                // px root, a 1100 px container and a density of 3, the gap is 820 px, which is
                // above 200 dp = 600 px, so the status is active.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                int status;
                if (heightDiff > dpToPx(activity, 200)) {
                    status = STATUS_ACTIVE;
                } else {
                    status = STATUS_HIDDEN;
                }
                // Only a change is reported, so the many layout passes with an unchanged state do
                // not toggle the bar again.
                if (softKeyboardStatus == status) return;
                softKeyboardStatus = status;
                keyboardStatusListener.onKeyboardStatusChange(softKeyboardStatus);
            }
        });
    }

    /**
     * applyDimension multiplies by the screen density, so 200 dp at density 2.0 gives 400 px.
     */
    private float dpToPx(Context ctx, float valueInDp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so an open drawer closes before the activity
        // handles back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.drawer_layout_list);

        bnve = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation);
        // Turns off the library view's animation and both shifting modes for the three items.
        bnve.enableAnimation(false);
        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        // These are the item views inside bnve, found by their menu ids and cast so each can take
        // its own click listener and performClick.
        homeItem = (BottomNavigationItemView) findViewById(R.id.action_inicio);
        favItem = (BottomNavigationItemView) findViewById(R.id.action_favorites);
        profileItem = (BottomNavigationItemView) findViewById(R.id.action_profile);

        imageViewOpenDrawer = (ImageView) findViewById(R.id.toolbar_open_menu);
        imageViewProfile = (ImageView) findViewById(R.id.toolbar_profile);

        menuCloseButton = (ImageView) findViewById(R.id.menu_close_button);
        allAppsButtonTxt = (TextView) findViewById(R.id.menu_list_view_all_apps);
        logOutButton = (TextView) findViewById(R.id.menu_list_view_logout);
    }

    private void initialFragment() {
        // The default is -1 when the extra is missing. Any value other than 1 or 2 clicks no item,
        // so no fragment is placed from here.
        int openFragment = getIntent().getIntExtra("menu_apps_id", -1);

        switch (openFragment){
            case 1:
                profileItem.performClick();
                break;
            case 2:
                homeItem.performClick();
                break;
        }
    }

    private void setDrawerLayoutAdapter() {
        // Also stores the unwrapped list in menuAppArrayList as a side effect.
        listView.setAdapter(new DrawerLayoutListAdapter(this, getMenuAppsArrayFromBundle()));
    }

    private void setOnClick() {
        // Bottom navigation bar listener
        BottomNavigationViewOnClickListener bnvocl = new BottomNavigationViewOnClickListener(this, homeItem,
                favItem, profileItem);
        // All three items share one listener instance, which was also given all three item views.
        homeItem.setOnClickListener(bnvocl);
        favItem.setOnClickListener(bnvocl);
        profileItem.setOnClickListener(bnvocl);
        // Toolbar menu item listeners
        ToolbarMenuOnClickListeners tmocl = new ToolbarMenuOnClickListeners(this);
        imageViewOpenDrawer.setOnClickListener(tmocl);
        imageViewProfile.setOnClickListener(tmocl);
        // Menu listeners
        MenuOnClickListener moc = new MenuOnClickListener(this);
        menuCloseButton.setOnClickListener(moc);
        allAppsButtonTxt.setOnClickListener(moc);
        logOutButton.setOnClickListener(moc);
    }

    private void setMainContainer() {
        // The listener is called on every layout pass of the container.
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainContainerOnGlobalLayout(this, mainContainer));
    }

    private void setToolbar() {
        norsanorToolbar = new NorsanorToolbar(this, toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the two
        // calls must stay in this order.
        setSupportActionBar(norsanorToolbar.getToolbar());
        norsanorToolbar.setActionBar(getSupportActionBar());
    }

    public Fragment getCurrentFragment() {
        // Returns null while the container holds no fragment.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so a back press plays the
        // slide in reverse.
        if (animate) fts.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        fts.replace(R.id.fragment_container, fragment);
        // With the back stack, super.onBackPressed restores the previous fragment instead of
        // closing the activity.
        if (addToBackStack) fts.addToBackStack(null);
        // commit is applied later, so getCurrentFragment called right after can still return the
        // old fragment.
        fts.commit();
    }

    @Override
    public void openDrawerLayout(){
        // The null check covers calls made before initViews has run.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
            closeKeyboard();
        }
    }

    @Override
    public void closeDrawerLayout(){
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
            closeKeyboard();
        }
    }

    private void closeKeyboard() {
        // With no focused view there is no window token, and the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
        Parcelable wrapped = getIntent().getParcelableExtra("menu_apps");
        // Parcels.unwrap rebuilds the list from the wrapper stored under the same key by the
        // caller.
        menuAppArrayList = Parcels.unwrap(wrapped);
        return menuAppArrayList;
    }

    @Override
    public ArrayList<MenuApp> getMenuAppArrayList() {
        return menuAppArrayList;
    }

    @Override
    public void onKeyboardStatusChange(int status) {
        // Other status values are ignored.
        switch (status) {
            // Both constants come from the implemented KeyboardStatusListener.
            case STATUS_HIDDEN:
                showBottomBar();
                break;
            case STATUS_ACTIVE:
                hideBottomBar();
                break;
        }
    }

    private void showBottomBar() {
        bnve.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar() {
        // GONE also removes the bar from layout, unlike INVISIBLE, so it takes no space while the
        // keyboard is shown.
        bnve.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop result is forwarded only when the profile fragment is the one currently shown.
        // Otherwise only super receives it.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof FragmentPersonalProfile){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Runs only on RESULT_OK. When reading the picked image needs the storage permission, the
        // permission is requested with code 201 and no crop is started here.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            } else {
                startCropImageActivity(imageUri);
            }
        }

        // Each of the three codes below goes through super and then to the matching result method
        // of the profile fragment. Nothing more happens when another fragment is shown.
        if (requestCode == 140) {
            super.onActivityResult(requestCode, resultCode, data);
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof FragmentPersonalProfile) {
                FragmentPersonalProfile profileFragment = (FragmentPersonalProfile) fragment;
                profileFragment.resultTwitter(requestCode, resultCode, data);
            }
        }

        if (requestCode == 3672) {
            super.onActivityResult(requestCode, resultCode, data);
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof FragmentPersonalProfile) {
                FragmentPersonalProfile profileFragment = (FragmentPersonalProfile) fragment;
                profileFragment.resultLinkedIn(requestCode, resultCode, data);
            }
        }

        if (requestCode == 64206) {
            super.onActivityResult(requestCode, resultCode, data);
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof FragmentPersonalProfile) {
                FragmentPersonalProfile profileFragment = (FragmentPersonalProfile) fragment;
                profileFragment.resultFacebook(requestCode, resultCode, data);
            }
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        // The crop is fixed to a 1:1 square with rotation off and the result capped at 1500 by
        // 1500. start(this) returns the result to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setAllowRotation(false)
                .setAspectRatio(1,1)
                .setFixAspectRatio(true)
                .setActivityTitle("").setMaxCropResultSize(1500,1500)
                .start(this);
    }
}
