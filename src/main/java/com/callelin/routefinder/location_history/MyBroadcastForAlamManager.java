/*
 * Receives a broadcast and passes its context to an AlarmTask, which is posted to run on the main
 * thread's looper.
 */
package com.callelin.routefinder.location_history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class MyBroadcastForAlamManager extends BroadcastReceiver {

    /**
     * The post only queues the task, so onReceive returns before AlarmTask runs.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // This will run on the main (UI) thread
        new Handler(Looper.getMainLooper()).post(new AlarmTask(context));

    }

}
