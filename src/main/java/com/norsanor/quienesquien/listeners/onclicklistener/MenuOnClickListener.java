/*
 * Handles the drawer's footer items in any BaseActivity. Every click first closes the drawer. The
 * all-apps item then finishes the current activity, and the logout item calls logOut; any other id
 * only closes the drawer.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.activities.ActivityWebView;
import com.norsanor.quienesquien.ui.activities.base.BaseActivity;

public class MenuOnClickListener implements View.OnClickListener {


    private BaseActivity activity;

    public MenuOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        closeMenu();
        switch (view.getId()) {
            case R.id.menu_list_view_all_apps:
                // Finishing returns to the activity beneath. DrawerLayoutItemOnClickListener and
                // MenuAppOnClickListener both leave ActivityAllApps running when they open another
                // screen from it.
                activity.finish();
                break;
            case R.id.menu_list_view_logout:
                activity.logOut();
                break;
        }
    }

    /**
     * Only these four activity types have their drawer closed; for any other BaseActivity the call
     * does nothing.
     */
    private void closeMenu() {
        if (activity instanceof ActivityQeQ)
            ((ActivityQeQ)activity).closeDrawerLayout();
        else if (activity instanceof ActivityChat)
            ((ActivityChat)activity).closeDrawerLayout();
        else if (activity instanceof ActivityWebView)
            ((ActivityWebView) activity).closeDrawerLayout();
        else if (activity instanceof ActivityFileFolder)
            ((ActivityFileFolder) activity).closeDrawerLayout();
    }
}
