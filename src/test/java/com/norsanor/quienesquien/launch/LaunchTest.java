/*
 * Drives the splash screen under Robolectric and checks what each launch leaves behind: the stored
 * app version, the screen the chain of started activities ends on, the Realm rows after a sync of
 * people changed since the stored update date, a cleared session when the stored version is older
 * or the log-out flag is set, and the chat info stored once the device registers. Each test either
 * starts with no session or logs in first through the shared base class. It then builds a fresh
 * splash screen and pumps the looper until the awaited screen or preference appears.
 */
package com.norsanor.quienesquien.launch;

import android.app.Activity;
import android.content.Context;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.UserChatInfo;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.ui.activities.ActivitySplashScreen;
import com.norsanor.quienesquien.utils.DateUtils;
import com.norsanor.quienesquien.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch screen: version and logout checks, the sync of changed people, the screen it opens,
 * and the device registration on the chat server.
 */
public class LaunchTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences preferences = Preferences.getInstance();

    /**
     * Builds and sets up a new splash screen each time and returns the activity Host.follow
     * reaches from it, which the tests treat as the screen finally shown.
     */
    private static Activity launch() {
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        return Host.follow(splash, 1500, 20000);
    }

    @Test
    public void loggedOutLaunchStoresVersionAndOpensLogin() {
        assertTrue(launch() instanceof ActivityLogin);
        // Even with no session the launch writes the version; reading with a default of 0 makes a
        // missing key fail the check rather than pass.
        assertEquals(6, preferences.getPreferenceInt(context, "app_version", 0));
    }

    @Test
    public void loggedInLaunchSyncsChangedPeopleKeepingFavouriteAndOpensApps() {
        logIn("lmartin", "Martin2024");
        Calendar fiveDaysAgo = Calendar.getInstance();
        fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
        // The date is stored in dd/MM/yyyy form five days back, so the sync asks only for people
        // changed after it.
        preferences.setPreference(context, "db_update_date", new SimpleDateFormat("dd/MM/yyyy").format(fiveDaysAgo.getTime()));
        Realm realm = Realm.getDefaultInstance();
        // Realm is emptied and given one row for the logged-in account, marked favourite, so the
        // test can see the sync overwrite its name while keeping the flag.
        realm.executeTransaction(r -> {
            r.deleteAll();
            Person stale = new Person();
            stale.setSamaAccountName("lmartin");
            stale.setName("Antiguo");
            stale.setFavourite(true);
            r.copyToRealmOrUpdate(stale);
        });

        Activity shown = launch();
        // The sync is finished when the stored update date becomes today's, so the Realm checks
        // below wait on that preference rather than on the screen.
        pumpUntil("db_update_date", () -> DateUtils.getTodayDate().equals(preferences.getPreferenceString(context, "db_update_date", "")));

        assertTrue(shown instanceof ActivityAllApps);
        // Changed 2 and 1 days ago: stored; the others changed before the date: not asked for.
        Person luis = realm.where(Person.class).equalTo("samaAccountName", "lmartin").findFirst();
        assertEquals("Luis", luis.getName());
        assertTrue(luis.isFavourite());
        assertNotNull(realm.where(Person.class).equalTo("samaAccountName", "mnavarro").findFirst());
        assertNull(realm.where(Person.class).equalTo("samaAccountName", "agarcia").findFirst());
        // Exactly two rows: the updated one and the one newly fetched; deleteAll above ensures no
        // earlier row is counted.
        assertEquals(2, realm.where(Person.class).findAll().size());
        realm.close();
    }

    @Test
    public void oldVersionOrLogOutFlagEndsTheSession() {
        logIn("agarcia", "Garcia2024");
        String token = preferences.getPreferenceString(context, "user_token", "");
        // Storing 5, below the 6 a launch writes, makes the version check treat the install as
        // older.
        preferences.setPreference(context, "app_version", 5);
        // The version check, the launch and the refused update each ask for the login: it opens once.
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // The looper is pumped instead of following the screens, so every start request stays on
        // this splash shadow and can be counted.
        Host.pump(4000);
        assertEquals(ActivityLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second poll giving null shows the login screen was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", preferences.getPreferenceString(context, "user_token", ""));
        assertEquals(6, preferences.getPreferenceInt(context, "app_version", 0));

        // Second case: the token comes back and the database is marked as loaded, so only the
        // log_out flag is left to end the session.
        preferences.setPreference(context, "user_token", token);
        preferences.setPreference(context, "success_load_db", true);
        preferences.setPreference(context, "log_out", true);
        assertTrue(launch() instanceof ActivityLogin);
        assertEquals("", preferences.getPreferenceString(context, "user_token", ""));
        // The launch consumes the flag, resetting it to false, so a later launch would not end the
        // session again.
        assertFalse(preferences.getPreferenceBoolean(context, "log_out", false));
    }

    @Test
    public void loggedInLaunchRegistersDeviceAndStoresChatInfo() {
        logIn("agarcia", "Garcia2024");
        // The apps screen reached by the login asks for the chat info too: clear it, and let
        // only the launch screen run.
        preferences.clearChatSectionName(context);
        // The splash screen is built but not followed; the chat info comes from its own
        // registration call.
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        pumpUntil("user_chat_info", () -> preferences.getChatSectionName(context) != null);
        UserChatInfo info = preferences.getChatSectionName(context);
        // The stored chat info carries the id returned for the registration and the logged-in user
        // name.
        assertEquals("7", info.getId());
        assertEquals("agarcia", info.getUserName());
    }
}
