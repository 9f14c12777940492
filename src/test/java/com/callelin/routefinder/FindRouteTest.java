/*
 * Tests the route screen reached from home tile 3: bookmark suggestions in both fields, the route
 * intent sent to the maps package, the "My Location" shortcut, the input-length check and the
 * delayed Skip. The static helpers find buttons by label, set location permission and GPS, open
 * the screen and submit a route, and BookmarkTest uses button as well.
 */
package com.callelin.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;

import com.callelin.routefinder.main_activity.HomeLinksTest;
import com.callelin.routefinder.main_activity.HomeNearbyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** "Find Route" tile → FindRoute_Source2Destination. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FindRouteTest {

    /**
     * Exact toast text the screen shows when a field is too short; any wording change there must
     * be copied here.
     */
    static final String SHORT_INPUT = "Enter Source & Destination to Find Shortest Route ??";

    /**
     * Depth-first search from root in child order that returns the first Button whose text equals
     * the label exactly, or null when none matches.
     */
    static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void allowLocation(boolean permission, boolean gps) {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are only granted here, never revoked, so passing false leaves any earlier
        // grant in place; the GPS provider is set either way.
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    static FindRoute_Source2Destination openFromHome() {
        // Switched on before home starts so that any location check on the way to the screen
        // passes.
        allowLocation(true, true);
        Intent started = HomeLinksTest.clickTile(HomeNearbyTest.startHome(), 3);
        assertEquals(FindRoute_Source2Destination.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FindRoute_Source2Destination.class, started).setup().get();
    }

    static Intent findRoute(FindRoute_Source2Destination screen, String source, String destination) {
        ((AutoCompleteTextView) screen.findViewById(R.id.et_srcc)).setText(source);
        ((AutoCompleteTextView) screen.findViewById(R.id.autoComplete)).setText(destination);
        screen.findViewById(R.id.btn).performClick();
        // Returns null when the click started nothing, which is how the short-input test detects a
        // rejected route.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void findRouteSuggestsBookmarksAndHandsRouteToMaps() {
        // Bookmarks are stored before the screen opens, so the adapters of both fields must be
        // filled from them at creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE)
                .edit().putStringSet("set", Set.of("Berlin", "Paris", "Rome")).commit();
        FindRoute_Source2Destination screen = openFromHome();

        for (int id : new int[]{R.id.et_srcc, R.id.autoComplete}) {
            ListAdapter suggestions = ((AutoCompleteTextView) screen.findViewById(id)).getAdapter();
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < suggestions.getCount(); i++) {
                items.add(suggestions.getItem(i));
            }
            // Compared as sets because the stored bookmark order is not kept.
            assertEquals(Set.of("Berlin", "Paris", "Rome"), Set.copyOf(items));
        }

        Intent route = findRoute(screen, "Berlin", "Paris");
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?saddr=Berlin&daddr=Paris", route.getDataString());
        // The intent must be bound to HomeNearbyTest.MAPS, so only that app can receive the route.
        assertEquals(HomeNearbyTest.MAPS, route.getPackage());

        button(screen.getWindow().getDecorView(), "My Location").performClick();
        assertEquals("Enter Your Destination Now !", ShadowToast.getTextOfLatestToast());
        // After "My Location" the source field holds the literal "Current Location", and the next
        // search navigates to the destination alone instead of building a source-to-destination
        // route.
        assertEquals("Current Location", ((AutoCompleteTextView) screen.findViewById(R.id.et_srcc)).getText().toString());
        screen.findViewById(R.id.btn).performClick();
        assertEquals("google.navigation:q=Paris", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerThanTwoCharactersInEitherFieldOnlyToasts() {
        FindRoute_Source2Destination screen = openFromHome();
        // "B" has one character; " P " has three characters but only one after trimming, so the
        // check must count trimmed text.
        String[][] pairs = {{"B", "Paris"}, {"Berlin", " P "}};
        for (String[] pair : pairs) {
            // Resetting toasts makes each assertion see only the toast from its own pair.
            ShadowToast.reset();
            assertNull(findRoute(screen, pair[0], pair[1]));
            assertEquals(SHORT_INPUT, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void skipOpensEmptyNavigationAfterHalfASecondAndBackReturns() {
        FindRoute_Source2Destination screen = openFromHome();
        View skipArea = screen.findViewById(R.id.rl_for_skip);
        button(skipArea, "Skip").performClick();
        // Skip hides its area and starts nothing at once; only after 500 ms of main-looper time
        // does navigation start, with an empty query, and the area shows again.
        assertEquals(View.INVISIBLE, skipArea.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("google.navigation:q=", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, skipArea.getVisibility());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
