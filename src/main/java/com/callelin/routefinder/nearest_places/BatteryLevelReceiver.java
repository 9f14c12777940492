/*
 * Turns each battery broadcast into a whole-number percentage and saves it, so other code can read
 * the latest level from preferences without registering for the broadcast itself.
 */
package com.callelin.routefinder.nearest_places;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered for ACTION_BATTERY_CHANGED by LocationRecordingService. Stores the battery level in
 * percent (level * 100 / scale) as an int under "BATTERY_PERCENTAGE"/"battery_percentage".
 */
public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates: level 45 of scale 100 gives 45, and 150 of 200 gives 75. A
        // missing level reads as 0.
        int percentage = level * 100 / scale;

        context.getSharedPreferences("BATTERY_PERCENTAGE", Context.MODE_PRIVATE).edit()
                .putInt("battery_percentage", percentage).apply();
    }
}
