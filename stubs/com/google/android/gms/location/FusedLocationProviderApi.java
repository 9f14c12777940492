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
        if (request == null || listener == null) {
            throw new NullPointerException("request and listener must not be null");
        }
        checkConnected(client);
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("calling thread must be a prepared Looper thread");
        }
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
        checkConnected(client);
        GpsUpdates.stop(listener);
    }

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
