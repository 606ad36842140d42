/*
 * Static helpers that let one test act as the Android host. start prepares StandInServer, Firebase
 * and WorkManager for the current application. follow drives the main looper through pump and
 * swaps in each newly started activity via launch. shownTexts and screenshot then read the final
 * window.
 */
package com.norsanor.quienesquien.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.norsanor.quienesquien.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does for the app at process start and while it runs, done here as the host under
 * Robolectric: starts the stand-in servers, creates the content providers the manifest declares
 * (Robolectric creates none), pumps the main looper, and follows the activities the app starts.
 */
public final class Host {

    private Host() {}

    /**
     * Starts the stand-in servers (which point the app's Url at them) and the providers. WorkManager
     * is a static singleton that refuses a second initialization: for each later application (a
     * new process to the app) it gets an instance of its own in place of the first one.
     */
    public static void start() {
        StandInServer.start();
        // Clearing the Firebase instances first lets FirebaseInitProvider create the default app
        // on this application's context, instead of keeping one from an earlier application in the
        // same JVM.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        if (workManager == null) {
            // On first use in this JVM, the manifest's initializer sets WorkManager up as it would
            // on a device.
            Robolectric.setupContentProvider(WorkManagerInitializer.class);
        } else if (workManager.getApplicationContext() != app) {
            // A default Configuration and a fresh task executor are enough here. When the existing
            // instance already belongs to this application, neither branch runs.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                    new WorkManagerTaskExecutor()));
        }
    }

    /** Runs the main looper for about the given time, letting timers and requests finish. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock forward 50 ms and runs what is due. It then
            // sleeps 20 ms of real time so that Volley and WorkManager threads can deliver, which
            // makes simulated time run ahead of the wall clock.
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Follows each activity that the shown one starts, until none is started
     * for quietMillis or timeoutMillis has passed. Returns the last shown activity.
     */
    public static Activity follow(Activity shown, long quietMillis, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            pump(100);
            // Reads and consumes the next start recorded on the shown activity only. Once a new
            // activity is shown, any starts still queued on the old one are ignored.
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null) {
                shown = launch(next);
                // The quiet window restarts with every launch. For example, a start seen at 3 s
                // moves the end of the quiet period to about 7 s, within the 30 s limit.
                quietSince = System.currentTimeMillis();
            }
        }
        return shown;
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // Only explicit intents work, because the class named by the component is loaded by
            // name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews of the activity's window, in layout order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
            CharSequence hint = ((TextView) view).getHint();
            // The hint is recorded only for an empty field, so each TextView adds at most one
            // entry.
            if ((text == null || text.length() == 0) && hint != null) texts.add(hint.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at the display size before drawing. With AppStart's
        // w360dp-h640dp-xhdpi qualifiers that is 720x1280 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality of 100. The stream is closed by
            // try-with-resources.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
