/*
 * Shows a map that follows the device. onCreate checks for Play services, starts loading an
 * interstitial ad into a static field, builds a GoogleApiClient with a location request, and asks
 * for the map asynchronously. Each resume connects the client, and onConnected starts location
 * updates when both location permissions are held; onPause removes the updates and disconnects.
 * Each location fix waits one second, then dismisses the progress dialog that onMapReady opened
 * and animates the camera to the fix. Three tabs switch between normal, satellite and hybrid map
 * types.
 */
package com.callelin.routefinder;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Acts as its own map, location and client callback, so the framework calls the methods below on
 * this instance.
 */
public class Navigation_Point_Activity extends Activity implements OnMapReadyCallback,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{

    /**
     * Set only in onMapReady; the user cannot cancel it, so it stays until a location reaches
     * updateCameraToLocation.
     */
    ProgressDialog progressDialog;

    TabLayout tabLayout;

    /**
     * Built once in onCreate and passed to every request made in onConnected.
     */
    LocationRequest locationRequest;

    private GoogleMap googleMap;
    MapFragment mapFragment;
    GoogleApiClient googleApiClient;

    /**
     * Static, so the last loaded ad is kept across instances of this activity; a failed load sets
     * it to null, so null means no ad is ready.
     */
    static InterstitialAd interstitialAd ;


    /**
     * Only status 0 counts as available. Any other status returns false, after showing a dialog
     * with request code 9000 when isUserResolvableError(status) is true.
     */
    private boolean isGooglePlayServicesAvailable(){
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS){
            return true;
        }else{
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)){
                GoogleApiAvailability.getInstance().getErrorDialog(this,status,9000 ).show();
            }
            return false;
        }
    }


    /**
     * The progress dialog is dismissed first, so a null location still clears it. Any exception,
     * such as from a dialog or map not yet set by onMapReady, is printed and dropped.
     */
    private void updateCameraToLocation(Location location) {
        try {
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(latLng);
                // A fixed zoom of 17 on every update, so each fix also undoes any zoom the user
                // chose since the last one.
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onConnected(Bundle bundle) {

        // Both permissions are required: with only coarse granted, neither updates nor the
        // location layer start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // This activity is the listener, so each fix comes to onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            // The layer that onMapReady could not turn on before the permission was granted.
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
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
       // Calling finish() from onCreate skips onResume and onPause, which would otherwise use
       // googleApiClient before it is built.
       if (!isGooglePlayServicesAvailable()){
            Toast.makeText(this, "GooglePlay Services is not Available on this device!",Toast.LENGTH_LONG).show();
           finish();
           return;
       }
        // The layout must provide the fragment with id map and the tab layout with id tablayout,
        // both looked up below.
        setContentView(R.layout.activity_navigat_route);


        // Loading runs in the background; the callback only stores the result in the static field,
        // and nothing here shows the ad.
        InterstitialAd.load(Navigation_Point_Activity.this,"ca-app-pub-3940256099942544/1033173712",
                new AdRequest.Builder().build(),new InterstitialAdLoadCallback(){

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Cleared so an ad kept from an earlier instance is dropped after a failed
                        // load.
                        interstitialAd= null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                    }
                });


        //Google Api Client
        GoogleApiClient.Builder googleApiBuilder = new GoogleApiClient.Builder(this);
        googleApiBuilder.addConnectionCallbacks(this);
        googleApiBuilder.addOnConnectionFailedListener(this);
        googleApiBuilder.addApi(LocationServices.API);
        // Built but not connected; onResume connects it.
        googleApiClient = googleApiBuilder.build();

        // Define Location Request
        locationRequest = LocationRequest.create();
        // Asks for a fix about every 10 seconds (10000 ms) at balanced-power accuracy.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10000);

        //Map
        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, and the googleMap field is null until then.
        mapFragment.getMapAsync(this);


        tabLayout = findViewById(R.id.tablayout);

        // Tabs are inserted at positions 0 to 2, and the switch in onTabSelected relies on these positions.
        // Reordering them here changes which map type each tab selects.
        final TabLayout.Tab normal_tab = tabLayout.newTab();
        normal_tab.setText("NORMAL");
        tabLayout.addTab(normal_tab,0);

        final TabLayout.Tab satellite_tab = tabLayout.newTab();
        satellite_tab.setText("SATELLITE");
        tabLayout.addTab(satellite_tab, 1);

        final TabLayout.Tab hybrid_tab = tabLayout.newTab();
        hybrid_tab.setText("HYBRID");
        tabLayout.addTab(hybrid_tab,2);

        // The first color is for unselected tabs, the second for the selected tab.
        tabLayout.setTabTextColors(Color.BLACK,Color.WHITE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                    case 0:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;

                    case 1:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;

                    case 2:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                }

            }
        });

    }

    @Override
    protected void onPause() {
        // The location calls need a connected client, and onPause can come before the connect
        // started in onResume has finished.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            // Updates are removed first, so no listener stays registered on the client being
            // disconnected.
            googleApiClient.disconnect();
        }

        super.onPause();

    }


    @Override
    protected void onResume() {
        // Pairs with onPause, which disconnects, so updates start again after any pause.
        googleApiClient.connect();
        super.onResume();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        // Shows the map's built-in plus and minus zoom buttons.
        googleMap.getUiSettings().setZoomControlsEnabled(true);


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        } else {
            // Asked whenever it is missing, first run included, with coarse too, as onConnected
            // needs both; it starts the updates and the layer once the screen has resumed.
                ActivityCompat.requestPermissions(this, new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        0);
        }
        // Set Padding for My location Button of google Map at right side of Screen
        View mylocationButton = mapFragment.getView();
            // Throws here if the fragment has no view, before the lookups below run.
            Objects.requireNonNull(mylocationButton);
            mylocationButton = ((View) mylocationButton.findViewById(Integer.parseInt("1")).getParent())
                    .findViewById(Integer.parseInt("2"));

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mylocationButton.getLayoutParams();
            // position on right bottom
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Margins are pixels in left, top, right, bottom order: 30 px in from the right and
            // 320 px up from the bottom.
            rlp.setMargins(0, 0, 30, 320);


        // The three-argument show makes a dialog the user cannot cancel, so it holds until the
        // first location update dismisses it.
        progressDialog = ProgressDialog.show(Navigation_Point_Activity.this,"Please wait", "Loading... ");

    }


    @Override
    public void onLocationChanged(final Location location) {
        // The handler binds to the looper of the thread calling onLocationChanged, so the camera
        // update runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCameraToLocation(location);
            }
        },1000);

    }
}
