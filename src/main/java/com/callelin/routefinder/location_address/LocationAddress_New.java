package com.callelin.routefinder.location_address;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callelin.routefinder.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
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
 * arrives, and the address at the camera center appears in a panel that onCameraMoveStarted hides.
 */
public class LocationAddress_New extends AppCompatActivity

        implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener

{


    GoogleMap googleMap;
    TextView addressText;
    RelativeLayout addressLayout;
    ImageView locationIcon;

    GoogleApiClient googleApiClient;
    FusedLocationProviderClient fusedLocationClient;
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

        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_home_black_24dp);
        locationIcon.setImageDrawable(drawable);

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only when at least one location permission is already held.
        // Otherwise the 888 request is made, and its result calls this again.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(LocationAddress_New.this);

        // Add all details for Changing frequency of updating location with the help of Location Request
        LocationRequest request = LocationRequest.create();
        request.setInterval(5000);
        request.setFastestInterval(2000);
        request.setExpirationDuration(6000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


        // call fusedLocationClient and requestLocationUpdates
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(LocationAddress_New.this
                        , new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 888);

        }else{ // permission Request already Granted
            // Now request location updates
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address__new);

        initViews();



        GoogleApiClient.Builder googleApiBuilder = new GoogleApiClient.Builder(this, this,this);
        googleApiBuilder.addApi(LocationServices.API);
        googleApiClient = googleApiBuilder.build();

        // Must be assigned before onConnected runs, since onConnected passes it on as the update callback.
        locationCallback = new LocationUpdateCallback();

        supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);



    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is read again instead of taken from grantResults, which can be empty when the
        // request is cancelled. googleMap is still null if onMapReady has not run. Either request
        // (999 from onMapReady, 888 from onConnected) may be the one the user answered.
        if (requestCode==999 || requestCode==888){
            // only enable the location layer once a location permission was actually granted
            if (googleMap!=null
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
                googleMap.setMyLocationEnabled(true);
            }
            // onConnected started no updates without a permission; with one held it starts them now
            if (googleApiClient.isConnected()
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
                onConnected(null);
            }
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        if (!googleApiClient.isConnected()){
            googleApiClient.connect();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!googleApiClient.isConnected()){
            googleApiClient.connect();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Without either permission, the 999 request is made. The location layer is then left to
        // onRequestPermissionsResult, and the button move below is skipped.
        if ((ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED)){
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 999);

        }else{
            // permission Request already Granted
            googleMap.setMyLocationEnabled(true); // now we can show blue dot at current Location
            // Set Padding for My location Button of google Map at right side of Screen
            View mylocationButton = supportMapFragment.getView();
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

        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveStartedListener(this);


        // Both values are rounded to whole steps. For example, 21.0 and 2.0 give a bar running
        // from 2 to 21.
        int maxZoom = Math.round(googleMap.getMaxZoomLevel());
        int minZoom = Math.round(googleMap.getMinZoomLevel());
        zoomBar.setMax(maxZoom);
        // SeekBar.setMin exists only from API 26. On older devices the bar starts at 0, below
        // minZoom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            zoomBar.setMin(minZoom);
        }
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mapTypeTabs = findViewById(R.id.tablayout);

        // Positions 0 to 2 must match the switch cases in onTabSelected below.
        final TabLayout.Tab normal_tab = mapTypeTabs.newTab();
        normal_tab.setText("NORMAL");
        mapTypeTabs.addTab(normal_tab,0);

        final TabLayout.Tab satellite_tab = mapTypeTabs.newTab();
        satellite_tab.setText("SATELLITE");
        mapTypeTabs.addTab(satellite_tab, 1);

        final TabLayout.Tab hybrid_tab = mapTypeTabs.newTab();
        hybrid_tab.setText("HYBRID");
        mapTypeTabs.addTab(hybrid_tab,2);

        mapTypeTabs.setTabTextColors(Color.BLACK,Color.WHITE);

        mapTypeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // map types: 1 normal, 2 satellite, 4 hybrid
                switch (tab.getPosition()){
                    case 0: googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;

                    case 1: googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;

                    case 2: googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                }

            }
        });

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    class LocationUpdateCallback extends LocationCallback{

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location lastLocation = locationResult.getLastLocation();
            final LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            // A result that arrives before onMapReady sets googleMap leaves the camera where it is.
            if (googleMap != null) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.zoom(8);
                builder.target(latLng);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));

                fusedLocationClient.removeLocationUpdates(locationCallback);

            }

        }

    }
    @Override
    public void onCameraIdle() {
        LatLng locationAtCameraCenter = googleMap.getCameraPosition().target;
        // A center with either coordinate exactly 0.0 skips the lookup and leaves the panel
        // unchanged.
        if (locationAtCameraCenter.longitude != 0.0 && locationAtCameraCenter.latitude != 0.0) {
          // The lookup blocks on the network, so it runs off the UI thread; the panel is set
          // when it returns, unless the camera has left that center meanwhile.
          new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
            List<Address> locationAddress = new ArrayList<>();
            Geocoder geocoder = new Geocoder(LocationAddress_New.this, Locale.getDefault());
            try {
                // An IOException leaves the list empty, which falls through to "No Address
                // Available".
                locationAddress = geocoder.getFromLocation(locationAtCameraCenter.latitude, locationAtCameraCenter.longitude, 1); // For Addresses
            } catch (IOException e) {
                e.printStackTrace();
            }
            return locationAddress;
            }

            @Override
            protected void onPostExecute(List<Address> locationAddress) {
            if (!locationAtCameraCenter.equals(googleMap.getCameraPosition().target)) {
                return;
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
                // Text changes only while the panel is invisible, so two calls without an onCameraMoveStarted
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
          }.execute();
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        if (addressLayout.getVisibility() == View.VISIBLE) {
            addressLayout.setVisibility(View.INVISIBLE);
        }
    }

}
