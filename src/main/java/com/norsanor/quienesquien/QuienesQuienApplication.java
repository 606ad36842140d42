/*
 * Runs the framework's Application setup first and then calls Realm.init with the application
 * itself as context, before any activity is created.
 */
package com.norsanor.quienesquien;

import android.app.Application;

import io.realm.Realm;

/**
 * The app's process entry: Realm is initialised here, once per process, before any screen,
 * service or worker asks for its default instance.
 */
public class QuienesQuienApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
