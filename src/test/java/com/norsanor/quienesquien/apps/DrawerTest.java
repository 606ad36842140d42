/*
 * Drives the drawer and toolbar of the app screens, starting each test from a logged-in grid and
 * moving between screens by launching the intent each tap records. The drawer is opened with the
 * toolbar button and the window is then drawn until it settles, and rows are found by their text.
 * Each step asserts whether the current screen finishes, which separates in-place switches and
 * screens replaced from those opened on top. The log-out test then checks a later splash launch
 * against what logging out left in Preferences.
 */
package com.norsanor.quienesquien.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.activities.ActivitySplashScreen;
import com.norsanor.quienesquien.ui.activities.ActivityWebView;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.ui.fragment.FragmentSearch;
import com.norsanor.quienesquien.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer of the app screens (a row per app, all apps, close), the toolbar's buttons and the
 * log out from the drawer.
 */
public class DrawerTest extends AppTestCase {

    /**
     * Application context used to read stored preferences after log out.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawerRowsSwitchAppsInEachScreen() {
        // openFromGrid logs in afresh and returns the screen the tile starts.
        Activity qeq = openFromGrid("Who's Who");
        openDrawer(qeq);
        // The drawer lists the same apps, in the same order, as the grid.
        assertEquals(Arrays.asList("Who's Who", "My profile", "Chat", "MyBox", "Employee portal", "Notices"), rowNames(qeq));

        // Within ActivityQeQ a row swaps the tab in place and closes the drawer.
        clickRow(qeq, "My profile");
        // The tab swap happens inside the same ActivityQeQ, so the test waits on its current
        // fragment rather than on a started screen.
        pumpUntil("the profile tab", () -> ((ActivityQeQ) qeq).getCurrentFragment() instanceof FragmentPersonalProfile);
        assertEquals(qeq.getString(R.string.toolbar_norsanor_profile), title(qeq));
        // Closing animates as well, so the window keeps being drawn until the drawer reports
        // closed.
        drawUntil(qeq, "the drawer closed", () -> !drawer(qeq).isDrawerOpen(Gravity.START));

        // switchTo also asserts that the current screen finishes, so the new screen replaces the
        // old one.
        Activity chat = switchTo(qeq, "Chat");
        assertTrue(chat instanceof ActivityChat);

        Activity web = switchTo(chat, "Notices");
        assertTrue(web instanceof ActivityWebView);
        assertEquals("Notices", title(web));

        // The close button hides the drawer while keeping the web screen, which the next step
        // reuses.
        closeWithButton(web);

        // MyBox opens on top of the screen it is chosen in.
        openDrawer(web);
        // Unlike the other rows, MyBox keeps the current screen alive, and its screen is still
        // taken from the recorded intent.
        clickRow(web, "MyBox");
        assertFalse(web.isFinishing());
        Activity box = Host.launch(shadowOf(web).getNextStartedActivity());
        assertTrue(box instanceof ActivityFileFolder);
        closeWithButton(box);

        // Switching from MyBox to Who's Who replaces the MyBox screen and lands on the search tab.
        Activity search = switchTo(box, "Who's Who");
        pumpUntil("the search tab", () -> ((ActivityQeQ) search).getCurrentFragment() instanceof FragmentSearch);

        // "All apps" leaves the screen, uncovering the grid it was opened from.
        openDrawer(search);
        // The All apps row finishes this screen without starting another, leaving the grid below
        // it.
        search.findViewById(R.id.menu_list_view_all_apps).performClick();
        assertTrue(search.isFinishing());
        // A null next intent proves no screen was started, not even a new grid.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void toolbarProfileButtonOpensOwnProfile() {
        Activity web = openFromGrid("Employee portal");
        // Outside ActivityQeQ the profile button finishes the screen and starts ActivityQeQ on its
        // profile tab.
        web.findViewById(R.id.toolbar_profile).performClick();
        assertTrue(web.isFinishing());
        Activity profile = Host.launch(shadowOf(web).getNextStartedActivity());
        pumpUntil("the profile tab", () -> ((ActivityQeQ) profile).getCurrentFragment() instanceof FragmentPersonalProfile);
        // The profile counts as loaded once the logged-in user's first name appears among the
        // shown texts.
        pumpUntil("her name", () -> Host.shownTexts(profile).toString().contains("Ana"));

        // In ActivityQeQ the button swaps the search tab for the profile.
        Activity qeq = openFromGrid("Who's Who");
        // openFromGrid logs in again here, so this ActivityQeQ comes from a second grid in the
        // same test.
        pumpUntil("the search tab", () -> ((ActivityQeQ) qeq).getCurrentFragment() instanceof FragmentSearch);
        qeq.findViewById(R.id.toolbar_profile).performClick();
        pumpUntil("the profile tab", () -> ((ActivityQeQ) qeq).getCurrentFragment() instanceof FragmentPersonalProfile);
        assertEquals(qeq.getString(R.string.toolbar_norsanor_profile), title(qeq));
    }

    @Test
    public void logOutShowsLoginAndLaterLaunchStartsLoggedOut() {
        Activity chat = openFromGrid("Chat");
        openDrawer(chat);
        // Log out is triggered from the drawer of the chat screen, which must finish.
        chat.findViewById(R.id.menu_list_view_logout).performClick();
        assertTrue(chat.isFinishing());
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // The clear-task flag means the login screen starts a new task, so no earlier screen is
        // left behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Preferences preferences = Preferences.getInstance();
        // The default passed is also the empty string, so this holds whether the token was blanked
        // or removed.
        assertEquals("", preferences.getPreferenceString(context, "user_token", ""));

        // Building the splash directly stands for a later launch of the app after logging out.
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        assertTrue(Host.follow(splash, 1500, 20000) instanceof ActivityLogin);
        // The splash honoured log_out: nothing of the old session is left.
        assertNull(preferences.getMenuAppsWrapper(context).getApps());
        assertNull(preferences.getChatSectionName(context));
    }

    /** Logs in and taps the grid's tile of that name; returns the screen it opens. */
    private static Activity openFromGrid(String name) {
        Activity allApps = logIn("agarcia", "Garcia2024");
        // Waiting for exactly six attached cells ensures the tile to tap is laid out before
        // openTile looks for it.
        pumpUntil("the tiles", () -> ((RecyclerView) allApps.findViewById(R.id.rvApps)).getChildCount() == 6);
        return AllAppsTest.openTile(allApps, name);
    }

    private static DrawerLayout drawer(Activity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Opens the drawer with the toolbar's menu button. */
    private static void openDrawer(Activity activity) {
        // The toolbar button only starts the drawer opening; the draw loop completes it.
        activity.findViewById(R.id.toolbar_open_menu).performClick();
        drawUntil(activity, "the drawer open", () -> drawer(activity).isDrawerOpen(Gravity.START));
    }

    /**
     * Pumps and draws the window until the condition holds: the drawer slides in computeScroll,
     * which only a draw calls, and Robolectric's window draws nothing by itself.
     */
    private static void drawUntil(Activity activity, String what, BooleanSupplier condition) {
        // A 1x1 bitmap is enough: the drawing is discarded and only serves to drive the view
        // tree's draw pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        pumpUntil(what, () -> {
            // Each pump draws the whole decor view, so the drawer advances a step before the
            // condition is tested.
            activity.getWindow().getDecorView().draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** Opens the drawer and closes it with its close button; the screen stays. */
    private static void closeWithButton(Activity activity) {
        openDrawer(activity);
        // The close button is tapped only after the drawer is fully open.
        activity.findViewById(R.id.menu_close_button).performClick();
        drawUntil(activity, "the drawer closed", () -> !drawer(activity).isDrawerOpen(Gravity.START));
        // Closing the drawer must not finish the screen.
        assertFalse(activity.isFinishing());
    }

    private static List<String> rowNames(Activity activity) {
        // Rows are read from the ListView's attached children, so only rows laid out in the open
        // drawer count.
        ListView list = activity.findViewById(R.id.drawer_layout_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(rowText(list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void clickRow(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.drawer_layout_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = rowText(list.getChildAt(i));
            if (name.contentEquals(text.getText())) {
                // The click goes to the row's TextView, not the row itself.
                text.performClick();
                return;
            }
        }
        // The failure lists the current row names to show which rows were present.
        throw new AssertionError("no row " + name + " in " + rowNames(activity));
    }

    /** Opens the drawer, taps the row and returns the screen it starts in place of this one. */
    private static Activity switchTo(Activity activity, String name) {
        openDrawer(activity);
        clickRow(activity, name);
        // A drawer switch finishes this screen before the started one is launched.
        assertTrue(activity.isFinishing());
        Activity opened = Host.launch(shadowOf(activity).getNextStartedActivity());
        // The short pump lets the new screen's first queued work run before the caller uses it.
        Host.pump(300);
        return opened;
    }

    /** The row's text: the adapter gives it the app's id in place of its layout id. */
    private static TextView rowText(View row) {
        // The row is found by child position because the adapter replaces the text view's id; a
        // layout that reorders the row's children would break this lookup.
        return (TextView) ((ViewGroup) row).getChildAt(1);
    }
}
