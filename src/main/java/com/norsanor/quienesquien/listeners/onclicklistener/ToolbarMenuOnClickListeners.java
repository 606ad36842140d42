/*
 * Handles the toolbar's menu and profile buttons. The menu button opens the drawer through
 * DrawerLayoutInterface. The profile button shows FragmentPersonalProfile in place when the
 * activity is ActivityQeQ. Otherwise it starts ActivityQeQ with id 1 and the menu list, then
 * finishes the current activity.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.interfaces.DrawerLayoutInterface;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ToolbarMenuOnClickListeners implements View.OnClickListener {

    private Activity activity;

    public ToolbarMenuOnClickListeners(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_open_menu:
                openDrawer();
                break;

            case R.id.toolbar_profile:
                openProfileFragment();
                break;
        }
    }

    /**
     * The cast throws ClassCastException when the activity does not implement
     * DrawerLayoutInterface, and nothing here catches it.
     */
    private void openDrawer() {
        ((DrawerLayoutInterface) activity).openDrawerLayout();
    }

    private void openProfileFragment() {
        if (activity instanceof ActivityQeQ) {

            // Swaps only when the profile is not already current, so repeated taps do not rebuild
            // it. Unlike the drawer's profile entry, this path leaves the drawer as it is.
            if (!(((ActivityQeQ) activity).getCurrentFragment() instanceof FragmentPersonalProfile)) {
                FragmentPersonalProfile fragmentPersonalProfile = new FragmentPersonalProfile();
                ((ActivityQeQ) activity).replaceFragment(fragmentPersonalProfile, false, false);
                ((ActivityQeQ) activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_profile));
            }
        } else {
            final Intent intent = new Intent(activity, ActivityQeQ.class);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_ID_EXTRA, 1);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(getMenuAppArrayList()));
            activity.startActivity(intent);
            // Unlike the drawer's profile entry, the current activity is finished here even when
            // it is ActivityAllApps.
            activity.finish();
        }
    }

    /**
     * Works the same way as DrawerLayoutItemOnClickListener.getMenuApps: it returns null when the
     * activity does not implement DrawerLayoutInterface.
     */
    private ArrayList<MenuApp> getMenuAppArrayList() {
        try {
            return ((DrawerLayoutInterface) activity).getMenuAppArrayList();
        } catch (ClassCastException e) {
            return null;
        }
    }
}
