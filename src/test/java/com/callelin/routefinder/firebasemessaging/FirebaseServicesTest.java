/*
 * Resolves each messaging action through the package manager to exactly one of the app's own
 * services. It then starts the messaging service directly with message extras and reads the
 * notifications through the NotificationManager shadow. A message with a title and body must post
 * one notification whose tap opens Splash_screen. A second message that carries only an offer
 * extra must post nothing. Both starts share the same manager, so the final count of one includes
 * the first notification.
 */
package com.callelin.routefinder.firebasemessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.callelin.routefinder.splash_screen.Splash_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages: the manifest's messaging service takes a message and shows its notification. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private static String serviceFor(String action) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Limiting the intent to the app's own package excludes services declared by libraries, so
        // only the manifest's declarations are counted.
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = pm.queryIntentServices(intent, 0);
        // Exactly one match is required, so a missing or duplicated declaration fails here instead
        // of in the service run below.
        assertEquals(1, found.size());
        return found.get(0).serviceInfo.name;
    }

    @Test
    public void messageShowsItsNotificationThatOpensTheApp() {
        assertEquals(MyFirebaseInstanceIDService.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
        assertEquals(MyFirebaseMessagingService.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // create() followed by startCommand(0, 1) delivers this intent to onStartCommand with
        // start id 1. The title and body extras are what the notification must show.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Road closed").putExtra("body", "Take the bridge")).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Road closed", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Take the bridge", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent is a PendingIntent, and its shadow exposes the saved
        // Intent whose component must be the splash screen.
        assertEquals(Splash_screen.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("offer", "1")).create().startCommand(0, 2);
        // The count is cumulative across both starts, so 1 means the offer-only message added no
        // notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
