/*
 * Drives the home activity under Robolectric to check the nearby-places part of its grid: the
 * shortcut row, the Add More bottom sheet it opens, and the View all list screen. The helpers
 * start the home and drain the main looper, find the nearby section as the grid's third holder,
 * read row texts, and read the favourites JSON kept in shared preferences. Google Maps is absent
 * until installMaps registers a geo VIEW activity, so a test can check the toast path first and
 * the started search after it. Started Intents come from the shadow activity's queue, and each
 * getNextStartedActivity call takes one off it.
 */
package com.callelin.routefinder.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.callelin.routefinder.R;
import com.callelin.routefinder.nearest_places.NearestPlacesList;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Nearby shortcut row, Add More bottom sheet and "View all" of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeNearbyTest {

    /**
     * Package the search intents are expected to target, and the package installMaps registers.
     */
    public static final String MAPS = "com.google.android.apps.maps";

    /**
     * Builds the home from an explicit Intent and runs it through setup (create, start, resume,
     * visible), then idles so posted work such as adapter binding is done before tests look up
     * view holders.
     */
    public static Gps_Main_Activity_New startHome() {
        Gps_Main_Activity_New home = Robolectric.buildActivity(Gps_Main_Activity_New.class,
                new Intent(RuntimeEnvironment.getApplication(), Gps_Main_Activity_New.class)).setup().get();
        idle();
        return home;
    }

    /**
     * Runs every task queued on the main looper; in Robolectric's paused looper mode, posted work
     * stays pending until this is called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a fake Maps activity with a filter for ACTION_VIEW, the DEFAULT category and the
     * geo scheme, so an implicit geo intent resolves to it; if any part of the filter does not
     * match the app's intent, the click still takes the not-installed toast path.
     */
    static void installMaps() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName(MAPS, MAPS + ".Search");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * relies on the tall screen set in the class's Config to keep adapter position 2 on screen.
     */
    static View nearbySection(Gps_Main_Activity_New home) {
        RecyclerView grid = home.findViewById(R.id.recycler_view_gps_main_activity);
        return grid.findViewHolderForAdapterPosition(2).itemView;
    }

    static RecyclerView shortcutRow(Gps_Main_Activity_New home) {
        return nearbySection(home).findViewById(R.id.nearby_shortcut_recycler_view);
    }

    /**
     * Reads the view textId from the holders at positions 0 to count-1; every one of those
     * positions must be bound, or the null holder throws.
     */
    static List<String> texts(RecyclerView rv, int count, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return names;
    }

    /**
     * Gives null when the key was never written, so a caller that calls contains on the result
     * fails with a NullPointerException, not an assertion message.
     */
    static String storedJson() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_BOOLEAN_PREFERENCE",
                Context.MODE_PRIVATE).getString("list_in_json", null);
    }

    @Test
    public void shortcutRowSeedsAtmAndPetrolPumpAndSearchesGoogleMaps() {
        Gps_Main_Activity_New home = startHome();
        RecyclerView row = shortcutRow(home);

        // Before any click, the seeded favourites are already stored with the place types atm and
        // gas_station.
        assertTrue(storedJson().contains("\"type\":\"atm\"") && storedJson().contains("\"type\":\"gas_station\""));
        assertEquals(List.of("ATM", "Petrol Pump"), texts(row, 2, R.id.tv_name_nearby));
        // The row has one cell more than there are favourites: with two seeded places, position 2
        // is the Add More cell.
        assertEquals("Add More", ((TextView) row.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.add_more_text_of_single_row)).getText().toString());

        // Without Google Maps only a toast.
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Please Install Google Map first", ShadowToast.getTextOfLatestToast());
        // No started activity shows that the click stopped at the toast.
        assertNull(shadowOf(home).getNextStartedActivity());

        installMaps();
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The query uses the display name "Petrol Pump", not the stored type gas_station.
        assertEquals("geo:0,0?q=Petrol Pump", search.getData().toString());
        assertEquals(MAPS, search.getPackage());
    }

    @Test
    public void addMoreSheetStoresCheckedPlacesAndApplyRefreshesRow() {
        Gps_Main_Activity_New home = startHome();
        RecyclerView row = shortcutRow(home);
        // Clicking Add More expands the sheet; its state is read through the activity's static
        // bottomSheetBehavior field.
        row.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, Gps_Main_Activity_New.bottomSheetBehavior.getState());

        RecyclerView sheet = home.findViewById(R.id.recycler_view_favourite_nearby_selection);
        assertEquals(12, sheet.getAdapter().getItemCount());
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // The sheet may bind only the rows on screen, so each position is scrolled into view
            // and the looper idled before its holder is looked up.
            sheet.scrollToPosition(i);
            idle();
            View r = sheet.findViewHolderForAdapterPosition(i).itemView;
            if (((CheckBox) r.findViewById(R.id.favourite_nearby_check_box)).isChecked()) {
                checked.add(((TextView) r.findViewById(R.id.favorite_nearby_text)).getText().toString());
            }
        }
        assertEquals(List.of("ATM", "Petrol Pump"), checked);

        // Check Hospital (2) and Bank (5), uncheck ATM and Petrol Pump: each change stores the checked subset.
        for (int i : new int[]{2, 5, 0, 1}) {
            sheet.scrollToPosition(i);
            idle();
            sheet.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.favourite_nearby_check_box).performClick();
        }
        String json = storedJson();
        assertTrue(json, !json.contains("\"atm\"") && !json.contains("\"gas_station\"")
                && json.contains("\"hospital\"") && json.contains("\"bank\""));

        home.findViewById(R.id.btn_apply_bottomsheet).performClick();
        // Advances the looper clock by two seconds, so work that Apply posts with a delay of up to
        // two seconds runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, Gps_Main_Activity_New.bottomSheetBehavior.getState());
        // Fetched again because the refresh may bind the section with a new view.
        row = shortcutRow(home);
        // Three cells: the two new favourites plus Add More.
        assertEquals(3, row.getAdapter().getItemCount());
        assertEquals(List.of("Hospital", "Bank"), texts(row, 2, R.id.tv_name_nearby));
        // The refreshed row still starts the search from the home screen.
        installMaps();
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 now holds Bank, so the query follows the refreshed list and not the seeded
        // one.
        assertEquals("geo:0,0?q=Bank", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void viewAllOpensNearestPlacesListWhoseRowsSearchGoogleMaps() {
        Gps_Main_Activity_New home = startHome();
        nearbySection(home).findViewById(R.id.btn_view_all).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // View all starts NearestPlacesList through an explicit component.
        assertEquals(NearestPlacesList.class.getName(), started.getComponent().getClassName());

        // Built from the very Intent the home started, so any extras it carries reach the list.
        NearestPlacesList list = Robolectric.buildActivity(NearestPlacesList.class, started).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view_nearest_places);
        assertEquals(12, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ATM", ((TextView) first.findViewById(R.id.nearest_place_name)).getText().toString());
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which ties the
        // ATM row to icon_6_atm.
        assertEquals(R.drawable.icon_6_atm, shadowOf(((ImageView) first.findViewById(R.id.nearest_place_icon))
                .getDrawable()).getCreatedFromResId());
        View hospital = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Hospital", ((TextView) hospital.findViewById(R.id.nearest_place_name)).getText().toString());

        hospital.performClick();
        // The list screen runs its own Maps check, so before installMaps it also shows only the
        // toast.
        assertEquals("Please Install Google Map first", ShadowToast.getTextOfLatestToast());
        installMaps();
        hospital.performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals("geo:0,0?q=Hospital", search.getData().toString());
        assertEquals(MAPS, search.getPackage());
    }

    @Test
    public void viewAllOfflineShowsInternetDialog() {
        Gps_Main_Activity_New home = startHome();
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        nearbySection(home).findViewById(R.id.btn_view_all).performClick();
        // Offline, View all starts nothing and shows the INTERNET NOT FOUND dialog in its place.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("INTERNET NOT FOUND", shadowOf(dialog).getTitle().toString());
    }
}
