/*
 * Drives Navigation_Point_Activity, opened from the home tile at position 5, on the shared
 * simulated device. It checks that the map camera follows each GPS fix one second late, that the
 * please-wait dialog closes when the first move happens, and that the tabs switch the map type. A
 * second test starts without permission and checks that the screen asks for it, then follows fixes
 * once it is granted and the screen resumes.
 */
package com.callelin.routefinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home tile "Navigation" → Navigation_Point_Activity. */
public class NavigationPointTest extends LocationTestSupport {

    @Test
    public void tileFollowsEachFixAfterOneSecondAndDismissesPleaseWait() {
        Gps_Main_Activity_New home = home();
        fix(52.5, 13.4);
        // The fix is already on the device before the tap, so the screen has a location to move to
        // as soon as it opens.
        Intent intent = tapTile(home, 5);
        assertEquals(Navigation_Point_Activity.class.getName(), intent.getComponent().getClassName());
        Navigation_Point_Activity screen = Robolectric.buildActivity(Navigation_Point_Activity.class, intent).setup().get();
        idle(100);
        GoogleMap map = mapOf(screen.getFragmentManager().findFragmentById(R.id.map));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Right after opening, the camera is not yet on the fix, which shows that the move waits.
        assertNotEquals(52.5, map.getCameraPosition().target.latitude, 1e-9);

        // One more second closes the dialog and puts the camera on the fix at zoom 17.
        idle(1000);
        assertFalse(wait.isShowing());
        assertAt(52.5, 13.4, map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);

        // After a long quiet spell, a new fix at 53.0,14.0 is still not applied at once; the
        // camera reaches it only after another second.
        idle(10000);
        fix(53.0, 14.0);
        assertAt(52.5, 13.4, map.getCameraPosition().target);
        idle(1000);
        assertAt(53.0, 14.0, map.getCameraPosition().target);

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        int[] types = new int[3];
        // Tabs are selected from last to first so that every selection is a change, including tab
        // 0, which starts selected; the expected types are GoogleMap's normal (1), satellite (2)
        // and hybrid (4).
        for (int i = 2; i >= 0; i--) {
            tabs.getTabAt(i).select();
            types[i] = map.getMapType();
        }
        assertArrayEquals(new int[] {1, 2, 4}, types);
    }

    @Test
    public void firstRunAsksForThePermissionAndFollowsFixesOnceGrantedAndResumed() {
        device(false, true, true);
        ActivityController<Navigation_Point_Activity> controller = Robolectric.buildActivity(Navigation_Point_Activity.class).setup();
        idle(100);
        GoogleMap map = mapOf(controller.get().getFragmentManager().findFragmentById(R.id.map));
        // With permission denied, the screen has asked for it using request code 0.
        assertEquals(0, shadowOf(controller.get()).getLastRequestedPermission().requestCode);

        // The permission dialog pauses the screen; it resumes once the user has granted.
        device(true, true, true);
        // Pausing and then resuming stands in for the dialog closing, so the screen picks up the
        // now-granted permission.
        controller.pause().resume();
        idle(100);
        fix(52.5, 13.4);
        idle(1000);
        assertAt(52.5, 13.4, map.getCameraPosition().target);
    }
}
