/*
 * Handles Firebase Cloud Messaging messages. Only messages with a notification payload are acted
 * on, and only when isAppRunning finds no process named after the package. The system notification
 * it posts opens ActivityLogin with SCREEN set to CHAT. A random number serves as both the
 * PendingIntent request code and the notification id, so successive messages usually appear as
 * separate notifications.
 */
package com.norsanor.quienesquien.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;

import java.util.List;
import java.util.Random;

public class MessageReceivedService extends FirebaseMessagingService {
    private static final String TAG = "MessageReceivedService";
    public static final String CHAT = "chat";
    public static final String SCREEN = "screen";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Context context = getApplicationContext();

        if (notification != null) {
            if (!isAppRunning(context)) {
                if (context != null) {
                    String title;
                    // An empty or missing title falls back to the app name string.
                    if(!TextUtils.isEmpty(notification.getTitle())) {
                        title = notification.getTitle();
                    } else {
                        title = context.getString(R.string.app_name_norsanor);
                    }
                    sendNotification(title, notification.getBody());
                } else {
                    // Without a context the title is passed on as received, even if it is empty.
                    sendNotification(notification.getTitle(), notification.getBody());
                }
            }
        }
    }

    private void sendNotification(String title, String messageBody) {
        Random rand = new Random();
        // The value may be negative; it is also used as the notification id passed to notify.
        int requestCode = rand.nextInt();

        Intent intent = new Intent(this, ActivityLogin.class);

        intent.putExtra(SCREEN, CHAT);

        // If ActivityLogin is already in the task, the activities above it are finished and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        getNotificationIcon()))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setVibrate(new long[] { 150, 300, 150, 600 })
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(requestCode, notificationBuilder.build());
    }

    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * Returns true only on an exact match with the package name, so a process named
     * "package:suffix" does not count; a null process list gives false.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if(procInfos != null)
        {
            for(ActivityManager.RunningAppProcessInfo processInfo : procInfos){
                if(processInfo.processName.equals(context.getPackageName())){
                        return true;
                }
            }
        }
        return false;
    }
}
