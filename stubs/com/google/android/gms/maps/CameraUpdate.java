// Stand-in for the Google Maps SDK's CameraUpdate: a change of the camera, made by
// CameraUpdateFactory and applied by GoogleMap.animateCamera to its current CameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    /** Turns the camera position before the update into the one after it. */
    interface Change {
        CameraPosition applyTo(CameraPosition current);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current) {
        return change.applyTo(current);
    }
}
