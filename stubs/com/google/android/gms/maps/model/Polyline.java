// Stand-in for the Google Maps SDK's Polyline: a line drawn on a GoogleMap, holding the points,
// colour and width its PolylineOptions had when it was added.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a line's points, colour and width behind getters only, while the SDK's Polyline can also
 * have its points changed or be removed.
 */
public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.color = options.getColor();
        this.width = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
