/*
 * Reads the last saved coordinates, turns them into a street address with Geocoder, and shows that
 * address both in a TextView and as the title of a map marker. onCreate fills position and address
 * before it asks for the map, and onMapReady reads both fields, so the map callback relies on
 * onCreate having passed the missing-location check. When no coordinates are stored, onCreate
 * returns before the map is requested, and onMapReady never runs.
 */
package com.callelin.routefinder;

import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the device's latest position: a map with the camera and a marker on it, and its address
 * below. The position is the one the splash and home screens keep in CURRENT_LOCATION as decimal
 * strings under lat and lng. Without it, the screen says that no location is known yet.
 */
public class MyCurrentLocation extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate and read in onMapReady. It stays null when no location is stored.
     */
    LatLng position;
    String address;
    TextView addressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_current_location);

        addressText = findViewById(R.id.my_current_location_address);

        SharedPreferences prefs = getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE);
        String lat = prefs.getString("lat", null);
        String lng = prefs.getString("lng", null);

        // Both values must be present. If only one of them was saved, the message is shown as
        // well.
        if (lat == null || lng == null) {
            addressText.setText("Your location is not known yet. Keep your GPS on and try again in a moment.");
            return;
        }

        // Double.parseDouble turns "52.52" and "13.40" into LatLng(52.52, 13.40). Text that is not
        // a number throws NumberFormatException here.
        position = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // getFromLocation is a blocking call, and here it runs on the main thread during onCreate.
        address = getAddress(position);
        addressText.setText(address);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.my_current_location_map);
        // The marker and camera are set once the map is ready, in onMapReady.
        supportMapFragment.getMapAsync(this);
    }

    /**
     * The first address line Geocoder gives for the position, or "No Address Available".
     */
    private String getAddress(LatLng latLng) {
        List<Address> addresses = new ArrayList<>();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for at most one result. An IOException, for example with no network, leaves the
            // empty list, which falls through to the fallback text.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null list, an empty list and a null first address line all lead to the fallback
        // string.
        if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
            return addresses.get(0).getAddressLine(0);
        }
        return "No Address Available";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.title(address);
        googleMap.addMarker(markerOptions);

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(position);
        // Zoom 16 gives a close, street-level view, and animateCamera moves there smoothly instead
        // of jumping.
        builder.zoom(16);
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }
}
