/*
 * Keeps a launch counter in SharedPreferences and shows a rating dialog once the counter reaches a
 * threshold. onAppLaunched checks the opt-out flag, stores the incremented count and hands off to
 * showRateDialog. Each dialog button writes back either the opt-out flag or a reset count, and
 * that value decides what the next launch does.
 */
package com.callelin.routefinder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Counts app launches in the "APP_LAUNCH" preferences and, on the fifth one, asks the user to
 * rate the app. "Later" starts the count again; "Rate" and "No thanks" stop the prompt for good.
 */
public class LaunchTracker {

    /**
     * The check uses >=, so if the dialog is dismissed without a button, for example with back,
     * the count keeps growing and the prompt shows on every later launch.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * Called on each start of the home screen. The context must be an Activity, because the
     * prompt is a dialog.
     */
    public static void onAppLaunched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("APP_LAUNCH", Context.MODE_PRIVATE);
        // Once the flag is set, the counter is no longer read or written.
        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }

        // A missing count reads as 0, so the first launch stores 1 and the fifth stores 5, which
        // shows the prompt.
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        // apply writes to disk in the background, but the in-memory value is updated at once, so
        // the next launch reads the new count.
        prefs.edit().putInt("launch_count", launchCount).apply();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate this app");
        builder.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is written before the store is opened, so the prompt stays off even
                // when rateApp only shows its no-connection toast.
                prefs.edit().putBoolean("dont_show_again", true).apply();
                NetworkUtils.rateApp(context);
                dialog.dismiss();
            }
        });
        // The count restarts, so the prompt comes back after another five launches.
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putInt("launch_count", 0).apply();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean("dont_show_again", true).apply();
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
