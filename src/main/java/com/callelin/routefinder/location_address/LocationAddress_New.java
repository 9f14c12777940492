package com.callelin.routefinder.location_address;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.e_2;

import com.callelin.routefinder.R;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.d_2;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shows a map with a zoom bar and map type tabs. The camera moves to the device once a location
 * arrives, and the address at the camera center appears in a panel that i0 hides.
 */
public class LocationAddress_New extends e_2

        implements com.google.android.gms.maps.e_2,
        c_2.b_2,
        c_2.c_3,
        f_2.b_2,
        f_2.c_2,
        d_2

{


    c_2 googleMap;
    TextView addressText;
    RelativeLayout addressLayout;
    ImageView locationIcon;

    f_2 googleApiClient;
    com.google.android.gms.location.b_2 fusedLocationClient;
    LocationUpdateCallback locationCallback;


    VerticalSeekBar zoomBar;

    TabLayout mapTypeTabs;
    SupportMapFragment supportMapFragment;



    private void initViews() {

        addressLayout = findViewById(R.id.address_relativelayout);
        addressText = findViewById(R.id.address_text_view);

        ImageView currentLocationButton = findViewById(R.id.detect_location_icon);
        zoomBar = findViewById(R.id.zoombar);
        locationIcon = findViewById(R.id.lh_icon_location);

        Drawable drawable = b.a.k.a.a_2.d(this, R.drawable.ic_home_black_24dp);
        locationIcon.setImageDrawable(drawable);

    }

    @Override
    public void N0(Bundle bundle) {
        // Updates are requested only when at least one location permission is already held.
        // Otherwise the 888 request is made and no updates start here.
        fusedLocationClient = com.google.android.gms.location.e_2.a(LocationAddress_New.this);

        // Add all details for Changing frequency of updating location with the help of Location Request
        LocationRequest request = LocationRequest.D();
        request.J(5000);
        request.I(2000);
        request.G(6000);
        request.K(100);


        // call fusedLocationClient and requestLocationUpdates
        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED){

                androidx.core.app.a_2.o(LocationAddress_New.this
                        , new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 888);

        }else{ // permission Request already Granted
            // Now request location updates
            fusedLocationClient.r(request, locationCallback, Looper.getMainLooper());
        }

    }

    @Override
    public void o0(int i) {

    }

    @Override
    public void x0(com.google.android.gms.common.b_2 connectionResult) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address__new);

        initViews();



        f_2.a_2 googleApiBuilder = new f_2.a_2(this, this,this);
        googleApiBuilder.a(com.google.android.gms.location.e_2.a);
        googleApiClient = googleApiBuilder.d();

        // Must be assigned before N0 runs, since N0 passes it on as the update callback.
        locationCallback = new LocationUpdateCallback();

        supportMapFragment = (SupportMapFragment) G()
                .d(R.id.map);
        supportMapFragment.G1(this);



    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is read again instead of taken from grantResults, which can be empty when the
        // request is cancelled. googleMap is still null if r has not run.
        if (requestCode==999){
            // only enable the location layer once a location permission was actually granted
            if (googleMap!=null
                    && (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
                googleMap.j(true);
            }
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        if (!googleApiClient.i()){
            googleApiClient.d();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!googleApiClient.i()){
            googleApiClient.d();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient.i()) {
            googleApiClient.e();
        }
    }

    @Override
    public void r(final c_2 googleMap) {
        this.googleMap = googleMap;
        // Without either permission, the 999 request is made. The location layer is then left to
        // onRequestPermissionsResult, and the button move below is skipped.
        if ((androidx.core.content.a_2.a(this,Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) &&
                (androidx.core.content.a_2.a(this,Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED)){
            androidx.core.app.a_2.o(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 999);

        }else{
            // permission Request already Granted
            googleMap.j(true); // now we can show blue dot at current Location
            // Set Padding for My location Button of google Map at right side of Screen
            View mylocationButton = supportMapFragment.V();
            Objects.requireNonNull(mylocationButton);
            // Relies on ids 1 and 2 and a RelativeLayout parent in the fragment view. If they are
            // not found, this throws before the listeners and zoom bar below are set.
            mylocationButton = ((View) mylocationButton.findViewById(Integer.parseInt("1")).getParent())
                    .findViewById(Integer.parseInt("2"));

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mylocationButton.getLayoutParams();
            // position on right top
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            // setMargins takes pixels, so the 85 top and 30 right offsets vary in physical size
            // with screen density.
            rlp.setMargins(0, 85, 30, 0);


        }

        googleMap.k(this);
        googleMap.l(this);


        // Both values are rounded to whole steps. For example, 21.0 and 2.0 give a bar running
        // from 2 to 21.
        int maxZoom = Math.round(googleMap.e());
        int minZoom = Math.round(googleMap.f());
        zoomBar.setMax(maxZoom);
        // SeekBar.setMin exists only from API 26. On older devices the bar starts at 0, below
        // minZoom.
        if (Build.VERSION.SDK_INT >= 26) {
            zoomBar.setMin(minZoom);
        }
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                googleMap.b(com.google.android.gms.maps.b_2.c(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mapTypeTabs = findViewById(R.id.tablayout);

        // Positions 0 to 2 must match the switch cases in c below.
        final TabLayout.g normal_tab = mapTypeTabs.A();
        normal_tab.r("NORMAL");
        mapTypeTabs.f(normal_tab,0);

        final TabLayout.g satellite_tab = mapTypeTabs.A();
        satellite_tab.r("SATELLITE");
        mapTypeTabs.f(satellite_tab, 1);

        final TabLayout.g hybrid_tab = mapTypeTabs.A();
        hybrid_tab.r("HYBRID");
        mapTypeTabs.f(hybrid_tab,2);

        mapTypeTabs.L(Color.BLACK,Color.WHITE);

        mapTypeTabs.d(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g tab) {

            }

            @Override
            public void b(TabLayout.g tab) {

            }

            @Override
            public void c(TabLayout.g tab) {
                // map types: 1 normal, 2 satellite, 4 hybrid
                switch (tab.g()){
                    case 0: googleMap.i(1);
                        break;

                    case 1: googleMap.i(2);
                        break;

                    case 2: googleMap.i(4);

                }

            }
        });

    }

    @Override
    public void v(Location location) {

    }

    class LocationUpdateCallback extends com.google.android.gms.location.c_2{

        @Override
        public void b(LocationResult locationResult) {
            super.b(locationResult);
            Location postLocation = locationResult.D();
            final LatLng latLng = new LatLng(postLocation.getLatitude(), postLocation.getLongitude());
            // A result that arrives before r sets googleMap leaves the camera where it is.
            if (googleMap != null) {
                CameraPosition.a_2 builder = new CameraPosition.a_2();
                builder.e(8);
                builder.c(latLng);
                googleMap.b(com.google.android.gms.maps.b_2.a(builder.b()));

                fusedLocationClient.q(LocationAddress_New.this.locationCallback);

            }

        }

    }
    @Override
    public void P0() {
        List<Address> locationAddress = new ArrayList<>();
        LatLng locationAtCameraCenter = googleMap.d().c;
        // A center with either coordinate exactly 0.0 skips the lookup and leaves the panel
        // unchanged.
        if (locationAtCameraCenter.d != 0.0 && locationAtCameraCenter.c != 0.0) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // An IOException leaves the list empty, which falls through to "No Address
                // Available".
                locationAddress = geocoder.getFromLocation(locationAtCameraCenter.c, locationAtCameraCenter.d, 1); // For Addresses
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (locationAddress != null && locationAddress.size() > 0) {
                Address address = locationAddress.get(0);
                String addressString = "";
                // A null address or a missing first address line shows an empty string.
                if (address != null) {
                    if (address.getAddressLine(0) != null) {
                        addressString = address.getAddressLine(0);

                    }

                } else {
                    addressString = "";
                }
                // Text changes only while the panel is invisible, so two calls without an i0
                // between them keep the first text.
                if (addressLayout.getVisibility() == View.INVISIBLE) {
                    addressLayout.setVisibility(View.VISIBLE);
                    addressText.setText(addressString);
                }

            } else { // we don't have any Address Line Address
                if (addressLayout.getVisibility() == View.INVISIBLE) {
                    addressLayout.setVisibility(View.VISIBLE);
                    addressText.setText("No Address Available");
                }
            }
        }
    }

    @Override
    public void i0(int i) {
        if (addressLayout.getVisibility() == View.VISIBLE) {
            addressLayout.setVisibility(View.INVISIBLE);
        }
    }

}
