/*
 * Opens the screen for one MenuApp entry when it is tapped in ActivityAllApps. The entry's own id
 * picks the target, not the view's id, and every intent carries the full menu list from
 * ActivityAllApps. ActivityAllApps is never finished here, so it stays beneath each screen it
 * opens.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.content.Intent;
import android.view.View;

import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.activities.ActivityWebView;
import com.norsanor.quienesquien.utils.StringUtils;

import org.parceler.Parcels;

public class MenuAppOnClickListener implements View.OnClickListener {


    /**
     * Extra keys shared with DrawerLayoutItemOnClickListener and ToolbarMenuOnClickListeners. The
     * id extra holds the chosen entry's id, and the menu extra holds the Parceler-wrapped list.
     */
    public static final String MENU_APPS_ID_EXTRA = "menu_apps_id";
    public static final String MENU_APPS_EXTRA = "menu_apps";

    private final MenuApp menuApp;

    private ActivityAllApps activityAllApps;

    public MenuAppOnClickListener(ActivityAllApps activityAllApps, MenuApp menuApp) {
        this.menuApp = menuApp;
        this.activityAllApps = activityAllApps;
    }

    @Override
    public void onClick(View view) {
        openSelectedView();
    }

    private void openSelectedView() {
        // Ids 1 and 2 both open ActivityQeQ and differ only in the id extra they put. Ids 3, 4 and
        // -1 open chat, file folder and web view, and any other id does nothing.
        switch (menuApp.getId()) {
            case 1:
                openMainViews();
                break;

            case 2:
                openMainViews();
                break;

            case 3:
                openChatView();
                break;

            case 4:
                openMyBox();
                break;

            case -1:
                openWebView();
                break;

            default:
                break;
        }
    }

    /**
     * Sends only the menu list; no id extra is added, whereas the drawer's chat launch puts 3.
     */
    private void openChatView() {
        Intent intent = new Intent(activityAllApps, ActivityChat.class);
        intent.putExtra(MENU_APPS_EXTRA, Parcels.wrap(activityAllApps.getMenuApps()));
        activityAllApps.startActivity(intent);
    }

    private void openMainViews() {
        Intent intent = new Intent(activityAllApps, ActivityQeQ.class);
        intent.putExtra(MENU_APPS_EXTRA, Parcels.wrap(activityAllApps.getMenuApps()));
        intent.putExtra(MENU_APPS_ID_EXTRA, menuApp.getId());
        activityAllApps.startActivity(intent);
    }


    /**
     * The title is the translated entry name. The type, compared ignoring case, decides whether
     * the value goes under "link" or "html"; any other type starts nothing.
     */
    private void openWebView() {
        Intent intent = new Intent(activityAllApps, ActivityWebView.class);
        intent.putExtra(MENU_APPS_EXTRA, Parcels.wrap(activityAllApps.getMenuApps()));
        intent.putExtra(MENU_APPS_ID_EXTRA, menuApp.getId());
        intent.putExtra("title", StringUtils.getTranslatedString(menuApp.getName()));

        if (menuApp.getType().equalsIgnoreCase("Link")) {
            openWebViewFromLink(intent);
        } else if (menuApp.getType().equalsIgnoreCase("Html")) {
            openWebViewFromHTML(intent);
        }
    }

    /**
     * Like openChatView, sends the menu list without an id extra.
     */
    private void openMyBox() {
        Intent intent = new Intent(activityAllApps, ActivityFileFolder.class);
        intent.putExtra(MENU_APPS_EXTRA, Parcels.wrap(activityAllApps.getMenuApps()));
        activityAllApps.startActivity(intent);
    }

    private void openWebViewFromLink(Intent intent) {
        intent.putExtra("link", menuApp.getValue());
        activityAllApps.startActivity(intent);
    }

    private void openWebViewFromHTML(Intent intent) {
        intent.putExtra("html", menuApp.getValue());
        activityAllApps.startActivity(intent);
    }
}
