// Stand-in for the Google Maps SDK's OnMapReadyCallback: told, by getMapAsync of a map fragment,
// when its GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
