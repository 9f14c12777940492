// Stand-in for the Google Maps SDK's CameraUpdateFactory: makes the CameraUpdates that move the
// camera to a given position or zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Makes camera updates that work before any map exists, while the SDK's factory throws until the
 * Maps SDK has been initialized.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition applyTo(CameraPosition current) {
                return cameraPosition;
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition applyTo(CameraPosition current) {
                return new CameraPosition.Builder()
                        .target(current.target)
                        .zoom(zoom)
                        .tilt(current.tilt)
                        .bearing(current.bearing)
                        .build();
            }
        });
    }
}
