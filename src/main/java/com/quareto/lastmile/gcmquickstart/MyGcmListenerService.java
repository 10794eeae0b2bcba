/*
 * Turns push messages into status-bar notifications. onMessageReceived reads the taskType string
 * from the message bundle and, when it is present, passes it to the static generateNotification.
 * That method splits off an optional title, builds an auto-cancelling notification that opens
 * Home, and posts it.
 */
package com.quareto.lastmile.gcmquickstart;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;

import java.util.Calendar;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    String messageData;
    public static NotificationManagerCompat notificationManager;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // A message without taskType yields null and posts nothing.
        messageData = data.getString("taskType");
        // Created once, on the first message.
        if (notificationManager == null)
            notificationManager = NotificationManagerCompat.from(this);

        if (messageData != null) {
            generateNotification(this, messageData);
        }
    }

    public static void generateNotification(Context context, String message) {
        String title, bigMsg;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // "title@@body" messages are split into a titled notification with the body as big text
        String[] messagArre = message.split("@@");
        bigMsg = message;
        title = context.getString(R.string.app_name);
        // For example "Delivery@@Gate 4" gives the title "<app name> - Delivery" and the big text
        // "Gate 4". Without "@@" the split has one element, so the app name and the whole message
        // are used.
        if (messagArre != null && messagArre.length >= 2) {
            title += " - " + messagArre[0];
            bigMsg = messagArre[1];
        }
        int icon = R.drawable.logo;

        // create the PendingIntent and a Notification
        Intent notificationIntent = new Intent(context, Home.class);
        // Reuses an existing Home instance, closing activities above it, instead of stacking a new
        // one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent
                .getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        Notification notification = notificationBuilder.setContentIntent(intent).setSmallIcon(icon)
                .setTicker(title).setWhen(0)
                .setContentTitle(title)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigMsg))
                .setContentText(message)
                .setWhen(Calendar.getInstance().getTimeInMillis() + 60000 + 60).build();
        // Adds the default sound to whatever defaults the builder set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        // The id is the truncated current time, so notifications posted in different milliseconds
        // keep separate ids and do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }

}
