/*
 * Records one GPS location per start. onStartCommand checks the permission and the GPS provider,
 * then asks for a single fix that is delivered on the main thread. onLocationChanged writes that
 * fix to shared preferences and stops the service. The LocationManager field is shared with
 * onDestroy, which drops any request still pending, and the stored counter is the only state
 * carried from one run to the next.
 */
package com.callelin.routefinder.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Date;

/**
 * Started by the tracking alarm that FrontActivity and Setting set. Takes one GPS fix and appends
 * it to "user_location_tracker_prefs", which LocationHistoryList and LocationHistory read: entry i
 * is the Gson JSON of the Location under "" + i and its date and time under "dt_" + i, and
 * "toatl_loc_history" holds the count. Then it stops itself.
 */
public class LocationHistoryTrckerService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            stopSelf();
            // START_NOT_STICKY keeps the system from restarting the service with a null intent
            // after it kills it.
            return START_NOT_STICKY;
        }
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        SharedPreferences mPrefs = getSharedPreferences("user_location_tracker_prefs", Context.MODE_PRIVATE);
        // The counter is the next free index: with a count of 3, the fix goes to keys "3" and
        // "dt_3" and the count becomes 4.
        int i = mPrefs.getInt("toatl_loc_history", 0);
        mPrefs.edit().putString("" + i, new Gson().toJson(location))
                .putString("dt_" + i, DateFormat.getDateTimeInstance().format(new Date()))
                .putInt("toatl_loc_history", i + 1).commit();
        // commit writes synchronously, so all three keys are stored before stopSelf ends the
        // service.
        stopSelf();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // locationManager is still null if the service is destroyed before onStartCommand ever
        // ran.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
