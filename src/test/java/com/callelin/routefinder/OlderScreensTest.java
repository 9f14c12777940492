/*
 * Robolectric tests for the screens reached from FrontActivity's tiles: the settings list, the
 * route map, the tracked location history list with its map view, and two screens that only need
 * to open. setUp grants fine location, turns GPS and the network on through FrontActivityTest's
 * helpers, and opens FrontActivity so that its static ads exist. It also routes AsyncTask work to
 * a paused executor, so the history list's background lookups run only when a test calls
 * background.runAll. Tests share state through two SharedPreferences files, which they write
 * directly to stage history and read back to check what the screens stored.
 */
package com.callelin.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callelin.routefinder.service.LocationHistoryTrckerService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The older screens FrontActivity leads to: Setting, NavigatRoute, tracking into LocationHistoryList/LocationHistory and two bare ones. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /** A geocoder that names the street and town after the latitude it is asked about. */
    @Implements(Geocoder.class)
    public static class TownGeocoder {
        /**
         * Ignores longitude and max and always returns one address; at latitude 1.5 this gives the
         * line "Street 1.5", locality "Town 1.5" and country "Land".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Street " + latitude);
            address.setLocality("Town " + latitude);
            address.setCountryName("Land");
            return Collections.singletonList(address);
        }
    }

    private Application app;
    private SharedPreferences gpsPrefs;
    private SharedPreferences history;
    private FrontActivity front;
    /**
     * Holds every submitted task until runAll, so the test decides when the history list's lookups
     * finish.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only fine location is granted here, unlike LocationTestSupport.device, which grants fine
        // and coarse together.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FrontActivityTest.gps(true);
        FrontActivityTest.network(true);
        gpsPrefs = app.getSharedPreferences("gps_tracker_prefs", 0);
        // The two preference files the screens use: settings and tracking state in the first,
        // recorded history in the second.
        history = app.getSharedPreferences("user_location_tracker_prefs", 0);
        // LocationHistoryList's AsyncTask runs when the test says.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The older screens call FrontActivity's static ads, which its onCreate sets up.
        front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        idle();
    }

    /** The intent that a FrontActivity tile starts. */
    private Intent tile(int id) {
        // Clicks the FrontActivity view with this id and idles so that the click's start call has
        // run; returns the next intent FrontActivity started, or null if there is none.
        front.findViewById(id).performClick();
        idle();
        return shadowOf(front).getNextStartedActivity();
    }

    private static void idle() {
        // Runs everything already due on the paused main looper without moving the clock, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView dialogList() {
        // Settings sub-choices show in a dialog whose list uses the same id, lv_custom, as the
        // settings screen's own list.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_custom);
    }

    private static void tapRow(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter for the position,
        // and the position is passed as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void assertAt(double lat, double lng, LatLng point) {
        assertEquals(lat, point.latitude, 1e-9);
        assertEquals(lng, point.longitude, 1e-9);
    }

    private static GoogleMap map(Activity activity) {
        // getMap returns the map directly, so no callback or idle is needed before reading it.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** Writes the entries as LocationHistoryList reads them: Gson JSON under "0".., dates under "dt_0"... */
    private void writeHistory(double... latitudes) {
        // Each Location is stored with the given latitude and longitude 10; writeHistory(1.5, 2.5)
        // writes "0", "1", "dt_0" = "day 0", "dt_1" = "day 1" and a count of 2 under
        // toatl_loc_history.
        Gson gson = new Gson();
        SharedPreferences.Editor editor = history.edit().putInt("toatl_loc_history", latitudes.length);
        for (int i = 0; i < latitudes.length; i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitudes[i]);
            location.setLongitude(10);
            editor.putString("" + i, gson.toJson(location)).putString("dt_" + i, "day " + i);
        }
        // commit writes synchronously, so screens built right afterwards read the new entries.
        editor.commit();
    }

    @Test
    public void settingStoresIntervalAndMapTypeReschedulesAndRemovesHistory() {
        // Settings menu rows: 0 sets the update interval, 1 the map type and 2 removes history.
        Setting setting = Robolectric.buildActivity(Setting.class, tile(R.id.ll_setting)).setup().get();
        ListView menu = setting.findViewById(R.id.lv_custom);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        tapRow(menu, 0);
        // Interval row 3 stores 30 and its position 3; with service_is_on unset, no alarm is
        // scheduled.
        tapRow(dialogList(), 3);
        assertEquals(30, gpsPrefs.getInt("select_time", 0));
        assertEquals(3, gpsPrefs.getInt("select_pos", 0));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Once tracking is marked on, choosing an interval also schedules a repeating alarm: row 4
        // stores 60, so the interval is 60 × 60000 ms, one hour.
        gpsPrefs.edit().putBoolean("service_is_on", true).commit();
        tapRow(menu, 0);
        // The dialog reopens with the stored row 3 already checked.
        assertEquals(3, dialogList().getCheckedItemPosition());
        tapRow(dialogList(), 4);
        assertEquals(60, gpsPrefs.getInt("select_time", 0));
        assertEquals(60 * 60000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
        // Choosing a row also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tapRow(menu, 1);
        // Map-type row 2 is stored as select_map 2, which NavigatRoute then shows as satellite.
        tapRow(dialogList(), 2);
        assertEquals(2, gpsPrefs.getInt("select_map", 0));
        // NavigatRoute reads the stored row as the same map type.
        NavigatRoute route = Robolectric.buildActivity(NavigatRoute.class, tile(R.id.ll_navg)).setup().get();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(route).getMapType());

        // Removing history asks for confirmation: cancel keeps the entries, while delete empties
        // the whole history file once 1.5 s of looper time has passed, and the interval in the
        // other file stays at 60.
        writeHistory(1);
        tapRow(menu, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(history.getAll().isEmpty());
        tapRow(menu, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(history.getAll().isEmpty());
        assertEquals(60, gpsPrefs.getInt("select_time", 0));
    }

    @Test
    public void navigatRouteShowsStoredMapTypeAndMovesToTheDevice() {
        // Stored map row 1 should show as hybrid, and the last known GPS location is where the
        // camera is expected to move.
        gpsPrefs.edit().putInt("select_map", 1).commit();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.37);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        NavigatRoute route = Robolectric.buildActivity(NavigatRoute.class, tile(R.id.ll_navg)).setup().get();
        GoogleMap map = map(route);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // Just after opening, the camera is still at 0,0; the move to the last known location
        // comes only after a second of looper time, at zoom 17.
        idle();
        assertEquals(0.0, map.getCameraPosition().target.latitude, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertAt(48.2, 16.37, map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void historyListIsOfflineEmptyUnresolvedOrMissingAnEntry() {
        // Offline, the list screen finishes at once and shows a toast.
        FrontActivityTest.network(false);
        LocationHistoryList offline = Robolectric.buildActivity(LocationHistoryList.class, tile(R.id.ll_history))
                .setup().get();
        assertTrue(offline.isFinishing());
        assertEquals("Check your Internet connection!", ShadowToast.getTextOfLatestToast());

        FrontActivityTest.network(true);
        // Online with nothing stored, an alert is shown, and its negative button starts
        // FrontActivity.
        LocationHistoryList empty = Robolectric.buildActivity(LocationHistoryList.class, tile(R.id.ll_history))
                .setup().get();
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals("No Location History Found", ((TextView) none.findViewById(R.id.alertTitle)).getText().toString());
        none.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FrontActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // With nothing stored, clearHistory only shows a toast and asks for no confirmation.
        empty.clearHistory(null);
        assertEquals("No Tracked Location`s found to delete yet ? ", ShadowToast.getTextOfLatestToast());

        // An entry the geocoder finds nothing for still gets its row, with the fallback text.
        writeHistory(3.5);
        LocationHistoryList unresolved = Robolectric.buildActivity(LocationHistoryList.class, tile(R.id.ll_history))
                .setup().get();
        // The list loads in an AsyncTask: runAll finishes the background work, and idle delivers
        // its result to the main thread before the rows are read.
        background.runAll();
        idle();
        ListView rows = unresolved.findViewById(R.id.lv_loc_history);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // This test installs no geocoder shadow of its own, so the lookup comes from Robolectric's
        // default Geocoder.
        assertEquals("Unable to get address right now", ((TextView) row.findViewById(R.id.tv_addrs)).getText().toString());
        assertEquals("day 0", ((TextView) row.findViewById(R.id.tv_add_dt)).getText().toString());

        // An entry that is gone gets no row, and the rows after it keep their own dates.
        writeHistory(1.5, 2.5, 3.5);
        // Removing key "1" while the count stays 3 leaves a gap: rows are built for entries 0 and
        // 2, and the second row shows "day 2", so dates follow the stored index, not the row
        // position.
        history.edit().remove("1").commit();
        LocationHistoryList gap = Robolectric.buildActivity(LocationHistoryList.class, tile(R.id.ll_history))
                .setup().get();
        background.runAll();
        idle();
        rows = gap.findViewById(R.id.lv_loc_history);
        assertEquals(2, rows.getAdapter().getCount());
        row = rows.getAdapter().getView(1, null, rows);
        assertEquals("day 2", ((TextView) row.findViewById(R.id.tv_add_dt)).getText().toString());
    }

    /** Fires the alarm that the tracking tile set: the recorder starts and the device gets a fix at (lat, 10). */
    private ServiceController<LocationHistoryTrckerService> fireAlarm(PendingIntent alarm, double lat) {
        // Starts the service with the intent saved in the alarm's PendingIntent, as the alarm
        // firing would, then delivers a fix to it.
        ServiceController<LocationHistoryTrckerService> service = Robolectric.buildService(
                LocationHistoryTrckerService.class, shadowOf(alarm).getSavedIntent()).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(10);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The idle lets the service's location callback run and write to history before the caller
        // checks.
        idle();
        return service;
    }

    @Test
    @Config(shadows = TownGeocoder.class)
    public void trackingRecordsFixesThatTheHistoryListShowsAndOpensOnTheMap() {
        // The tracking tile schedules the alarm, and its operation is reused for every simulated
        // firing.
        front.findViewById(R.id.ll_service).performClick();
        PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().get(0).operation;
        // Each fired service records its fix and then stops itself; fixes 1.5 and 2.5 are
        // recorded, while with GPS off the service for 3.5 stops without recording, so the count
        // ends at 2.
        assertTrue(shadowOf(fireAlarm(alarm, 1.5).get()).isStoppedBySelf());
        fireAlarm(alarm, 2.5);
        FrontActivityTest.gps(false);
        assertTrue(shadowOf(fireAlarm(alarm, 3.5).get()).isStoppedBySelf());
        assertEquals(2, history.getInt("toatl_loc_history", 0));
        FrontActivityTest.gps(true);

        LocationHistoryList list = Robolectric.buildActivity(LocationHistoryList.class, tile(R.id.ll_history))
                .setup().get();
        background.runAll();
        idle();
        ListView rows = list.findViewById(R.id.lv_loc_history);
        assertEquals(2, rows.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Address lines join line, locality and country with newlines, so row 0 reads "Street
            // 1.5\nTown 1.5\nLand"; each date must equal what the service stored under dt_0 or
            // dt_1.
            assertEquals("Street " + (i + 1.5) + "\nTown " + (i + 1.5) + "\nLand", ((TextView) row.findViewById(R.id.tv_addrs)).getText().toString());
            String date = ((TextView) row.findViewById(R.id.tv_add_dt)).getText().toString();
            assertFalse(date.isEmpty());
            assertEquals(history.getString("dt_" + i, null), date);
        }

        // Tapping row 1 opens the map showing both recorded points as markers in recorded order, a
        // red polyline from the first point to the last, and the camera on the last point.
        tapRow(rows, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationHistory.class.getName(), open.getComponent().getClassName());
        LocationHistory onMap = Robolectric.buildActivity(LocationHistory.class, open).setup().get();
        GoogleMap map = map(onMap);
        assertEquals(2, map.getMarkers().size());
        assertAt(1.5, 10, map.getMarkers().get(0).getPosition());
        assertAt(2.5, 10, map.getMarkers().get(1).getPosition());
        // The most recently added polyline is the one checked, since the map may hold more than
        // one.
        Polyline line = map.getPolylines().get(map.getPolylines().size() - 1);
        assertEquals(Color.RED, line.getColor());
        assertAt(1.5, 10, line.getPoints().get(0));
        assertAt(2.5, 10, line.getPoints().get(line.getPoints().size() - 1));
        assertAt(2.5, 10, map.getCameraPosition().target);

        // clearHistory asks for confirmation here too; after delete, the adapter and the history
        // file are empty without any looper time passing.
        list.clearHistory(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, rows.getAdapter().getCount());
        list.clearHistory(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(history.getAll().isEmpty());
    }

    @Test
    public void placeDetailsAndFacebookScreensOpen() {
        // Only checks that each screen gets through setup: one inflates content, and neither
        // finishes.
        PlaceDetailsActivity details = Robolectric.buildActivity(PlaceDetailsActivity.class).setup().get();
        assertNotNull(((android.view.ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(details.isFinishing());
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        assertFalse(facebook.isFinishing());
    }

}
