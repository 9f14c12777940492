package com.callelin.routefinder.splash_screen;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.callelin.routefinder.Screens.answerPermissions;
import static com.callelin.routefinder.Screens.app;
import static com.callelin.routefinder.Screens.nextScreen;
import static com.callelin.routefinder.Screens.put;
import static com.callelin.routefinder.Screens.setNetwork;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** First and later launch through the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenLaunchTest {

    @After
    public void tearDown() {
        // The stub keeps its purchases in static fields that outlive a test, so without this reset
        // a purchase marked in one test would appear in the history of every later one.
        BillingClient.resetForTest();
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE; the tests only read back the files the activity wrote.
        return app().getSharedPreferences(name, 0);
    }

    /** First launch: checks the box, taps I agree and answers the permission request. */
    private static Splash_screen agree(boolean grant) {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        ((CheckBox) splash.findViewById(R.id.checkbox_i_accept)).setChecked(true);
        splash.findViewById(R.id.btn_i_agree_splash_screen).performClick();
        answerPermissions(splash, grant);
        return splash;
    }

    private static void assertOpensHome(Splash_screen splash) {
        assertEquals(Gps_Main_Activity_New.class.getName(), nextScreen(splash));
        // Finishing shows the splash closes itself instead of staying under the home screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunch_agreeGrantedReadsPurchaseHistoryAndOpensHome() {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_terms_contions).getVisibility());
        // Tapping with the checkbox unticked must only toast, and no permission request may
        // follow.
        splash.findViewById(R.id.btn_i_agree_splash_screen).performClick();
        assertEquals("Please accept terms and conditions first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getLastRequestedPermission());

        splash = agree(true);
        // With the stub's empty history the app stores remove_ads as true; each default passed to
        // getBoolean is the opposite of the expected value, so a key the app never wrote fails the
        // check.
        assertTrue(prefs("REMOVE_ADS").getBoolean("remove_ads", false));
        assertFalse(prefs("CHECK_PURCHASE_HISTORY").getBoolean("check_purchase_history", true));
        assertFalse(prefs("FIRST_TIME_LAUNCH_CHECK").getBoolean("value_of_launch", true));
        assertOpensHome(splash);
    }

    @Test
    public void firstLaunch_deniedSnackbar_allowReRequests_settingOpensAppDetails() {
        // With a rationale due, a denial gives a snackbar whose Allow action asks again; the
        // second half sets it false and expects a SETTING action instead.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        Splash_screen splash = agree(false);
        TextView action = splash.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Allow", action.getText().toString());
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        action.performClick();
        // A different request object shows that Allow issued a new permission request.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertNull(nextScreen(splash));

        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        splash = agree(false);
        action = splash.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("SETTING", action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, so the details page opened is this app's own.
        assertEquals("package:com.callelin.routefinder", settings.getDataString());
    }

    @Test
    public void noNetworkAtBilling_retryOfflineToasts_retryOnlineRunsBillingCheck() {
        // Offline when the billing check would start, so the app shows the no_internet fragment
        // and opens no screen.
        setNetwork(false);
        Splash_screen splash = agree(true);
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("no_internet"));
        assertNull(nextScreen(splash));

        View retry = splash.findViewById(R.id.btn_retry);
        retry.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        setNetwork(true);
        retry.performClick();
        // The stub posts its billing answers to the main looper, so the looper must run before the
        // results can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("no_internet"));
        assertTrue(prefs("REMOVE_ADS").getBoolean("remove_ads", false));
        assertOpensHome(splash);
    }

    @Test
    public void historyWithRemoveAdsPurchase_setsRemoveAdsFalse() {
        // The history then holds one record for in_app_remove_ads, which makes the app store
        // remove_ads as false.
        BillingClient.markPurchasedForTest("in_app_remove_ads");
        Splash_screen splash = agree(true);
        assertFalse(prefs("REMOVE_ADS").getBoolean("remove_ads", true));
        assertFalse(prefs("CHECK_PURCHASE_HISTORY").getBoolean("check_purchase_history", true));
        assertOpensHome(splash);
    }

    @Test
    public void laterLaunch_termsHidden_homeAfterDelayThatRemoveAdsSelects() {
        // The permissions are already granted, so the later launch asks for none.
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        put("FIRST_TIME_LAUNCH_CHECK", "value_of_launch", false);
        put("CHECK_PURCHASE_HISTORY", "check_purchase_history", false);
        // Each case is {remove_ads as 1 or 0, expected delay in ms}: remove_ads true waits 5000 ms
        // and false waits 1500 ms.
        long[][] cases = {{1, 5000}, {0, 1500}};
        for (long[] c : cases) {
            put("REMOVE_ADS", "remove_ads", c[0] == 1);
            ActivityController<Splash_screen> controller = Robolectric.buildActivity(Splash_screen.class).create();
            // The Robolectric clock only advances when the looper is idled, so any delay posted
            // during start or resume counts from this same instant; e.g. at uptime 100 with
            // remove_ads true, due is 5100.
            long due = SystemClock.uptimeMillis() + c[1];
            Splash_screen splash = controller.start().postCreate(null).resume().visible().get();
            assertEquals(View.INVISIBLE, splash.findViewById(R.id.ll_terms_contions).getVisibility());
            // Idling to one millisecond short of due (5099 in that example) must not open home,
            // and the next millisecond must, which fixes the delay exactly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - 1 - SystemClock.uptimeMillis()));
            assertNull(nextScreen(splash));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertOpensHome(splash);
        }
    }
}
