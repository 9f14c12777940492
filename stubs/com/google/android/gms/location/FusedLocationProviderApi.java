// Stand-in for Google Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi):
// the older, GoogleApiClient-based way to get location updates, delivered to a LocationListener
// on the calling thread's looper. Fixes come from Android's own LocationManager (GPS provider).
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // Unlike Play services, which throws when the client is not connected, the client's
        // connection state is never checked, and nothing is returned in place of a PendingResult.
        Looper looper = Looper.myLooper();
        GpsUpdates.start(client.getContext(), listener, request, looper, new GpsUpdates.Sink() {
            @Override
            public void onFix(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onAvailability(boolean available) {
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        GpsUpdates.stop(listener);
    }
}
