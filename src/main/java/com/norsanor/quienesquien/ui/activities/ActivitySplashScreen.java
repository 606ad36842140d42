/*
 * Decides at launch whether the user goes to the login screen or the all-apps screen, which opens
 * after a delay. onCreate first handles an app version change and a pending logout. Both may clear
 * stored preferences, and they run before checkLogStatus so a cleared session counts as logged
 * out. It then queues a request for user changes since the last stored update date. When the user
 * is logged in, it registers the device for notifications, then schedules the next screen.
 * updateError and menuAppsResponseError are public entry points that send the user to login.
 */
package com.norsanor.quienesquien.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.GetUsersChangedRequest;
import com.norsanor.quienesquien.webservice.response.GetUsersChangedResponse;
import com.norsanor.quienesquien.webservice.response.ResponseChatUserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ActivitySplashScreen extends Activity {

    public static final long SPLASH_SCREEN_DELAY = 1000;
    private static final long SPLASH_SCREEN_DELAY_LONG = 2000;
    private static final String FIRST_UPDATE_DATE_DB = "01/01/1900";

    /**
     * Set once the login screen is scheduled, so the version check, setInitialView and a refused
     * update do not open it more than once.
     */
    private boolean loginScheduled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        checkAppVersion();
        checkLogOut();
        updateDBIfNeeds();
        boolean isUserLogged = checkLogStatus();
        registerDevice(isUserLogged);
        setInitialView(isUserLogged);
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
    }

    private void checkAppVersion() {
        // This must match the value written in clearPreferencesAndAddActualVersion, or the clear
        // would repeat on every launch.
        int actualVersion = 6;

        // On a first install the saved version becomes 6, so the next check finds 6 > 6 false and
        // keeps the preferences. With a saved 5 it finds 6 > 5, so it clears and schedules login.
        if (isFirstTimeInstall()) Preferences.getInstance().setPreference(this, "app_version", actualVersion);

        if (isNewerVersion(actualVersion)) clearPreferencesAndAddActualVersion();
    }

    private boolean isFirstTimeInstall() {
        Preferences preferences = Preferences.getInstance();
        int versionSavedInPreferences = preferences.getPreferenceInt(this, "app_version", 0);
        // 0 is the default when the key was never written.
        return versionSavedInPreferences == 0;
    }

    private boolean isNewerVersion(int actualVersion) {
        int savedVersion = Preferences.getInstance().getPreferenceInt(this, "app_version", 0);
        return actualVersion > savedVersion;
    }

    private void clearPreferencesAndAddActualVersion() {
        int actualVersion = 6;
        // Clearing removes the token too, so checkLogStatus later sees a logged-out user.
        Preferences.getInstance().clearAllPreferences(this);
        Preferences.getInstance().setPreference(this, "app_version", actualVersion);
        startLoginWithTimer(SPLASH_SCREEN_DELAY);
    }

    private void checkLogOut() {
        Preferences preferences = Preferences.getInstance();
        boolean loggedOut = preferences.getPreferenceBoolean(this, "log_out", false);

        if (loggedOut) preferences.clearAllPreferences(this);
    }

    private void updateDBIfNeeds() {
        Preferences preferences = Preferences.getInstance();
        // The fixed default date is sent when no update date has been stored yet.
        String updateDbDate = preferences.getPreferenceString(this, "db_update_date", FIRST_UPDATE_DATE_DB);
        String token = preferences.getPreferenceString(this, "user_token", "");

        // The request is sent on every launch, with an empty token when none is stored.
        getDbChangesFromServer(token, DeviceUtils.getId(this), updateDbDate);
    }

    private void getDbChangesFromServer(String userToken, String deviceId, String dbUpdatedDate) {
        ServerRequest serverRequest = ServerRequest.getInstance(this);
        GetUsersChangedRequest usersChangedRequest = new GetUsersChangedRequest(new GetUsersChangedResponse(this), userToken, deviceId, dbUpdatedDate);
        // Caching is off so each launch asks the server again instead of reusing an earlier reply.
        usersChangedRequest.setShouldCache(false);
        serverRequest.addToRequestQueue(usersChangedRequest);
    }

    public void updateError() {
        setInitialView(false);
    }

    public void menuAppsResponseError() {
        setInitialView(false);
    }

    private boolean checkLogStatus() {
        Preferences preferences = Preferences.getInstance();
        String token = preferences.getPreferenceString(this, "user_token", "");
        boolean successLoadDb = preferences.getPreferenceBoolean(this, "success_load_db", false);

        // Both a non-empty token and a successful database load are needed to count as logged in.
        return !token.isEmpty() && successLoadDb;
    }

    private void registerDevice(boolean isLogged) {
        if (isLogged) {
            // Drops the prefix from the stored name. An empty result skips registration.
            String userName = getUserName().replace("exampledomain\\", "");
            if (!TextUtils.isEmpty(userName)) {
                String firebaseToken = FirebaseInstanceId.getInstance().getToken();
                String deviceId = DeviceUtils.getId(this);
                String url = Url.getNotificationUserUrl(userName, firebaseToken, deviceId);
                ServerRequest serverRequest = ServerRequest.getInstance(this);
                ResponseChatUserInfo response = new ResponseChatUserInfo(this);
                // A null body makes this a GET, and the one response object serves as both the
                // success and the error listener.
                JsonObjectRequest request = new JsonObjectRequest(url, null, response, response);
                serverRequest.addToRequestQueue(request);
            }
        }
    }

    private String getUserName() {
        Preferences preferences = Preferences.getInstance();
        return preferences.getPreferenceString(this, "user_name", "");
    }

    public void setInitialView(boolean isLogged) {
        if (isLogged) startAllAppsActivityWithTimer(SPLASH_SCREEN_DELAY);
        else startLoginWithTimer(SPLASH_SCREEN_DELAY);
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so back does not return to it.
        finish();
    }

    public void startLoginWithTimer(long timeToWait) {
        // Only the login path checks this flag. startAllAppsActivityWithTimer has no such guard.
        if (loginScheduled) return;
        loginScheduled = true;
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread once the delay has passed, not on the main
                // thread. Cancelling ends that thread after this task.
                timer.cancel();
                ActivitySplashScreen.this.startLoginActivity();
            }
        };

        // A one-shot run after timeToWait milliseconds, 1000 with SPLASH_SCREEN_DELAY.
        timer.schedule(task, timeToWait);
    }

    private void startAllAppsActivity() {
        Intent intent = new Intent(this, ActivityAllApps.class);
        startActivity(intent);
        finish();
    }

    private void startAllAppsActivityWithTimer(long timeToWait) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Same as in startLoginWithTimer: cancelling ends the timer thread after this run.
                timer.cancel();
                ActivitySplashScreen.this.startAllAppsActivity();
            }
        };

        timer.schedule(task, timeToWait);
    }
}
