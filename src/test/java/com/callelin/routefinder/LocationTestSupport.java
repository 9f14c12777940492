/*
 * Base class for Robolectric tests of location jobs: before each test it resets the geocoder
 * shadow's static answers and sets up a device with location permission, GPS enabled and an active
 * Wi-Fi network. Subclasses change that device with device, deliver GPS fixes with fix, launch the
 * home screen with home and open a tile with tapTile. Every helper advances the paused main looper
 * by a fixed number of milliseconds, so delayed posts and animations actually run. The geocoder
 * shadow is installed for every subclass through the class-level Config, and its fields are
 * static, which is why setUpDevice resets them each time.
 */
package com.callelin.routefinder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Device set-up shared by the location job tests: permission, GPS, network, fixes, geocoder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTestSupport.TestGeocoder.class)
public abstract class LocationTestSupport {

    /** Answers every Geocoder the app makes: "{answer} @lat,lng", no address when answer is null, null when nothing. */
    @Implements(Geocoder.class)
    public static class TestGeocoder {
        public static String answer;
        public static boolean nothing;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Checked first, so nothing=true yields null even when answer is set.
            if (nothing) {
                return null;
            }
            List<Address> list = new ArrayList<>();
            // A null answer leaves the list empty, so the caller sees a lookup that succeeded with
            // no address; max is ignored and at most one address comes back.
            if (answer != null) {
                Address address = new Address(Locale.US);
                address.setAddressLine(0, answer + " @" + lat + "," + lng);
                list.add(address);
            }
            return list;
        }
    }

    protected Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        // Reset because the shadow's fields are static and would otherwise carry a previous test's
        // answer into this one.
        TestGeocoder.answer = null;
        TestGeocoder.nothing = false;
        // Default device is permission granted, GPS on and online; a test calls device again to
        // change any of these.
        device(true, true, true);
    }

    protected void device(boolean permission, boolean gps, boolean online) {
        // Fine and coarse are always granted or denied together, so this helper cannot give only
        // one of them.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (permission) {
            shadowOf(app).grantPermissions(location);
        } else {
            shadowOf(app).denyPermissions(location);
        }
        // Only the GPS provider is toggled; other providers keep Robolectric's default state.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // Offline is modelled as no active network info at all (null), not as a disconnected
        // network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** A GPS fix on the device, then the interval the app asked for passes. */
    protected void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both the wall-clock time and the elapsed-realtime stamp are taken from the current
        // clocks, so the fix carries current timestamps on each.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to listeners registered with the shadow LocationManager;
        // the 100 ms idle then runs the callbacks the app posted in response.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle(100);
    }

    protected static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due in that window;
        // tasks scheduled later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected Gps_Main_Activity_New home() {
        // setup drives the activity through create, start, resume and becoming visible; the 100 ms
        // idle then runs work the screen posted during start-up.
        Gps_Main_Activity_New home = Robolectric.buildActivity(Gps_Main_Activity_New.class).setup().get();
        idle(100);
        return home;
    }

    /** Taps home tile {@code position}; its action runs when the tap animation ends. */
    protected static Intent tapTile(Gps_Main_Activity_New home, int position) {
        RecyclerView grid = home.findViewById(R.id.recycler_view_gps_main_activity);
        // Scrolling first makes the RecyclerView bind a view holder for the position; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen tile and the click
        // throws.
        grid.scrollToPosition(position);
        idle(10);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 1000 ms lets the tap animation end so the tile's action has run before the started
        // intent is read; the result is null if the tile started nothing.
        idle(1000);
        return shadowOf(home).getNextStartedActivity();
    }

    protected static void assertAt(double lat, double lng, com.google.android.gms.maps.model.LatLng at) {
        // A 1e-9 tolerance absorbs rounding yet still separates distinct test coordinates such as
        // 52.5 and 53.0.
        org.junit.Assert.assertEquals(lat, at.latitude, 1e-9);
        org.junit.Assert.assertEquals(lng, at.longitude, 1e-9);
    }

    /** The map that a map fragment hands out. */
    protected static GoogleMap mapOf(Object fragment) {
        // A one-element array lets the lambda store the map, since a lambda cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        // Accepts both the support-library and the framework map fragment; any other object fails
        // with ClassCastException in the else branch.
        if (fragment instanceof com.google.android.gms.maps.SupportMapFragment) {
            ((com.google.android.gms.maps.SupportMapFragment) fragment).getMapAsync(m -> map[0] = m);
        } else {
            ((com.google.android.gms.maps.MapFragment) fragment).getMapAsync(m -> map[0] = m);
        }
        // getMapAsync delivers its callback through the main looper, so the idle must come before
        // reading map[0]; it is null if the callback has not run.
        idle(10);
        return map[0];
    }
}
