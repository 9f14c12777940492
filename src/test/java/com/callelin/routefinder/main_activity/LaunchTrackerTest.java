/*
 * Tests when the rate prompt appears by starting the home again and again and counting starts
 * across re-created activities, and how its three buttons change the starts that follow. launch
 * keeps the first start's Intent so every later start goes through Screens.reopen. Dialog tracking
 * is reset before each start, so the dialog it returns belongs to the last start only.
 */
package com.callelin.routefinder.main_activity;

import static com.callelin.routefinder.Screens.idle;
import static com.callelin.routefinder.Screens.openHome;
import static com.callelin.routefinder.Screens.reopen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rate prompt: LaunchTracker asks once to rate the app, on the fifth start of the home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTrackerTest {

    /**
     * Null until the first start of a test; launch uses it to decide between openHome and reopen.
     */
    private Intent homeIntent;
    private Gps_Main_Activity_New home;

    /** Starts the home {@code times} times; returns the rate prompt of the last start, or null. */
    private AlertDialog launch(int times) {
        for (int i = 0; i < times; i++) {
            // Without this reset, a prompt from an earlier start would count as shown on the last
            // one.
            ShadowAlertDialog.reset();
            if (homeIntent == null) {
                home = openHome(true, true);
                homeIntent = home.getIntent();
            } else {
                home = reopen(homeIntent);
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            // Any dialog left after the last start must be the rate prompt, or the test fails
            // here.
            assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        }
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fifthLaunchAsks_rateOpensStorePage_thenNoMorePrompts() {
        // Starts one to four show nothing; the fifth shows the prompt.
        assertNull(launch(4));
        AlertDialog dialog = launch(1);
        assertNotNull(dialog);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.callelin.routefinder", shadowOf(home).getNextStartedActivity().getDataString());
        // After Rate, five more starts never bring the prompt back.
        assertNull(launch(5));
    }

    @Test
    public void later_asksAgainAfterFiveMoreLaunches() {
        // After Later (the neutral button) the count starts again: starts six to nine are quiet,
        // and the tenth asks again.
        click(launch(5), AlertDialog.BUTTON_NEUTRAL);
        assertNull(launch(4));
        assertNotNull(launch(1));
    }

    @Test
    public void noThanks_stopsAsking() {
        // No thanks stops the prompt even over five more starts.
        click(launch(5), AlertDialog.BUTTON_NEGATIVE);
        assertNull(launch(5));
    }
}
