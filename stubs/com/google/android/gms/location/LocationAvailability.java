// Stand-in for Google Play services' LocationAvailability: whether fixes can currently be had,
// which here is whether the device's GPS provider is enabled.
package com.google.android.gms.location;

public final class LocationAvailability {

    /**
     * Unlike Play services' class, there is no isLocationAvailable, so the value cannot be read
     * back.
     */
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }
}
