/*
 * Handles taps on navigation-drawer entries by sending the user to the screen the tapped entry
 * stands for. onClick maps the tapped view's id to a target. Profile and search are fragments
 * hosted by ActivityQeQ: when the activity is already ActivityQeQ, the fragment is swapped in
 * place and the drawer is closed; otherwise a new activity is started. Each launched intent
 * carries the target id and the current activity's menu list, read through DrawerLayoutInterface
 * and wrapped with Parceler. The launching activity is then finished unless it is ActivityAllApps,
 * except for the file folder screen, which never finishes it.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.interfaces.DrawerLayoutInterface;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.activities.ActivityWebView;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.ui.fragment.FragmentSearch;
import com.norsanor.quienesquien.utils.StringUtils;

import java.util.ArrayList;

import org.parceler.Parcels;

public class DrawerLayoutItemOnClickListener implements View.OnClickListener {

    private Activity activity;
    /**
     * Only changeToWebView reads this entry, for its name, type and value; the other targets are
     * fixed by the view id.
     */
    private MenuApp menuApp;

    public DrawerLayoutItemOnClickListener(Activity activity, MenuApp menuApp) {
        this.activity = activity;
        this.menuApp = menuApp;
    }

    @Override
    public void onClick(View view) {
        // Cases 1 to 4 and -1 are the same ids that MenuAppOnClickListener reads from
        // MenuApp.getId(). Any other view id does nothing.
        switch (view.getId()) {
            case 1:
                changeToProfile();
                break;

            case 2:
                changeToSearch();
                break;

            case 3:
                changeToChat();
                break;

            case 4:
                changeToMyBox();
                break;

            case -1:
                changeToWebView();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the personal profile. If the profile fragment is already current, the tap only closes
     * the drawer, so the fragment is not rebuilt.
     */
    private void changeToProfile() {
        if (activity instanceof ActivityQeQ) {
            Fragment fragment = ((ActivityQeQ) activity).getCurrentFragment();
            if (!(fragment instanceof FragmentPersonalProfile)) {
                FragmentPersonalProfile fragmentPersonalProfile = new FragmentPersonalProfile();
                ((ActivityQeQ) activity).replaceFragment(fragmentPersonalProfile,false,false);
                ((ActivityQeQ) activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_profile));
            }
            ((ActivityQeQ) activity).closeDrawerLayout();
        } else {
            // Puts id 1 under MENU_APPS_ID_EXTRA, the same value MenuAppOnClickListener passes to
            // ActivityQeQ for the profile entry.
            final Intent intent = new Intent(activity, ActivityQeQ.class);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_ID_EXTRA, 1);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(getMenuApps()));
            activity.startActivity(intent);

            // ActivityAllApps is left running beneath the new screen. Any other activity is
            // finished, so going back does not return to it.
            if (!(activity instanceof ActivityAllApps)) {
                activity.finish();
            }
        }
    }

    /**
     * Inside ActivityChat already, only the drawer is closed. Otherwise ActivityChat is started
     * with id 3 and the menu list.
     */
    private void changeToChat() {
        if (activity instanceof ActivityChat) {
            ((ActivityChat) activity).closeDrawerLayout();
        } else {
            final Intent intent = new Intent(activity, ActivityChat.class);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_ID_EXTRA, 3);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(getMenuApps()));
            activity.startActivity(intent);

            if (!(activity instanceof ActivityAllApps)) {
                activity.finish();
            }
        }
    }

    /**
     * Follows the same flow as changeToProfile, with FragmentSearch, its own toolbar title and id
     * 2. The one difference is that the drawer is closed through DrawerLayoutInterface.
     */
    private void changeToSearch() {
        if (activity instanceof ActivityQeQ) {
            Fragment fragment = ((ActivityQeQ) activity).getCurrentFragment();
            if (!(fragment instanceof FragmentSearch)) {
                FragmentSearch fragmentSearch = new FragmentSearch();
                ((ActivityQeQ) activity).replaceFragment(fragmentSearch, false,false);
                ((ActivityQeQ) activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_qeq));
            }
            ((DrawerLayoutInterface) activity).closeDrawerLayout();
        } else {
            final Intent intent = new Intent(activity, ActivityQeQ.class);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_ID_EXTRA, 2);
            intent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(getMenuApps()));
            activity.startActivity(intent);

            if (!(activity instanceof ActivityAllApps)) {
                activity.finish();
            }
        }
    }


    /**
     * Builds a single intent for both web forms, holding id -1, the menu list and the translated
     * entry name as "title". The entry type then decides which content extra is added.
     */
    private void changeToWebView() {
        Intent intent = new Intent(activity, ActivityWebView.class);
        intent.putExtra(MenuAppOnClickListener.MENU_APPS_ID_EXTRA, -1);
        intent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(getMenuApps()));
        intent.putExtra("title", StringUtils.getTranslatedString(menuApp.getName()));
        // The type comparison ignores case, so "LINK" and "link" both take the link path. A type
        // that is neither Link nor Html starts nothing and leaves the current activity open.
        if (menuApp.getType().equalsIgnoreCase("Link")) {
            openWebViewFromLink(intent);
        } else if (menuApp.getType().equalsIgnoreCase("Html")) {
            openWebViewFromHTML(intent);
        }
    }


    /**
     * Puts the entry value under the "link" extra, starts ActivityWebView, and finishes the
     * current activity unless it is ActivityAllApps.
     */
    private void openWebViewFromLink(Intent intent) {
        intent.putExtra("link", menuApp.getValue());
        activity.startActivity(intent);

        if (!(activity instanceof ActivityAllApps)) {
            activity.finish();
        }
    }

    /**
     * Works like openWebViewFromLink, but the value goes under the "html" extra.
     */
    private void openWebViewFromHTML(Intent intent) {
        intent.putExtra("html", menuApp.getValue());
        activity.startActivity(intent);

        if (!(activity instanceof ActivityAllApps)) {
            activity.finish();
        }
    }

    /**
     * Starts ActivityFileFolder with id 4. Unlike the other targets, it never finishes the current
     * activity, which stays beneath the new screen.
     */
    private void changeToMyBox() {
        final Intent intent = new Intent(activity, ActivityFileFolder.class);
        intent.putExtra(MenuAppOnClickListener.MENU_APPS_ID_EXTRA, 4);
        intent.putExtra(MenuAppOnClickListener.MENU_APPS_EXTRA, Parcels.wrap(getMenuApps()));
        activity.startActivity(intent);
    }

    /**
     * Returns the current activity's menu list. If the activity does not implement
     * DrawerLayoutInterface, the cast throws ClassCastException and null is returned instead, and
     * that null is what callers pass to Parcels.wrap.
     */
    private ArrayList<MenuApp> getMenuApps() {
        try {
            return ((DrawerLayoutInterface) activity).getMenuAppArrayList();
        } catch (ClassCastException e) {
            return null;
        }
    }
}
