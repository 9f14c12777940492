/*
 * Checks the home activity's screen and navigation: the GPS dialog, the toolbar's drawer toggle,
 * the tile grid, the premium entries, the drawer rows with the privacy policy, and the order in
 * which Back undoes open state. The shared Screens helpers start the home and read the next
 * started screen. In these tests, openHome with a false second argument leads to the GPS NOT FOUND
 * dialog, and a false first argument leaves the premium button invisible. The exit prompt is a
 * support DialogFragment found by its tag, so the tests can show that Back reaches it only once
 * the drawer and sheet are closed.
 */
package com.callelin.routefinder.main_activity;

import static com.callelin.routefinder.Screens.idle;
import static com.callelin.routefinder.Screens.nextScreen;
import static com.callelin.routefinder.Screens.openHome;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;
import com.callelin.routefinder.privacypolicy.PrivacyPolicyListActivity_NavigationDrawer;
import com.callelin.routefinder.remove_ads.Remove_Ads;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The home screen, its drawer, premium entries and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void home_toolbarToggle_gridOfElevenTiles_gpsOffDialog() {
        // A false second argument is expected to make the home show the GPS dialog as soon as it
        // starts.
        Gps_Main_Activity_New home = openHome(true, false);

        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gps.isShowing());
        assertEquals("GPS NOT FOUND", shadowOf(gps).getTitle().toString());

        Toolbar toolbar = home.findViewById(R.id.toolbar_main_activity);
        // The navigation icon is the drawer's arrow drawable, which shows that a drawer toggle is
        // attached to the toolbar.
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);

        RecyclerView grid = home.findViewById(R.id.recycler_view_gps_main_activity);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        // Position 2 spans both columns, so the nearby section gets a full row while the other
        // tiles sit two to a row.
        assertEquals(2, layout.getSpanSizeLookup().getSpanSize(2));
        RecyclerView.Adapter adapter = grid.getAdapter();
        // The titles array is indexed by tile position; entry 2 belongs to the nearby section, so
        // only its view type is checked.
        String[] titles = home.getResources().getStringArray(R.array.icons_name);
        assertEquals(11, adapter.getItemCount());
        int exactly = View.MeasureSpec.EXACTLY; // tall enough for every tile
        // Measuring and laying out at 1000 by 20000 pixels binds all eleven holders at once, so
        // none of the lookups below returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(20000, exactly));
        grid.layout(0, 0, 1000, 20000);
        for (int i = 0; i < titles.length; i++) {
            int type = adapter.getItemViewType(i);
            if (i == 2) {
                assertEquals(R.layout.single_icon_layout_nearby_places_for_recycler_view, type);
                continue;
            }
            assertEquals(R.layout.single_icon_layout_for_recycler_view_main_activity, type);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            assertEquals(titles[i], ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
    }

    @Test
    public void premiumButtonAndRemoveAdsItem_openRemoveAds_buttonHiddenWhenRemoveAdsFalse() {
        Gps_Main_Activity_New home = openHome(true, true);
        View premium = home.findViewById(R.id.btn_go_premium);
        assertEquals(View.VISIBLE, premium.getVisibility());
        premium.performClick();
        assertEquals(Remove_Ads.class.getName(), nextScreen(home));

        MenuItem item = ((Toolbar) home.findViewById(R.id.toolbar_main_activity)).getMenu().findItem(R.id.item_remove_ads);
        assertEquals("Remove Ads", item.getTitle().toString());
        // Calls onOptionsItemSelected directly instead of clicking through the menu, so only the
        // item's handling is tested.
        home.onOptionsItemSelected(item);
        assertEquals(Remove_Ads.class.getName(), nextScreen(home));

        // A second home is started with a false first argument, to check the button's hidden
        // state.
        home = openHome(false, true);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_go_premium).getVisibility());
    }

    @Test
    public void drawer_rowsVersionLabel_privacyPolicyRowOpensClosablePolicy() {
        Gps_Main_Activity_New home = openHome(true, true);
        assertEquals("Ver 1.0", ((TextView) home.findViewById(R.id.verson_name)).getText().toString());
        RecyclerView rows = home.findViewById(R.id.recyclerview_in_navigation_view);
        String[] expected = {"Check for Update", "More Apps (AD)", "Feedback", "Privacy Policy"};
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // Each drawer row's itemView is itself the TextView, so it is cast directly.
            assertEquals(expected[i], ((TextView) rows.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }

        // Row 3 is Privacy Policy; the drawer opens a variant of the policy activity in which the
        // agree button reads CLOSE and only finishes.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent policyIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicyListActivity_NavigationDrawer.class.getName(), policyIntent.getComponent().getClassName());
        PrivacyPolicyListActivity_NavigationDrawer policy =
                Robolectric.buildActivity(PrivacyPolicyListActivity_NavigationDrawer.class, policyIntent).setup().get();
        TextView close = policy.findViewById(R.id.btn_i_agree);
        assertEquals("CLOSE", close.getText().toString());
        close.performClick();
        assertTrue(policy.isFinishing());
    }

    /**
     * With nothing open, Back adds the DialogFragment tagged exit_dialouge; idle lets that
     * transaction commit before the tag lookup, which would return null otherwise.
     */
    private static Dialog exitDialog(Gps_Main_Activity_New home) {
        home.onBackPressed();
        idle();
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("exit_dialouge")).getDialog();
    }

    @Test
    public void back_closesDrawer_thenCollapsesSheet_thenExitDialog() {
        Gps_Main_Activity_New home = openHome(true, true);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View navigation = home.findViewById(R.id.navigation);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(navigation, false);
        assertTrue(drawer.isDrawerOpen(navigation));
        home.onBackPressed();
        // 100 frames of 16 ms move the clock by 1.6 seconds, and computeScroll moves the closing
        // slide one step per frame.
        for (int frame = 0; frame < 100; frame++) { // the slide runs on draw frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(navigation));

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(home.findViewById(R.id.bottom_sheet_for_favourite_places_selection_list));
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        // With the sheet expanded, Back only collapses it and adds no exit dialog.
        home.onBackPressed();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("exit_dialouge"));

        Dialog exit = exitDialog(home);
        // Cancel dismisses the prompt and leaves the activity running.
        exit.findViewById(R.id.dialog_btn_cancel).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        // The next Back shows a new prompt, and OK finishes the activity.
        exitDialog(home).findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(home.isFinishing());
    }
}
