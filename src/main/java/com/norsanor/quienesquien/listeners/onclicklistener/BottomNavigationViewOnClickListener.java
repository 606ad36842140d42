/*
 * Drives the main screen's bottom navigation, swapping between the search, favourites and personal
 * profile fragments inside ActivityQeQ. Each handled click replaces the fragment, updates the
 * toolbar title and highlights the clicked item while dimming the other two. The search and
 * profile titles come from menu entries stored in Preferences and passed through StringUtils
 * translation. The favourites title is a fixed string resource.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.support.design.internal.BottomNavigationItemView;
import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.fragment.FragmentFavourites;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.ui.fragment.FragmentSearch;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.utils.StringUtils;

public class BottomNavigationViewOnClickListener implements View.OnClickListener {

    private final Activity activity;
    private BottomNavigationItemView homeItem;
    private BottomNavigationItemView favItem;
    private BottomNavigationItemView profileItem;

    public BottomNavigationViewOnClickListener(Activity activity,
                                               BottomNavigationItemView homeItem, BottomNavigationItemView favItem,
                                               BottomNavigationItemView profileItem) {
        this.activity = activity;
        this.homeItem = homeItem;
        this.favItem = favItem;
        this.profileItem = profileItem;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the other two tabs, search has no already-showing check, so tapping it again
            // always builds a new FragmentSearch and resets the title.
            case R.id.action_inicio:
                FragmentSearch fragmentSearch = new FragmentSearch();
                ((ActivityQeQ)activity).replaceFragment(fragmentSearch, false, false);

                Preferences preferences = Preferences.getInstance();
                // Index 2 picks the stored menu entry whose name becomes the search toolbar title,
                // so this relies on preferences holding that entry.
                MenuApp searchMenu = preferences.getMenuApp(activity, 2);
                ((ActivityQeQ)activity).getToolbarTitle().setText(StringUtils.getTranslatedString(searchMenu.getName()));

                setTabAsSelected(homeItem, favItem, profileItem);
                break;
            case R.id.action_favorites:
                // Skipped when favourites is already the current fragment, so repeat taps neither
                // replace it nor touch the title.
                if (!(((ActivityQeQ)activity).getCurrentFragment() instanceof FragmentFavourites)) {
                    FragmentFavourites fragmentFavourites = new FragmentFavourites();
                    ((ActivityQeQ)activity).replaceFragment(fragmentFavourites, false, false);

                    ((ActivityQeQ)activity).getToolbarTitle().setText(activity.getString(R.string.toolbar_norsanor_favourites));

                    setTabAsSelected(favItem, profileItem, homeItem);
                }
                break;
            case R.id.action_profile:
                if (!(((ActivityQeQ)activity).getCurrentFragment() instanceof FragmentPersonalProfile)) {
                    FragmentPersonalProfile fragmentPersonalProfile = new FragmentPersonalProfile();
                    ((ActivityQeQ)activity).replaceFragment(fragmentPersonalProfile, false, false);

                    Preferences preferencesProfile = Preferences.getInstance();
                    // Index 1 picks the stored menu entry used for the profile title, just as
                    // index 2 does for search.
                    MenuApp profileMenu = preferencesProfile.getMenuApp(activity, 1);
                    ((ActivityQeQ)activity).getToolbarTitle().setText(StringUtils.getTranslatedString(profileMenu.getName()));

                    setTabAsSelected(profileItem, homeItem, favItem);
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
        // Opacity alone marks the active tab: 1.0 for the selected item and 0.3 for the other two.
        itemSelected.setAlpha(1.0f);
        itemNotSelected0.setAlpha(0.3f);
        itemNotSelected1.setAlpha(0.3f);
    }
}
