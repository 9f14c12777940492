// Stand-in for Google Play services' LocationRequest: how often and how long a client wants
// location updates. The interval becomes the GPS provider's minimum time between fixes, and the
// expiration duration ends the updates that long after they were requested.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    // Default of a fresh request: one hour between fixes.
    private static final long DEFAULT_INTERVAL = 60L * 60L * 1000L;

    long interval = DEFAULT_INTERVAL;
    long expirationDuration = Long.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        // Ignored, so fixes never come faster than the interval, where Play services may deliver
        // them down to this bound.
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Ignored: every request uses the GPS provider whatever its priority.
        return this;
    }

    public LocationRequest setExpirationDuration(long millis) {
        expirationDuration = millis <= 0 ? 0 : millis;
        return this;
    }
}
