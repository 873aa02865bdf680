/*
 * Posts a system notification that opens ZhuyeActivity in a new task when tapped and is removed
 * once tapped. Sound and vibration are each added to the defaults only when the matching argument
 * is positive.
 */
package com.drabeno.service.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drabeno.basic.DrabenoApplication;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;

public class NotificationHelper {

    public static void showNotification(String ticker, String title, String text, int voice, int shake) {
        Context ctx = DrabenoApplication.getContext();
        Intent intent = new Intent(ctx, ZhuyeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // For example, voice 1 and shake 0 give DEFAULT_SOUND alone, and 0 and 0 give no defaults.
        int defaults = 0;
        if (voice > 0) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (shake > 0) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        Notification notification = new Notification.Builder(ctx)
                .setSmallIcon(R.drawable.simple_notification_icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        NotificationManager manager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in milliseconds cut to an int, so each call normally adds a
        // separate notification. Two calls in the same millisecond share an id, and the second
        // replaces the first.
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
