// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService
// (com.google.firebase.messaging): the service that receives push messages. No messaging server
// runs here; a message is delivered by starting the service with a
// "com.google.firebase.MESSAGING_EVENT" intent whose String extras make the message: "title" and
// "body" carry its notification, and every other extra is its data. The service hands the message
// to onMessageReceived; the base onMessageReceived posts the notification: title, body, the app's
// icon (the system's default one when the app has none), a tap that opens the app's launcher
// activity, and on API 26 and up a "messages" channel it creates. A message with neither title
// nor body posts nothing. The service cannot be bound.
package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class FirebaseMessagingService extends Service {
    private static final String CHANNEL = "messages";
    private static int lastId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Unlike Firebase, whose base onMessageReceived does nothing, this one posts the notification
     * itself. An override that does not call super posts none.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.extras.getString("title");
        String body = remoteMessage.extras.getString("body");
        if (title == null && body == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent tap = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An app without an icon shows the system's default one, as the launcher does.
        int icon = getApplicationInfo().icon;
        manager.notify(++lastId, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
