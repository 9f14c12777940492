// Stand-in for the Google Maps SDK's UiSettings: the map's on-screen controls. The stand-in map
// draws no controls, so the setting is not kept.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    /**
     * Ignored, while the SDK's setting shows or hides the map's zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
