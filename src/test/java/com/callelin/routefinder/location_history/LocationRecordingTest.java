/*
 * Exercises the background recording chain. home() arms a repeating alarm from the stored
 * interval, firing that alarm leads to LocationRecordingService being started, and each run of the
 * service appends one history item to the LOCATION_LIST JSON and stops itself. fireAlarm drives
 * the chain through the alarm shadow and the application's started-service queue. stored() reads
 * back what the service wrote. The battery level comes from a sticky broadcast, positions from
 * fix() and addresses from TestGeocoder.
 */
package com.callelin.routefinder.location_history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.callelin.routefinder.LocationTestSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Background recording: home's alarm → MyBroadcastForAlamManager → AlarmTask → LocationRecordingService. */
public class LocationRecordingTest extends LocationTestSupport {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<LocationHistoryItem> stored() {
        String json = app.getSharedPreferences("LOCATION_LIST", 0).getString("key", null);
        // A missing key reads as an empty list, so the no-recording test can check emptiness
        // directly.
        return json == null ? new ArrayList<>()
                : new Gson().fromJson(json, new TypeToken<ArrayList<LocationHistoryItem>>() {}.getType());
    }

    /** Fires the home's alarm and runs the service it starts until it stops itself. */
    private ServiceController<LocationRecordingService> fireAlarm() {
        // Fires the first scheduled alarm. The idle lets the resulting broadcast be handled, and
        // exactly the recording service must have been started.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        idle(10);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationRecordingService.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationRecordingService> service =
                Robolectric.buildService(LocationRecordingService.class, started).create().startCommand(0, 1);
        idle(100);
        return service;
    }

    @Test
    public void alarmRecordsOneItemPerStartWithAddressBatteryAndPosition() {
        // A stored interval of 3 gives 3 × 60000 = 180000 ms.
        app.getSharedPreferences("Location_History_Time", 0).edit().putInt("Seekbar_Value", 3).commit();
        home();
        assertEquals(3 * 60000L, alarms().getScheduledAlarms().get(0).getIntervalMs());

        // Level 37 on scale 50 gives 37 × 100 / 50 = 74, which is expected both in the item and
        // under battery_percentage.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        TestGeocoder.answer = "Harbour Rd";
        fix(1.5, 2.5);
        ServiceController<LocationRecordingService> first = fireAlarm();
        assertTrue(shadowOf(first.get()).isStoppedBySelf());
        // The first service is destroyed before the next alarm, so two runs never overlap.
        first.destroy();

        // With the geocoder giving nothing, the second item is still stored, and its address
        // starts with "No address found".
        TestGeocoder.nothing = true;
        idle(2500);
        fix(3.5, 4.5);
        fireAlarm().destroy();

        List<LocationHistoryItem> items = stored();
        assertEquals(2, items.size());
        LocationHistoryItem item = items.get(0);
        assertEquals("Harbour Rd @1.5,2.5", item.getAddress());
        assertEquals(74, item.getBatteryPercentage());
        assertEquals(74, app.getSharedPreferences("BATTERY_PERCENTAGE", 0).getInt("battery_percentage", 0));
        assertAt(1.5, 2.5, item.getLatLng());
        // Date and time are stored with a leading space followed by at least one more character.
        assertTrue(item.getDate().startsWith(" ") && item.getDate().length() > 1);
        assertTrue(item.getTime().startsWith(" ") && item.getTime().length() > 1);
        assertTrue(items.get(1).getAddress().startsWith("No address found"));
        assertAt(3.5, 4.5, items.get(1).getLatLng());
    }

    @Test
    public void offlineOrWithoutPermissionNothingIsRecorded() {
        fix(1.5, 2.5);
        // With the third flag false the service stops itself. With the first flag false it does
        // not stop itself. In both cases nothing is stored.
        device(true, true, false);
        ServiceController<LocationRecordingService> offline =
                Robolectric.buildService(LocationRecordingService.class).create().startCommand(0, 1);
        idle(100);
        assertTrue(shadowOf(offline.get()).isStoppedBySelf());
        offline.destroy();

        device(false, true, true);
        ServiceController<LocationRecordingService> denied =
                Robolectric.buildService(LocationRecordingService.class).create().startCommand(0, 1);
        idle(100);
        assertFalse(shadowOf(denied.get()).isStoppedBySelf());
        denied.destroy();
        assertTrue(stored().isEmpty());
    }

    @Test
    public void homeSetsNoAlarmWhenTrackingIsOffAndTenMinutesByDefault() {
        // With service_boolean false home arms nothing. With it true and no stored interval, home
        // arms the 10-minute default.
        app.getSharedPreferences("LOCATION_SERVICE", 0).edit().putBoolean("service_boolean", false).commit();
        home();
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        app.getSharedPreferences("LOCATION_SERVICE", 0).edit().putBoolean("service_boolean", true).commit();
        home();
        assertEquals(10 * 60000L, alarms().getScheduledAlarms().get(0).getIntervalMs());
    }
}
