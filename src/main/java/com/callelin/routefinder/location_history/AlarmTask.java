/*
 * A Runnable wrapper that starts LocationRecordingService from the Context it was built with. Each
 * run sends a fresh start request.
 */
package com.callelin.routefinder.location_history;

import android.content.Context;
import android.content.Intent;

/**
 * Posted by MyBroadcastForAlamManager on each alarm: starts LocationRecordingService, which records
 * one location and stops itself.
 */
public class AlarmTask implements Runnable {

    Context context;

    public AlarmTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.startService(new Intent(context, LocationRecordingService.class));
    }
}
