package com.norsanor.quienesquien.apps;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.activities.ActivityWebView;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.ui.fragment.FragmentSearch;
import com.norsanor.quienesquien.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The apps screen: the portal's app list in the grid, its stored copy, the error panel, the chat
 * identity, and opening each kind of app from its tile.
 */
public class AllAppsTest extends AppTestCase {

    /**
     * Expected tile labels in grid order; they are compared with List.equals, so order and count
     * both matter, and they also serve as the English names expected in the stored list.
     */
    private static final List<String> NAMES = Arrays.asList(
            "Who's Who", "My profile", "Chat", "MyBox", "Employee portal", "Notices");

    /**
     * Application context and the Preferences singleton are used only to read back what the app
     * stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences preferences = Preferences.getInstance();

    @Test
    public void gridShowsPortalAppsWithIconsAndStoresListAndChatIdentity() {
        // A good login of the seeded user must land on the grid; the instanceof check fails the
        // test otherwise.
        Activity allApps = logIn("agarcia", "Garcia2024");
        assertTrue(allApps instanceof ActivityAllApps);
        // The lambda re-reads the grid on each pump, because the cells are bound only after the
        // portal's answer is processed.
        pumpUntil("the six tiles", () -> tileNames(allApps).equals(NAMES));
        // Each tile's icon is the server's 64x64 PNG, not the default drawable.
        pumpUntil("the icons", () -> {
            // Only attached children are inspected, so an empty grid would also pass; the six-tile
            // wait before it rules that out.
            RecyclerView grid = allApps.findViewById(R.id.rvApps);
            for (int i = 0; i < grid.getChildCount(); i++) {
                Drawable icon = ((ImageView) grid.getChildAt(i).findViewById(R.id.all_apps_grid_cell_icon)).getDrawable();
                if (!(icon instanceof BitmapDrawable) || ((BitmapDrawable) icon).getBitmap().getWidth() != 64) return false;
            }
            return true;
        });

        List<String> stored = new ArrayList<>();
        // The stored wrapper's names are taken under the "EN" key and must equal the grid's labels
        // in the same order.
        for (MenuApp app : preferences.getMenuAppsWrapper(context).getApps()) stored.add(app.getName().get("EN"));
        assertEquals(NAMES, stored);
        // agarcia is shorter than the old fixed cut: the identity still comes from the chat server.
        pumpUntil("user_chat_info", () -> preferences.getChatSectionName(context) != null);
        assertEquals("7", preferences.getChatSectionName(context).getId());
    }

    @Test
    public void chatIdentityOfLoginWithDomainPrefix() {
        // The backslash-separated prefix is part of the username string; the identity must still
        // resolve, to id "12".
        logIn("acmecorp\\lmartin", "Martin2024");
        pumpUntil("user_chat_info", () -> preferences.getChatSectionName(context) != null);
        assertEquals("12", preferences.getChatSectionName(context).getId());
    }

    @Test
    public void unreadableAnswerShowsStoredList() {
        logIn("agarcia", "Garcia2024");
        // Waiting for the stored list first guarantees there is a copy for the new screen to fall
        // back on.
        pumpUntil("menu_apps stored", () -> preferences.getMenuAppsWrapper(context).getApps() != null);
        // A token the portal no longer takes: the answer is a code without apps.
        preferences.setPreference(context, "user_token", "caducado");

        // A fresh grid screen built after the token is replaced sends its request with the
        // rejected token, so the six tiles can only come from the stored copy.
        Activity allApps = Robolectric.buildActivity(ActivityAllApps.class).setup().get();
        pumpUntil("the stored tiles", () -> tileNames(allApps).equals(NAMES));
        // isShown is false when the panel or any ancestor is hidden, so the fallback must leave
        // the error panel out of sight.
        assertFalse(allApps.findViewById(R.id.menu_apps_error_screen).isShown());
    }

    @Test
    public void networkErrorShowsErrorPanel() throws IOException {
        int closedPort;
        // Binding to port 0 takes a free port and closing the socket leaves nothing listening
        // there, so every connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The JVM-wide default is saved so it can be put back after the test.
        ProxySelector normal = ProxySelector.getDefault();
        // Every connection goes through a proxy that is not there: no answer reaches the app.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host, is routed through the closed port, so the app's
                // request fails at connect time.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // No login is needed: the request is meant to fail before reaching any server.
            Activity allApps = Robolectric.buildActivity(ActivityAllApps.class).setup().get();
            pumpUntil("the error panel", () -> allApps.findViewById(R.id.menu_apps_error_screen).isShown());
            // The error panel must also carry the app's own error string, checked among the texts
            // Host.shownTexts collects.
            assertTrue(Host.shownTexts(allApps).contains(allApps.getString(R.string.all_apps_error)));
        } finally {
            // Restoring in finally matters even on timeout, since later tests in the same JVM
            // share the default selector.
            ProxySelector.setDefault(normal);
        }
    }

    @Test
    public void eachTileOpensItsApp() {
        Activity allApps = logIn("agarcia", "Garcia2024");
        pumpUntil("the six tiles", () -> tileNames(allApps).equals(NAMES));

        Activity search = openTile(allApps, "Who's Who");
        assertTrue(search instanceof ActivityQeQ);
        pumpUntil("the search tab", () -> ((ActivityQeQ) search).getCurrentFragment() instanceof FragmentSearch);

        // All taps go to the same grid instance, which stays open under each app it starts, as the
        // final isFinishing check confirms.
        Activity profile = openTile(allApps, "My profile");
        pumpUntil("the profile tab", () -> ((ActivityQeQ) profile).getCurrentFragment() instanceof FragmentPersonalProfile);

        assertTrue(openTile(allApps, "Chat") instanceof ActivityChat);
        assertTrue(openTile(allApps, "MyBox") instanceof ActivityFileFolder);

        Activity link = openTile(allApps, "Employee portal");
        // A link tile takes its toolbar title from the tile name and loads the tile's URL into the
        // web view.
        assertEquals("Employee portal", ((TextView) link.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://www.norsanor.example/empleado",
                shadowOf((WebView) link.findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity html = openTile(allApps, "Notices");
        assertTrue(html instanceof ActivityWebView);
        assertEquals("Notices", ((TextView) html.findViewById(R.id.toolbar_title)).getText().toString());
        // An HTML tile is loaded through loadDataWithBaseURL, so its content is checked in the
        // recorded data rather than a URL.
        assertTrue(shadowOf((WebView) html.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("<h1>Avisos</h1>"));
        assertFalse(allApps.isFinishing());
    }

    private static List<String> tileNames(Activity allApps) {
        // Labels are collected from attached cells in child order, which is the order compared
        // against NAMES.
        List<String> names = new ArrayList<>();
        RecyclerView grid = allApps.findViewById(R.id.rvApps);
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.all_apps_grid_cell_txt)).getText().toString());
        }
        return names;
    }

    /** Taps the tile of that name and returns the screen it starts. */
    static Activity openTile(Activity allApps, String name) {
        RecyclerView grid = allApps.findViewById(R.id.rvApps);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // contentEquals compares with the TextView's CharSequence directly, without a toString
            // call.
            if (name.contentEquals(((TextView) cell.findViewById(R.id.all_apps_grid_cell_txt)).getText())) {
                cell.findViewById(R.id.all_apps_grid_cell_content).performClick();
                // Robolectric records startActivity rather than creating the screen;
                // getNextStartedActivity takes that intent off the queue, and Host.launch turns it
                // into the screen returned.
                Activity opened = Host.launch(shadowOf(allApps).getNextStartedActivity());
                // The short pump lets the new screen's first queued work run before the caller
                // checks it.
                Host.pump(300);
                return opened;
            }
        }
        // The failure lists the labels currently attached, which shows whether the tile was
        // missing or just not laid out.
        throw new AssertionError("no tile " + name + " in " + tileNames(allApps));
    }
}
