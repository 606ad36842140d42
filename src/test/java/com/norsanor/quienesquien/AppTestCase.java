/*
 * Gives every job test the same fresh start and two shared driving helpers: one that keeps the
 * main looper turning until a condition becomes true, and one that performs a real login through
 * the screen. The @Before step runs before each test body, so every helper call sees a started
 * host, a freshly reset server and an empty Realm. Subclasses reach later screens by chaining the
 * login result with pumping and Host's follow and launch calls.
 */
package com.norsanor.quienesquien;

import android.app.Activity;
import android.widget.EditText;

import com.norsanor.quienesquien.server.StandInServer;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.start.HostRunner;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import io.realm.Realm;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in servers, reseeded
 * for each test, with an empty Realm and no Realm reference open on the main thread (the screens
 * of earlier tests are never destroyed).
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    @Before
    public void startHost() {
        // Host.start comes first, before the server reset and the Realm work that depend on the
        // running host.
        Host.start();
        StandInServer.reset();
        // getDefaultInstance adds one reference on this thread; the close loop after the delete
        // keeps closing until the instance reports closed, which also drops references left by
        // screens of earlier tests.
        Realm realm = Realm.getDefaultInstance();
        // A transaction left open by an earlier test would make executeTransaction throw, because
        // Realm does not nest transactions, so it is cancelled first.
        if (realm.isInTransaction()) realm.cancelTransaction();
        // deleteAll empties every table inside one transaction, so the test starts with no stored
        // model objects.
        realm.executeTransaction(Realm::deleteAll);
        while (!realm.isClosed()) realm.close();
    }

    /** Pumps the main looper until the condition holds; fails after ten seconds. */
    protected static void pumpUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time checked only between pumps, so one slow pump can run
        // slightly past the ten seconds before the failure is raised.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Between checks Host.pump gives queued main-thread work a turn, so callbacks that
            // change the condition can land before the next test.
            Host.pump(50);
        }
    }

    /** Logs in through the login screen as a person would; returns the screen the app reaches. */
    protected static Activity logIn(String user, String password) {
        // setup() takes the login screen through create, start and resume, so its views exist
        // before the fields are filled.
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edittext_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText(password);
        login.findViewById(R.id.login_enter_button).performClick();
        // The result is whatever screen Host.follow reaches from the login screen; callers check
        // its type, for example ActivityAllApps after a good login.
        return Host.follow(login, 1500, 20000);
    }
}
