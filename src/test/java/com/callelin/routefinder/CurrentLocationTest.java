/*
 * Checks the current-location screen against fixes fed in through LocationTestSupport. It covers
 * the tile's gating, the marker and camera for the latest position, and the address line with and
 * without a stored fix or a geocoder answer.
 */
package com.callelin.routefinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home tile "My Current Location" → MyCurrentLocation. */
public class CurrentLocationTest extends LocationTestSupport {

    private MyCurrentLocation open(Intent intent) {
        MyCurrentLocation screen = Robolectric.buildActivity(MyCurrentLocation.class, intent).setup().get();
        // Lets 100 ms of posted work run so the screen has filled in before it is inspected.
        idle(100);
        return screen;
    }

    @Test
    public void tileShowsTheLatestFixOnTheMapWithItsAddress() {
        TestGeocoder.answer = "Main St";
        Gps_Main_Activity_New home = home();
        // Two fixes 2.5 s apart; the screen must show the second one, 48.2/11.6, both as its only
        // marker and as the camera target.
        fix(48.1, 11.5);
        idle(2500);
        fix(48.2, 11.6);

        Intent intent = tapTile(home, 0);
        assertEquals(MyCurrentLocation.class.getName(), intent.getComponent().getClassName());
        MyCurrentLocation screen = open(intent);

        GoogleMap map = mapOf(screen.getSupportFragmentManager().findFragmentById(R.id.my_current_location_map));
        assertEquals(1, map.getMarkers().size());
        assertAt(48.2, 11.6, map.getMarkers().get(0).getPosition());
        assertAt(48.2, 11.6, map.getCameraPosition().target);
        // The expected line is the geocoder answer followed by the coordinates of the latest fix.
        assertEquals("Main St @48.2,11.6",
                ((TextView) screen.findViewById(R.id.my_current_location_address)).getText().toString());
    }

    @Test
    public void tileGatesOnPermissionThenGpsThenNetwork() {
        Gps_Main_Activity_New home = home();

        // device takes permission, GPS and network in that order, and each step turns exactly one
        // of them off to show which gate stops the tap.
        device(false, true, true);
        tapTile(home, 0);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(home).getNextStartedActivity());

        device(true, false, true);
        // tapTile returns null when no screen was started, so each gate must both block navigation
        // and raise its own dialog.
        assertNull(tapTile(home, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS NOT FOUND", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        device(true, true, false);
        assertNull(tapTile(home, 0));
        assertEquals("INTERNET NOT FOUND", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withoutStoredFixSaysSoAndWithoutAddressSaysNoAddress() {
        TestGeocoder.answer = "Main St";
        MyCurrentLocation screen = open(new Intent(app, MyCurrentLocation.class));
        assertTrue(((TextView) screen.findViewById(R.id.my_current_location_address)).getText().toString().contains("not known"));
        assertTrue(mapOf(screen.getSupportFragmentManager().findFragmentById(R.id.my_current_location_map)).getMarkers().isEmpty());

        TestGeocoder.answer = null;
        // The screen reads the position from CURRENT_LOCATION as two strings, lat and lng, not as
        // numbers; a null geocoder answer must give the fallback text.
        app.getSharedPreferences("CURRENT_LOCATION", 0).edit().putString("lat", "10.5").putString("lng", "20.25").commit();
        screen = open(new Intent(app, MyCurrentLocation.class));
        assertEquals("No Address Available",
                ((TextView) screen.findViewById(R.id.my_current_location_address)).getText().toString());
    }
}
