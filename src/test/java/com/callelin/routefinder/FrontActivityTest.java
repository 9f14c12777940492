/*
 * Robolectric tests of FrontActivity and App_Link that run with fine location granted, GPS on and
 * a connected Wi-Fi network, unless a test changes them. The helpers click a view, idle the main
 * looper so posted work runs, and return the next started intent, so a null result means the tap
 * opened nothing. The tests cover every tile's target, the permission, GPS and network gates with
 * their dialogs, the alarm-driven recording toggle, and the back path through App_Link to the exit
 * dialog.
 */
package com.callelin.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;


import com.callelin.routefinder.location_address.LocationAddress_New;
import com.callelin.routefinder.service.LocationHistoryTrckerService;
import com.callelin.routefinder.nearest_places.NearestPlacesList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The older home (FrontActivity) and its promo/exit screen (App_Link). */
@RunWith(RobolectricTestRunner.class)
public class FrontActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test starts from this known device state, then switches off a single condition to
        // reach one gate.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        network(true);
    }

    static void gps(boolean on) {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    static void network(boolean on) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The app sees a null active network as no connection; otherwise a connected Wi-Fi network
        // is reported.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private FrontActivity front() {
        FrontActivity activity = Robolectric.buildActivity(FrontActivity.class).setup().get();
        // Idles the main looper so work posted during creation, such as a dialog, has run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent click(FrontActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent it returns, so each click sees only what
        // it started itself.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles after the press so the button's handler and anything it posts have finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class a tile opened, or null when it opened no screen of this app. */
    private static String opened(FrontActivity activity, int id) {
        Intent intent = click(activity, id);
        // Intents without a component, such as store or share intents, also count as null here.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndIntents() {
        FrontActivity activity = front();
        // After one launch the counter reads 1, and no dialog appears on start.
        assertEquals(1, app.getSharedPreferences("APP_LAUNCH", 0).getInt("launch_count", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Object[][] screens = {
                {R.id.ll_my_current_loc, MyCurrentLocation.class},
                {R.id.ll_nearby_places, NearestPlacesList.class},
                {R.id.ll_navg_google, FindRoute_Source2Destination.class},
                {R.id.ll_address, LocationAddress_New.class},
                {R.id.ll_history, LocationHistoryList.class},
                {R.id.ll_bookmark, Bookmark.class},
                {R.id.ll_navg, NavigatRoute.class},
                {R.id.ll_setting, Setting.class}};
        for (Object[] tile : screens) {
            assertEquals(((Class<?>) tile[1]).getName(), opened(activity, (Integer) tile[0]));
        }
        assertEquals("market://details?id=com.callelin.routefinder", click(activity, R.id.rate_us).getDataString());
        assertEquals("market://search?q=pub:Example Dev Team", click(activity, R.id.more_apps).getDataString());
        // Share and feedback go through a chooser, so the real intent is in the EXTRA_INTENT of
        // the started one.
        Intent share = click(activity, R.id.share_apps).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.callelin.routefinder",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = click(activity, R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The invite dialog can't show: the tap does nothing.
        assertNull(click(activity, R.id.ll_invite_friends));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void locationTilesAreGatedByPermissionThenGpsThenNetwork() {
        // Fine location is denied here so that the location tiles reach the permission gate first.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FrontActivity activity = front();
        assertNull(opened(activity, R.id.ll_my_current_loc));
        // The request carries FrontActivity.PERMISSION_CODE, which the onRequestPermissionsResult
        // calls below must match.
        assertEquals(FrontActivity.PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(opened(activity, R.id.ll_navg));
        // Bookmark needs no permission.
        assertEquals(Bookmark.class.getName(), opened(activity, R.id.ll_bookmark));

        // Denied for good: the dialog leads to this app's settings page.
        activity.onRequestPermissionsResult(FrontActivity.PERMISSION_CODE, new String[0], new int[0]);
        // Empty result arrays are enough to raise the denial dialog; while the rationale is still
        // false, its positive button must open the details settings for this package.
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        press(denied, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.callelin.routefinder", settings.getDataString());

        // Denied once: the dialog asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        // With the rationale now true, the positive button must issue a new permission request,
        // and assertNotSame shows that a new request object was recorded.
        activity.onRequestPermissionsResult(FrontActivity.PERMISSION_CODE, new String[0], new int[0]);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        Object first = shadowOf(activity).getLastRequestedPermission();
        press(rationale, DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(false);
        // With permission granted but GPS off, each of these tiles shows a dialog instead of
        // opening, and its negative button closes it.
        for (int id : new int[] {R.id.ll_my_current_loc, R.id.ll_address, R.id.ll_history, R.id.ll_nearby_places}) {
            assertNull(opened(activity, id));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
        }
        AlertDialog gpsDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The last GPS dialog was dismissed, so it is shown again before its positive button is
        // pressed to reach the location source settings.
        gpsDialog.show();
        press(gpsDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Route finding and navigation need no GPS.
        assertEquals(FindRoute_Source2Destination.class.getName(), opened(activity, R.id.ll_navg_google));

        gps(true);
        // With GPS back on and no network, nearby places is blocked by a dialog.
        network(false);
        assertNull(opened(activity, R.id.ll_nearby_places));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void serviceTileSchedulesAndCancelsRecordingWithTheStoredInterval() {
        SharedPreferences prefs = app.getSharedPreferences("gps_tracker_prefs", 0);
        // select_time is the interval in minutes: 15 becomes 15 * 60000 = 900000 ms on the
        // repeating alarm.
        prefs.edit().putInt("select_time", 15).commit();
        FrontActivity activity = front();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        click(activity, R.id.ll_service);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(15 * 60000L, scheduled.get(0).getIntervalMs());
        // The PendingIntent of the alarm must start LocationHistoryTrckerService.
        assertEquals(LocationHistoryTrckerService.class.getName(),
                shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs.getBoolean("service_is_on", false));

        // A second tap cancels the alarm; calling getBoolean with a default of true shows that
        // service_is_on was written as false and not merely left absent.
        click(activity, R.id.ll_service);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs.getBoolean("service_is_on", true));

        // With GPS off, turning recording on schedules nothing and shows the GPS dialog instead.
        gps(false);
        click(activity, R.id.ll_service);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOpensAppLinkWhosePromosOpenTheStoreAndWhoseBackAsksToExit() {
        FrontActivity front = front();
        // Back on the home does not exit: it starts App_Link and finishes FrontActivity.
        front.onBackPressed();
        Intent next = shadowOf(front).getNextStartedActivity();
        assertEquals(App_Link.class.getName(), next.getComponent().getClassName());
        assertTrue(front.isFinishing());

        App_Link link = Robolectric.buildActivity(App_Link.class, next).setup().get();
        // Each promo image and its install button must open the same store package.
        Object[][] promos = {
                {R.id.music_player_ad, "musicplayer"}, {R.id.install_btn_1, "musicplayer"},
                {R.id.fingerprint_lock_ad_new, "fingerprintlockprank"}, {R.id.install_btn_2, "fingerprintlockprank"},
                {R.id.fingerprint_lock_ad_old, "lock"}, {R.id.install_btn_3, "lock"},
                {R.id.flash_on_call_ad, "flashoncall"}, {R.id.install_btn_4, "flashoncall"}};
        for (Object[] promo : promos) {
            link.findViewById((Integer) promo[0]).performClick();
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals("market://details?id=com.example." + promo[1], store.getDataString());
        }
        // Without a network, the install button starts nothing and shows a toast instead.
        network(false);
        link.findViewById(R.id.install_btn_4).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("No Internet connection found ! Please ensure Wi-fi or Data connection is on",
                ShadowToast.getTextOfLatestToast());

        link.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // Back on App_Link only shows the exit dialog, and the activity keeps running until a
        // button is chosen.
        assertFalse(link.isFinishing());
        // The positive button returns to FrontActivity and finishes App_Link.
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertEquals(FrontActivity.class.getName(),
                shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertTrue(link.isFinishing());

        // Built without an intent, as if launched directly; the negative button finishes it
        // without starting anything.
        App_Link second = Robolectric.buildActivity(App_Link.class).setup().get();
        second.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
