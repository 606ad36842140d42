/*
 * Fills the login form under Robolectric and checks three outcomes: an empty field stops the
 * attempt before anything is sent, a rejected password shows the server's message and brings the
 * form back, and an accepted one stores the session, downloads the whole directory into Realm
 * behind a progress bar and opens the apps screen. Each attempt builds its own login activity, so
 * the form starts clean, while preferences and Realm carry over between attempts within one test.
 * The last test logs in twice to check that social links are replaced rather than piled up.
 */
package com.norsanor.quienesquien.launch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.utils.DateUtils;
import com.norsanor.quienesquien.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login screen: empty fields, a wrong password, and a right one that downloads the directory.
 */
public class LoginTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences preferences = Preferences.getInstance();

    /**
     * Types both fields, taps enter and returns the activity so callers can read its views or
     * follow what it starts.
     */
    private static Activity enter(String user, String password) {
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edittext_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText(password);
        login.findViewById(R.id.login_enter_button).performClick();
        return login;
    }

    @Test
    public void emptyUserOrPasswordShowsTextAndSendsNothing() {
        String emptyText = context.getString(R.string.fragment_login_empty_text);
        enter("", "Garcia2024");
        assertEquals(emptyText, ShadowToast.getTextOfLatestToast());
        enter("agarcia", "");
        // Pumping gives a request, had one been sent, time to answer before the toasts are
        // counted.
        Host.pump(1500);
        // A request sent would have brought the server's message in another toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(emptyText, ShadowToast.getTextOfLatestToast());
        assertEquals("", preferences.getPreferenceString(context, "user_token", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndBringsFieldsBack() {
        Activity login = enter("agarcia", "mal");
        pumpUntil("the server's message", () -> "Usuario o contraseña incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_edittext_content).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_enter_button).getVisibility());
        // The progress panel is hidden again and the fields and button shown, so the user can try
        // once more.
        assertEquals(View.GONE, login.findViewById(R.id.login_progress_content).getVisibility());
        assertEquals("", preferences.getPreferenceString(context, "user_token", ""));
    }

    @Test
    public void rightLoginStoresSessionDownloadsEveryoneAndOpensApps() {
        // The user is typed in mixed case with a mail domain, yet the stored user name checked
        // below is the bare lowercase account name.
        Activity login = enter("AGarcia@norsanor.example", "Garcia2024");
        Activity shown = Host.follow(login, 1500, 20000);

        assertTrue(shown instanceof ActivityAllApps);
        assertFalse(preferences.getPreferenceString(context, "user_token", "").isEmpty());
        assertEquals("agarcia", preferences.getPreferenceString(context, "user_name", ""));
        assertEquals(DateUtils.getTodayDate(), preferences.getPreferenceString(context, "db_update_date", ""));
        assertTrue(preferences.getPreferenceBoolean(context, "success_load_db", false));
        ProgressBar bar = login.findViewById(R.id.login_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's maximum matches the six people counted in Realm just below.
        assertEquals(6, bar.getMax());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(6, realm.where(Person.class).findAll().size());
        assertEquals("Ana", realm.where(Person.class).equalTo("samaAccountName", "agarcia").findFirst().getName());

        // Logging in again replaces each person's social links: none is left without its person.
        Host.follow(enter("agarcia", "Garcia2024"), 1500, 20000);
        // Each person's social network list is summed and compared with every SocialNetwork row in
        // Realm; equal counts show the second login removed the old rows instead of leaving them
        // unlinked beside the new ones.
        int linked = 0;
        for (Person person : realm.where(Person.class).findAll()) linked += person.getSocialNetworkList().size();
        assertEquals(4, linked);
        assertEquals(linked, realm.where(SocialNetwork.class).findAll().size());
        realm.close();
    }
}
