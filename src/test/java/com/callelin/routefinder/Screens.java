/*
 * Static helpers for the launch and home tests, acting on Robolectric's application and paused
 * main looper. openHome writes the preferences a returning launch would have, starts the splash,
 * waits past its delay and builds the home from the intent the splash started, so tests reach the
 * home the same way the app does. The network, permission and next-screen helpers let a test set
 * connectivity, answer the runtime location request and read which screen opened next.
 */
package com.callelin.routefinder;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.callelin.routefinder.splash_screen.Splash_screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;

/** Test support shared by the launch and home tests. */
public final class Screens {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void put(String file, String key, boolean value) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so an activity built right after
        // reads the value.
        app().getSharedPreferences(file, 0).edit().putBoolean(key, value).commit();
    }

    public static void idle() {
        // Runs only tasks already due; no clock time passes, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home as a later launch does (terms accepted, history read), through the splash. */
    public static Gps_Main_Activity_New openHome(boolean removeAds, boolean gpsOn) {
        // Both permissions are granted before the splash starts, so the path to the home needs no
        // request; only GPS is left for the caller to choose.
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        // Written before the splash is built, so the values are in place when it starts.
        put("FIRST_TIME_LAUNCH_CHECK", "value_of_launch", false);
        put("CHECK_PURCHASE_HISTORY", "check_purchase_history", false);
        put("REMOVE_ADS", "remove_ads", removeAds);
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        // Six seconds of looper time lets the splash's delayed step run and start the next screen;
        // the assertion fails if that screen is not the home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Gps_Main_Activity_New.class.getName(), intent.getComponent().getClassName());
        return reopen(intent);
    }

    public static Gps_Main_Activity_New reopen(Intent intent) {
        Gps_Main_Activity_New home = Robolectric.buildActivity(Gps_Main_Activity_New.class, intent).setup().get();
        idle();
        return home;
    }

    public static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network info at all.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Checks that both location permissions were asked for and answers them. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails unless fine and then coarse were requested, in that order.
        assertEquals(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), Arrays.asList(request.requestedPermissions));
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // On grant, the shadow application is granted too, so later permission checks agree with
        // the result handed back; on deny, the permission state is left as it was.
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        // Both results carry the same value, one for each requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        idle();
    }

    /** The next started screen's class name (permission dialogs passed over), or null. */
    public static String nextScreen(Activity activity) {
        Intent next;
        // Skips intents with ACTION_REQUEST_PERMISSIONS, which a permission request records as a
        // started activity, and returns the first real screen.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next == null ? null : next.getComponent().getClassName();
    }
}
