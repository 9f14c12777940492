/*
 * Shows one saved location on a map. onCreate reads the LatLng, sent as Gson JSON in the "latlng"
 * extra, and the "address" extra, then asks the map fragment for its GoogleMap. Once onMapReady
 * runs, it adds a fixed marker titled with the address and animates the camera to it. onMapReady
 * relies on position and address being set before getMapAsync is called.
 */
package com.callelin.routefinder.location_history;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.callelin.routefinder.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

public class View_Location_On_Map extends AppCompatActivity implements OnMapReadyCallback {

    LatLng position;
    String address;


    void applyTransparentStatusBar(){

        int version = Build.VERSION.SDK_INT;

        // The status bar colour can only be set from Lollipop onward; older versions keep their
        // default bar.
        if(version >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.dark_blue));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__location__on__map);

        applyTransparentStatusBar();

        Intent in = getIntent();

        String latLngJson = in.getStringExtra("latlng");
        Gson gson = new Gson();

        // Parsed with Gson because handleMenuItemClick sends the LatLng serialized to JSON.
        position = gson.fromJson(latLngJson, LatLng.class);
        address = in.getStringExtra("address");

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously, and onMapReady uses the fields set just above.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(position);
        markerOptions.draggable(false);
        markerOptions.title(address);

        googleMap.addMarker(markerOptions);

        CameraPosition.Builder builder = new CameraPosition.Builder();
        // Zoom 14 with a 30 degree tilt, centred on the saved point; animateCamera moves there
        // from the map's starting view.
        builder.zoom(14);
        builder.target(position);
        builder.tilt(30);

        CameraPosition cameraPosition = builder.build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

}
