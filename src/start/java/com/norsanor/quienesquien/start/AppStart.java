/*
 * Runs the app from launch to the screen it settles on, then reports that screen. Host.start must
 * run before the splash activity is built, so that its providers and WorkManager exist.
 */
package com.norsanor.quienesquien.start;

import android.app.Activity;

import com.norsanor.quienesquien.ui.activities.ActivitySplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app as Android would, under Robolectric (mvn -Pstart test). Launches
 * ActivitySplashScreen against the stand-in servers, lets its timer and requests run, then prints
 * the screen the app reached with the text it shows and writes target/start-screen.png.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        // Stops 4 s after the last activity start, or after 30 s in all.
        Activity shown = Host.follow(Robolectric.buildActivity(ActivitySplashScreen.class).setup().get(), 4000, 30000);
        // The start.output system property picks the folder, and without it the picture goes under
        // target.
        File png = Host.screenshot(shown, new File(System.getProperty("start.output", "target"), "start-screen.png"));
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        System.out.println("Text: " + String.join(" | ", Host.shownTexts(shown)));
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
