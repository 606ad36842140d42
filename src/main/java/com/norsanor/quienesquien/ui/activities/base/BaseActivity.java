/*
 * Gives every logged-in screen with a drawer one shared logout that clears the session keys and
 * restarts at the login screen.
 */
package com.norsanor.quienesquien.ui.activities.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.utils.Preferences;

/**
 * Base of the screens reached after login that carry the drawer menu; holds the logout that the
 * menu's logout entry calls.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Ends the session: the token and the user keys are cleared, so the splash and the login see
     * nobody logged in, and "log_out" is set so the next launch clears every stored preference.
     * The login screen then opens as the only screen of a new task.
     */
    public void logOut() {
        Preferences preferences = Preferences.getInstance();
        preferences.setPreference(this, Preferences.USER_TOKEN, "");
        preferences.setPreference(this, Preferences.USER_NAME, "");
        preferences.setPreference(this, Preferences.SUCCESS_LOAD_DB, false);
        preferences.clearChatSectionName(this);
        preferences.setPreference(this, Preferences.LOG_OUT, true);

        // The preferences are written before the login starts, so its logged-in check already
        // reads the cleared token.
        Intent intent = new Intent(this, ActivityLogin.class);
        // CLEAR_TASK needs NEW_TASK; together they drop every screen beneath, so back cannot
        // return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
