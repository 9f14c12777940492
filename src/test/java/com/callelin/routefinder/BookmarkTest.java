/*
 * Robolectric tests that reach the Bookmark screen the way a user does, through the home tile, and
 * check both the UI and the "set" string set in gps_tracker_prefs. The static helpers open the
 * screen, type into the field, press buttons found by their label, and read the list back as a set
 * because the stored order is not kept.
 */
package com.callelin.routefinder;

import static com.callelin.routefinder.FindRouteTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.callelin.routefinder.main_activity.HomeLinksTest;
import com.callelin.routefinder.main_activity.HomeNearbyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** "Bookmark" tile → Bookmark: add, list, navigate, clear all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BookmarkTest {

    /**
     * Tile index 6 on the home screen must target Bookmark, and the screen is built from that same
     * intent so any extras it carries reach onCreate.
     */
    static Bookmark openFromHome() {
        Intent started = HomeLinksTest.clickTile(HomeNearbyTest.startHome(), 6);
        assertEquals(Bookmark.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Bookmark.class, started).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);
    }

    static void add(Bookmark screen, String text) {
        ((EditText) screen.findViewById(R.id.et_bookmark)).setText(text);
        // The button is found by its visible label through FindRouteTest.button, so changing the
        // label text breaks these tests.
        button(screen.getWindow().getDecorView(), "Add Bookmark").performClick();
    }

    static Set<String> listed(Bookmark screen) {
        ListView list = screen.findViewById(R.id.lv_bookmark);
        Set<String> items = new HashSet<>();
        // Reads the adapter rather than child views, so items scrolled out of view still count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void addedBookmarksAreStoredListedAndNavigable() {
        Bookmark screen = openFromHome();
        for (String place : new String[]{"Berlin", "Paris", "Rome"}) {
            add(screen, place);
            assertEquals("Your location '" + place + "' is Bookmarked.", ShadowToast.getTextOfLatestToast());
        }
        // Robolectric gives each test a fresh application, so the stored set holds exactly these
        // three names.
        assertEquals(Set.of("Berlin", "Paris", "Rome"), prefs().getStringSet("set", null));
        assertEquals(Set.of("Berlin", "Paris", "Rome"), listed(screen));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_bookmark)).getText().toString());

        ListView list = screen.findViewById(R.id.lv_bookmark);
        // populateItems creates the row views that performItemClick needs; the clicked name is
        // read from the adapter because the set order is not fixed.
        shadowOf(list).populateItems();
        String second = (String) list.getAdapter().getItem(1);
        shadowOf(list).performItemClick(1);
        Intent navigation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:q=" + second, navigation.getDataString());

        // A reopened screen lists the stored bookmarks.
        assertEquals(Set.of("Berlin", "Paris", "Rome"), listed(Robolectric.buildActivity(Bookmark.class).setup().get()));
    }

    @Test
    public void emptyInputAndEmptyListOnlyToast() {
        Bookmark screen = openFromHome();
        add(screen, "");
        assertEquals("Enter City, Place or Location in the Text Box to add as Bookmark ! Text Box is Empty ?? ",
                ShadowToast.getTextOfLatestToast());
        // The empty entry leaves the key absent rather than storing an empty set.
        assertNull(prefs().getStringSet("set", null));

        button(screen.getWindow().getDecorView(), "Clear All").performClick();
        assertEquals("No Bookmark City or Place found to Delete ?? ", ShadowToast.getTextOfLatestToast());
        // With nothing stored, Clear All skips the confirmation dialog entirely.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearAllAsksFirstThenRemovesEveryBookmark() {
        // Seeded before the screen opens, so the list must be filled from preferences during
        // creation.
        prefs().edit().putStringSet("set", Set.of("Berlin", "Paris")).commit();
        Bookmark screen = openFromHome();
        View clear = button(screen.getWindow().getDecorView(), "Clear All");

        clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Set.of("Berlin", "Paris"), listed(screen));

        clear.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        // Idling the main looper runs work posted by the delete handler before the list and the
        // preferences are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(listed(screen).isEmpty());
        // contains is false, so the key was removed outright, not replaced by an empty set.
        assertFalse(prefs().contains("set"));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
