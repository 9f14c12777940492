/*
 * Drives User_Location_History_List with history seeded directly into the LOCATION_LIST
 * preferences as Gson JSON. It checks the list, each row's popup menu, the interval dialog
 * together with the tracking switch, and delete-all. storeHistory and stored write and read the
 * same key, so a test can seed data and then inspect what the screen saved. Rows are reached by
 * scrolling the RecyclerView and taking view holders. Popup entries are searched for in the newest
 * window root, because the popup is not in the activity's view tree. Alarm state is read through
 * the AlarmManager shadow.
 */
package com.callelin.routefinder.location_history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.LocationTestSupport;
import com.callelin.routefinder.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home tile "Location History" → User_Location_History_List, its row menu and toolbar. */
public class LocationHistoryListTest extends LocationTestSupport {

    /** Stores n items oldest first, as LocationRecordingService appends them. */
    private void storeHistory(int n) {
        // Item i gets address "Ai", date " di", time " ti", battery 10·i and position (10+i,
        // 20+i), so any row or stored entry names its item. For example, item 3 lies at 13,23 with
        // battery 30.
        List<LocationHistoryItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            LocationHistoryItem item = new LocationHistoryItem();
            item.setAddress("A" + i);
            item.setDate(" d" + i);
            item.setTime(" t" + i);
            item.setBatteryPercentage(i * 10);
            item.setLatLng(new LatLng(10 + i, 20 + i));
            items.add(item);
        }
        // commit() writes synchronously, so the screen built next already reads this list.
        app.getSharedPreferences("LOCATION_LIST", 0).edit().putString("key", new Gson().toJson(items)).commit();
    }

    private List<LocationHistoryItem> stored() {
        return new Gson().fromJson(app.getSharedPreferences("LOCATION_LIST", 0).getString("key", null),
                new TypeToken<ArrayList<LocationHistoryItem>>() {}.getType());
    }

    private User_Location_History_List open() {
        User_Location_History_List screen = Robolectric.buildActivity(User_Location_History_List.class,
                new Intent(app, User_Location_History_List.class)).setup().get();
        idle(100);
        return screen;
    }

    private static View row(User_Location_History_List screen, int position) {
        RecyclerView list = screen.findViewById(R.id.user_location_list);
        // RecyclerView keeps holders only for positions near the screen, and
        // findViewHolderForAdapterPosition returns null otherwise. Scrolling and idling first
        // keeps this from failing with a NullPointerException.
        list.scrollToPosition(position);
        idle(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks the entry with this title from the popup on screen. */
    private static void rowMenu(User_Location_History_List screen, int position, String title) {
        row(screen, position).findViewById(R.id.lh_option_menu_more_iv).performClick();
        // Idling lets the popup window be added before the window roots are read.
        idle(10);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The last root name is taken as the most recently added window, which is the popup just
        // opened.
        ListView menu = findList(windows.getRootView(names[names.length - 1]));
        // Every entry whose title matches is clicked. If none matches, nothing is clicked and the
        // caller's later assertions fail.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(menu.getAdapter().getItem(i).toString())) {
                menu.performItemClick(null, i, i);
            }
        }
        idle(10);
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the subtree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tileListsHistoryNewestFirstWithAdRowEveryFifthPosition() {
        storeHistory(6);
        Intent intent = tapTile(home(), 1);
        assertEquals(User_Location_History_List.class.getName(), intent.getComponent().getClassName());
        User_Location_History_List screen = Robolectric.buildActivity(User_Location_History_List.class, intent).setup().get();
        idle(100);

        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.user_location_list)).getAdapter();
        // Six items plus ad rows at positions 0 and 5 give 8 positions. Newest first, positions 1
        // to 4 hold items 5 to 2, and positions 6 and 7 hold items 1 and 0.
        assertEquals(8, adapter.getItemCount());
        for (int position : new int[] {0, 5}) {
            assertEquals(R.layout.native_ad_layout_location_history, adapter.getItemViewType(position));
        }
        View newest = row(screen, 1);
        assertEquals("A5", text(newest, R.id.single_row_user_address));
        assertEquals(" d5", text(newest, R.id.lh_date));
        assertEquals(" t5", text(newest, R.id.lh_time));
        // Item 5 was stored with battery 5 × 10 = 50.
        assertEquals("Battery Percentage : 50%", text(newest, R.id.lh_batteryPercentage));
        assertEquals("A4", text(row(screen, 2), R.id.single_row_user_address));
        assertEquals("A1", text(row(screen, 6), R.id.single_row_user_address));
        assertEquals("A0", text(row(screen, 7), R.id.single_row_user_address));
    }

    @Test
    public void rowMenuViewsOnMapSharesAndDeletesThatItem() {
        storeHistory(6);
        User_Location_History_List screen = open();

        // Position 3 holds item 3, so the map must show "A3" at 13,23.
        rowMenu(screen, 3, "View on Map");
        Intent mapIntent = shadowOf(screen).getNextStartedActivity();
        View_Location_On_Map mapScreen = Robolectric.buildActivity(View_Location_On_Map.class, mapIntent).setup().get();
        idle(100);
        GoogleMap map = mapOf(mapScreen.getSupportFragmentManager().findFragmentById(R.id.map));
        assertEquals("A3", map.getMarkers().get(0).getTitle());
        assertAt(13, 23, map.getMarkers().get(0).getPosition());
        assertAt(13, 23, map.getCameraPosition().target);

        rowMenu(screen, 3, "Share this Address");
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Date :  d3\ntime :  t3\nAddress : A3", share.getStringExtra(Intent.EXTRA_TEXT));

        // Position 6 holds item 1. Deleting it leaves the others stored oldest first, the adapter
        // drops from 8 to 7, and A0 moves up to position 6.
        rowMenu(screen, 6, "Delete");
        List<String> left = new ArrayList<>();
        for (LocationHistoryItem item : stored()) {
            left.add(item.getAddress());
        }
        assertEquals(List.of("A0", "A2", "A3", "A4", "A5"), left);
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.user_location_list)).getAdapter().getItemCount());
        assertEquals("A0", text(row(screen, 6), R.id.single_row_user_address));
    }

    @Test
    public void intervalDialogStoresMinutesAndResetsAlarmOnlyWhileSwitchIsOn() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        home();
        // Home arms one alarm at 10 minutes (600000 ms) when no interval has been stored.
        assertEquals(600000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
        User_Location_History_List screen = open();

        screen.findViewById(R.id.icon_btn_select_time).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("mydoialoge");
        // As wide as a device shows it (legacy text measuring would shrink the dialog to a few pixels).
        dialog.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        idle(10);
        SeekBar seekBar = dialog.getView().findViewById(R.id.minutes_selection_Seekbar);
        long now = SystemClock.uptimeMillis();
        // The stored interval is progress + 1, so progress 0 means one minute. Requiring minutes >
        // 1 proves that the tap a third of the way across moved the bar.
        float x = seekBar.getWidth() / 3f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
        idle(100);
        int minutes = seekBar.getProgress() + 1;
        assertTrue(minutes > 1);
        assertEquals(minutes, app.getSharedPreferences("Location_History_Time", 0).getInt("Seekbar_Value", 0));
        // Exactly one alarm, at minutes × 60000 ms, means the new interval replaced the old alarm
        // rather than adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(minutes * 60000L, alarms.getScheduledAlarms().get(0).getIntervalMs());

        SwitchCompat tracking = screen.findViewById(R.id.location_history_on_off);
        assertTrue(tracking.isChecked());
        tracking.setChecked(false);
        idle(10);
        // Switching tracking off cancels the alarm and stores false under service_boolean.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(app.getSharedPreferences("LOCATION_SERVICE", 0).getBoolean("service_boolean", true));

        // Tracking off: a new interval is stored, and arms nothing until tracking is on again.
        x = seekBar.getWidth() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, 5, 0));
        idle(100);
        // A tap half-way across must give a different value from the tap a third of the way, or
        // the check below would prove nothing.
        assertNotEquals(minutes, seekBar.getProgress() + 1);
        minutes = seekBar.getProgress() + 1;
        assertEquals(minutes, app.getSharedPreferences("Location_History_Time", 0).getInt("Seekbar_Value", 0));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        tracking.setChecked(true);
        idle(10);
        // Turning tracking back on arms the alarm with the interval stored while it was off.
        assertEquals(minutes * 60000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
        assertTrue(app.getSharedPreferences("LOCATION_SERVICE", 0).getBoolean("service_boolean", false));
    }

    @Test
    public void noHistoryShowsEmptyScreenAndDeleteAllStoresEmptyList() {
        User_Location_History_List empty = open();
        // With nothing stored, the screen sets no adapter at all. After delete-all, by contrast,
        // the reloaded screen has an adapter with zero items.
        assertNull(((RecyclerView) empty.findViewById(R.id.user_location_list)).getAdapter());

        storeHistory(3);
        User_Location_History_List screen = open();
        screen.findViewById(R.id.icon_btn_location_history_delete).performClick();
        idle(10);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming stores an empty list, finishes this screen and starts it again. The restarted
        // copy is built from that intent below.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(stored().isEmpty());
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(screen).getNextStartedActivity();
        User_Location_History_List reloaded = Robolectric.buildActivity(User_Location_History_List.class, again).setup().get();
        idle(100);
        assertEquals(0, ((RecyclerView) reloaded.findViewById(R.id.user_location_list)).getAdapter().getItemCount());
    }
}
