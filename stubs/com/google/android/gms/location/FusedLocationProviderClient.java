// Stand-in for Google Play services' FusedLocationProviderClient: location updates delivered to a
// LocationCallback on a given Looper. The fixes are those of Android's own LocationManager (GPS
// provider), so a location set on the device reaches the callback as a LocationResult.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Requests updates for {@code callback}; requesting again with the same callback replaces the
     * earlier request. A null looper means the calling thread's looper.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        // Nothing is returned in place of Play services' Task, so a caller cannot learn whether
        // the request was accepted.
        Looper target = looper != null ? looper : Looper.myLooper();
        GpsUpdates.start(context, callback, request, target, new GpsUpdates.Sink() {
            @Override
            public void onFix(Location location) {
                // Every LocationResult here holds exactly one fix, because fixes are never
                // batched.
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }

            @Override
            public void onAvailability(boolean available) {
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        });
    }

    public void removeLocationUpdates(LocationCallback callback) {
        GpsUpdates.stop(callback);
    }
}
