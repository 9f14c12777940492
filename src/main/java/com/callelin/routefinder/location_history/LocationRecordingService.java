package com.callelin.routefinder.location_history;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.callelin.routefinder.NetworkUtils;
import com.callelin.routefinder.nearest_places.BatteryLevelReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Started service that appends one location record per location result to the "LOCATION_LIST"
 * preferences under "key" as a Gson JSON array, then stops itself.
 */
public class LocationRecordingService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    Context appContext;
    GoogleApiClient apiClient;
    FusedLocationProviderClient locationClient;
    LocationCallback locationCallback;
    BatteryLevelReceiver batteryReceiver;

    /**
     * Runs one second after a suspension, posted from onConnectionSuspended.
     */
    private void reconnect() {
        apiClient.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        appContext = this;

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);


        builder.addApi(LocationServices.API);

        apiClient = builder.build();
        // Connecting is asynchronous, so the outcome arrives later in onConnected or
        // onConnectionFailed.
        apiClient.connect();

        Toast.makeText(this, "Google API CLient connected with location service", Toast.LENGTH_SHORT).show();

        locationCallback = new LocationSaveCallback();


        //GET NOTIFIED IF battery level changes

        batteryReceiver = new BatteryLevelReceiver();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Paired with unregisterReceiver in onDestroy; both must stay, as unregistering an
        // unregistered receiver throws IllegalArgumentException.
        registerReceiver(batteryReceiver, batteryFilter);

        super.onCreate();
    }


    @Override
    public void onConnected(Bundle bundle) {
        locationClient = LocationServices.getFusedLocationProviderClient(appContext);
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(2000);
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // try to reconnect after 1 second
        new Handler().postDelayed(this::reconnect, 1000);
    }

    @Override
    public void onDestroy() {
        // Location updates are removed and the client disconnected only while connected, but the
        // battery receiver is unregistered in every case.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
            locationClient.removeLocationUpdates(locationCallback);
            Toast.makeText(this, "Service Destroyed", Toast.LENGTH_SHORT).show();
        }

        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        String errorMessage = result.getErrorMessage();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed, passing a null intent,
     * which is unused here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        return START_STICKY;
    }

    /**
     * The address field outlives each call, so a failed lookup clears it: the record then holds
     * only the "No address found" message, not the previous result's address line.
     */
    class LocationSaveCallback extends LocationCallback {

        // kept between callbacks
        Address address;

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // Without network nothing is stored, yet stopSelf below still runs.
            if (NetworkUtils.isNetworkAvailable(appContext)) {

                LatLng latLng; //for saving lat lng for later use
                StringBuilder strBuilder = new StringBuilder("");
                Geocoder geocoder;
                List<Address> addresses = new ArrayList<>();
                String addressStr;

                // Only the newest location in the batch is recorded.
                latLng = new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());

                geocoder = new Geocoder(appContext, Locale.getDefault());
                //getting all info of the location from its lat lng, because to find the address from the lat and lng
                //we must use geocoder.


                try {
                    // An IOException leaves addresses as the empty list created above, and a null
                    // answer is checked first, so both take the "No address found" branch below.
                    addresses = geocoder.getFromLocation(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude(), 1);
                    //one is the maximum number of addresses to be returned.
                    //addresses will store the list of addresses, but we need a single address for a single lat lng.
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if ((addresses != null) && (addresses.size() > 0)) {
                        address = addresses.get(0);
                        //because we know there is only one address for one lat lng
                    } else {
                        address = null;
                        strBuilder.append("No address found, Please check you have enabled location permission. keep your Internet and Gps on to record your location");
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


                if (address != null) {
                    if (address.getAddressLine(0) != null) {
                        strBuilder.append(address.getAddressLine(0));
                    }
                }

                addressStr = strBuilder.toString();

                // Both strings use the default locale and are stored as display text, never parsed
                // back.
                String dateStr = DateFormat.getDateInstance().format(new Date());
                String timeStr = DateFormat.getTimeInstance().format(new Date());
                int percentage;

                SharedPreferences batteryPrefs = appContext.getSharedPreferences("BATTERY_PERCENTAGE", Context.MODE_PRIVATE);
                // Reads 0 until a percentage has been stored under this key.
                percentage = batteryPrefs.getInt("battery_percentage", 0);


                Toast.makeText(appContext, "Complete Address : " + addressStr + "\n\n" + dateStr + "\n\n" + timeStr + "\n\n " + String.valueOf(percentage), Toast.LENGTH_LONG).show();

                /*
                 * Now we try to save the location to shared preferences
                 *
                 * */

                Gson gson = new Gson();
                // The anonymous TypeToken keeps the element type past erasure so Gson rebuilds
                // LocationHistoryItem objects rather than generic maps.
                Type listType = new TypeToken<ArrayList<LocationHistoryItem>>() {
                }.getType(); //we use it to convert the saved list to ArrayList

                //we try to get the saved list from shared preferences
                String shared_pref_saved_string_list = appContext.getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE)
                        .getString("key", null);

                LocationHistoryItem item;

                // A null string means no list has been stored yet, so a one-item list is written.
                if (shared_pref_saved_string_list == null) {
                    //if we are saving the info first time to shared preference
                    item = new LocationHistoryItem();


                    item.setAddress(addressStr);


                    // The stored date and time always begin with a space.
                    item.setDate(" " + dateStr);
                    item.setTime(" " + timeStr);

                    item.setBatteryPercentage(percentage);

                    item.setLatLng(latLng);

                    ArrayList<LocationHistoryItem> newlist = new ArrayList<>();
                    newlist.add(item);


                    //convert  above new array list to string using gson and save it, retrieving will be handled as like array list.
                    String save_string_list = gson.toJson(newlist, listType);

                    // apply writes asynchronously, and every result rewrites the whole list, which
                    // grows by one entry each time with no limit.
                    appContext.getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).edit()
                            .putString("key", save_string_list).apply();


                } else {
                    // Parse, append and re-serialize the entire stored history.
                    ArrayList<LocationHistoryItem> oldlist = gson.fromJson(shared_pref_saved_string_list, listType);


                    item = new LocationHistoryItem();

                    //add addressStr variable to the item.

                    item.setAddress(addressStr);


                    item.setDate(" " + dateStr);
                    item.setTime(" " + timeStr);
                    item.setBatteryPercentage(percentage);

                    item.setLatLng(latLng);

                    oldlist.add(item);
                    String sould_save_string_list = gson.toJson(oldlist, listType);

                    appContext.getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).edit()
                            .putString("key", sould_save_string_list).apply();

                }

            }

            // Reached after every result, saved or not, so each start records at most one
            // location.
            stopSelf();
        }
    }
}
