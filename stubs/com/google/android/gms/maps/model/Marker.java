// Stand-in for the Google Maps SDK's Marker: a marker placed on a GoogleMap, holding what its
// MarkerOptions said when it was added (later changes to the options do not move it).
package com.google.android.gms.maps.model;

/**
 * Keeps a marker's position and title behind getters only, while the SDK's Marker can also be
 * moved, retitled or removed.
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
