// Stand-in for Google Play services' LocationRequest: how often and how long a client wants
// location updates. The interval becomes the GPS provider's minimum time between fixes, and the
// expiration duration ends the updates that long after they were requested.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    // Defaults of a fresh request: one hour between fixes, a sixth of that at the fastest.
    private static final long DEFAULT_INTERVAL = 60L * 60L * 1000L;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = DEFAULT_INTERVAL;
    long fastestInterval = DEFAULT_INTERVAL / 6;
    long expirationDuration = Long.MAX_VALUE;
    private boolean fastestIntervalSet;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        if (!fastestIntervalSet) {
            fastestInterval = millis / 6;
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        fastestInterval = millis;
        fastestIntervalSet = true;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        switch (priority) {
            case PRIORITY_HIGH_ACCURACY:
            case PRIORITY_BALANCED_POWER_ACCURACY:
            case PRIORITY_LOW_POWER:
            case PRIORITY_NO_POWER:
                this.priority = priority;
                return this;
            default:
                throw new IllegalArgumentException("invalid quality: " + priority);
        }
    }

    public LocationRequest setExpirationDuration(long millis) {
        expirationDuration = millis <= 0 ? 0 : millis;
        return this;
    }
}
