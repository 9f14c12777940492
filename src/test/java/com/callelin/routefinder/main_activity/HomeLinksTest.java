/*
 * Checks the home's outward actions (rate, share, feedback and more apps) from grid tiles 7 to 10
 * and drawer items 1 and 2. With no active network, each must show the internet dialog and start
 * nothing. clickTile and clickDrawerItem return the next started activity intent, or null when
 * nothing was started, and other tests reuse clickTile. The w400dp-h1600dp qualifier gives the
 * screen a tall window.
 */
package com.callelin.routefinder.main_activity;

import static com.callelin.routefinder.main_activity.HomeNearbyTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Rate Us, Share, Feedback and More Apps from the home tiles 7-10 and the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeLinksTest {

    static final String STORE_PAGE = "market://details?id=com.callelin.routefinder";

    /** Taps a home tile; its action runs when the tile's zoom animation ends. */
    public static Intent clickTile(Gps_Main_Activity_New home, int position) {
        RecyclerView grid = home.findViewById(R.id.recycler_view_gps_main_activity);
        // Scrolling and idling make sure a view holder exists for the position before it is
        // clicked.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // One second of test clock is expected to outlast the tile animation, so the action has
        // run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(home).getNextStartedActivity();
    }

    static Intent clickDrawerItem(Gps_Main_Activity_New home, int position) {
        RecyclerView drawer = home.findViewById(R.id.recyclerview_in_navigation_view);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drawer items act without an animation, so a plain idle is enough.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tilesOpenStorePageShareChooserFeedbackMailAndPublisherSearch() {
        Gps_Main_Activity_New home = startHome();

        Intent rate = clickTile(home, 7);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        Intent share = clickTile(home, 8);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is wrapped in a chooser, and the real send intent travels as its EXTRA_INTENT.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.callelin.routefinder",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = clickTile(home, 9);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent more = clickTile(home, 10);
        assertEquals("market://search?q=pub:Example Dev Team", more.getDataString());
    }

    @Test
    public void drawerMoreAppsAndFeedback() {
        Gps_Main_Activity_New home = startHome();

        assertEquals("market://search?q=pub:Example Dev Team", clickDrawerItem(home, 1).getDataString());
        Intent feedback = clickDrawerItem(home, 2);
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void offlineTilesAndDrawerItemsShowInternetDialogInstead() {
        Gps_Main_Activity_New home = startHome();
        // A null active network makes the home treat the device as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        for (int tile = 7; tile <= 10; tile++) {
            // Resetting before each click makes the latest dialog the one raised by this click,
            // not a leftover.
            ShadowAlertDialog.reset();
            // Null means the tile started no activity.
            assertNull(clickTile(home, tile));
            assertEquals("INTERNET NOT FOUND", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        for (int item = 1; item <= 2; item++) {
            ShadowAlertDialog.reset();
            // Drawer items 1 and 2 must likewise start nothing offline and show the same dialog.
            assertNull(clickDrawerItem(home, item));
            assertEquals("INTERNET NOT FOUND", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }
}
