// Stand-in for Google Play services' LocationCallback: receives the results and the availability
// changes of updates requested through a FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
