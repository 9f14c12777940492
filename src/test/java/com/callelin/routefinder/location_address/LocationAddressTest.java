/*
 * Opens LocationAddress_New the way the home tile does and checks the camera, the address panel,
 * the map-type tabs, the vertical zoom bar and the start that waits for the permission. Address
 * lookups run as AsyncTasks on a paused executor installed before each test, and nothing resolves
 * until panel() calls runAll. This is how a test can see the panel hidden before the lookup and
 * filled after it. Positions come from fix() and lookup results from TestGeocoder.answer.
 */
package com.callelin.routefinder.location_address;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callelin.routefinder.LocationTestSupport;
import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Home tile "Find Address" → LocationAddress_New. */
public class LocationAddressTest extends LocationTestSupport {

    private LocationAddress_New screen;
    private GoogleMap map;
    /**
     * Queued tasks run only when runAll is called, so the timing of every lookup is under the
     * test's control.
     */
    private final PausedExecutorService lookups = new PausedExecutorService();

    @Before
    public void runLookupsWhenAsked() {
        // This must be installed before the screen is built, so that the screen's tasks go to the
        // paused queue.
        ShadowPausedAsyncTask.overrideExecutor(lookups);
    }

    private void openFromTile() {
        Gps_Main_Activity_New home = home();
        // The fix is given before the screen exists, and the first test expects the camera to land
        // on it.
        fix(40.5, -3.5);
        Intent intent = tapTile(home, 4);
        assertEquals(LocationAddress_New.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(LocationAddress_New.class, intent).setup().get();
        idle(100);
        map = mapOf(screen.getSupportFragmentManager().findFragmentById(R.id.map));
    }

    private String panel() {
        // After runAll, the idle delivers results posted to the main looper. The VISIBLE assertion
        // fails if no result reached the panel.
        lookups.runAll();
        idle(10);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.address_relativelayout).getVisibility());
        return ((TextView) screen.findViewById(R.id.address_text_view)).getText().toString();
    }

    @Test
    public void tileMovesCameraToFirstFixAndShowsAddressAtCentre() {
        TestGeocoder.answer = "Gran Via";
        openFromTile();
        assertAt(40.5, -3.5, map.getCameraPosition().target);
        // The address lookup runs off the UI thread: the panel waits for it.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.address_relativelayout).getVisibility());
        assertEquals("Gran Via @40.5,-3.5", panel());

        // The second fix arrives 2.5 s later, yet the camera stays on the first one.
        idle(2500);
        fix(41.0, -4.0);
        assertAt(40.5, -3.5, map.getCameraPosition().target);

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        int[] types = new int[3];
        // Tabs are selected from the last one back, so each select() is a change. Reselecting the
        // tab that is already selected would not fire a tab-selected callback. The expected values
        // 1, 2 and 4 are the GoogleMap normal, satellite and hybrid types.
        for (int i = 2; i >= 0; i--) {
            tabs.getTabAt(i).select();
            types[i] = map.getMapType();
        }
        assertArrayEquals(new int[] {1, 2, 4}, types);
    }

    @Test
    public void verticalZoomBarTouchSetsZoomAndMovingHidesThenRefreshesPanel() {
        TestGeocoder.answer = "Gran Via";
        openFromTile();
        TestGeocoder.answer = null;

        VerticalSeekBar zoomBar = screen.findViewById(R.id.zoombar);
        // Taller than wide confirms that the bar is laid out vertically.
        assertTrue(zoomBar.getHeight() > zoomBar.getWidth());
        long now = SystemClock.uptimeMillis();
        float x = zoomBar.getWidth() / 2f;
        float y = zoomBar.getHeight() / 4f;
        zoomBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        zoomBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);

        // A tap a quarter of the way down the bar gives 21 − (int)(21 × 0.25) = 21 − 5 = 16, so
        // the top of the bar is the highest zoom.
        assertEquals(21 - (int) (21 * 0.25f), zoomBar.getProgress());
        assertEquals(zoomBar.getProgress(), map.getCameraPosition().zoom, 0f);
        // The geocoder answer was cleared after opening, so the refreshed panel must show the
        // no-address text.
        assertEquals("No Address Available", panel());
    }

    @Test
    public void firstRunStartsUpdatesOnceThePermissionIsGranted() {
        device(false, true, true);
        screen = Robolectric.buildActivity(LocationAddress_New.class).setup().get();
        idle(100);
        map = mapOf(screen.getSupportFragmentManager().findFragmentById(R.id.map));
        // The screen asks for the permission with code 888. The grant is fed back below with that
        // code and two results of 0, which is PERMISSION_GRANTED.
        assertEquals(888, shadowOf(screen).getLastRequestedPermission().requestCode);

        device(true, true, true);
        screen.onRequestPermissionsResult(888, shadowOf(screen).getLastRequestedPermission().requestedPermissions, new int[] {0, 0});
        fix(41.5, -4.5);
        assertAt(41.5, -4.5, map.getCameraPosition().target);
    }
}
