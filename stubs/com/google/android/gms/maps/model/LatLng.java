// Stand-in for the Google Maps SDK's LatLng: a point on the earth in degrees. Latitude is clamped
// to [-90, 90] and longitude wrapped into [-180, 180). The two plain fields are all it holds, so
// Gson writes and reads it as {"latitude":..,"longitude":..}; two points are equal when both are.
package com.google.android.gms.maps.model;

/**
 * Holds a point as two plain fields, with no toString and no Parcelable, both of which the SDK's
 * LatLng has.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LatLng && ((LatLng) other).latitude == latitude && ((LatLng) other).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
