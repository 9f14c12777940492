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

import com.google.android.gms.ads.l;
import com.google.android.gms.ads.z.a_2;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.d_2;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Centers the map on the device location after a short delay and lets the user switch map type
 * through three tabs.
 */
public class Navigation_Point_Activity extends Activity implements e_2,
        d_2,
        f_2.b_2,
        f_2.c_2
{

    ProgressDialog progressDialog;

    TabLayout tabLayout;

    LocationRequest locationRequest;

    private c_2 googleMap;
    MapFragment mapFragment;
    f_2 googleApiClient;

    static a_2 interstitialAd ;


    /**
     * Only status 0 counts as available. Any other status returns false, after showing a dialog
     * with request code 9000 when m(status) is true.
     */
    private boolean isGooglePlayServicesAvailable(){
        int status = com.google.android.gms.common.e_2.r().i(this);
        if (status == 0){
            return true;
        }else{
            if (com.google.android.gms.common.e_2.r().m(status)){
                com.google.android.gms.common.e_2.r().o(this,status,9000 ).show();
            }
            return false;
        }
    }


    /**
     * The progress dialog is dismissed first, so a null location still clears it. Any exception,
     * such as from a dialog or map not yet set by r, is printed and dropped.
     */
    private void updateCameraToLocation(Location location) {
        try {
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                CameraPosition.a_2 builder = new CameraPosition.a_2();
                builder.c(latLng);
                builder.e(17f);
                CameraPosition cameraPosition = builder.b();
                googleMap.b(b_2.a(cameraPosition));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void N0(Bundle bundle) {

        // Both fine and coarse permission must be granted. With either one missing, no update
        // request is made and the camera never moves.
        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        && androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            com.google.android.gms.location.e_2.b.a(googleApiClient, locationRequest, this);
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
       // Calling finish() from onCreate skips onStart and onPause, which would otherwise use
       // googleApiClient before it is built.
       if (!isGooglePlayServicesAvailable()){
            Toast.makeText(this, "GooglePlay Services is not Available on this device!",Toast.LENGTH_LONG).show();
           finish();
           return;
       }
        setContentView(R.layout.activity_navigat_route);


        a_2.a(Navigation_Point_Activity.this,"ca-app-pub-3940256099942544/1033173712",
                new com.google.android.gms.ads.f_2.a_2().c(),new com.google.android.gms.ads.z.b_2(){

                    @Override
                    public void a(l loadAdError) {
                        super.a(loadAdError);
                        interstitialAd= null;
                    }

                    @Override
                    public void b(a_2 ad) {
                        super.b(interstitialAd);
                        interstitialAd = ad;
                    }
                });


        //Google Api Client
        f_2.a_2 googleApiBuilder = new f_2.a_2(this);
        googleApiBuilder.b(this);
        googleApiBuilder.c(this);
        googleApiBuilder.a(com.google.android.gms.location.e_2.a);
        googleApiClient = googleApiBuilder.d();

        // Define Location Request
        LocationRequest request = LocationRequest.D();
        request.K(102);
        request.J(10000);
        locationRequest = request;

        //Map
        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.a(this);


        tabLayout = findViewById(R.id.tablayout);

        // Tabs are inserted at positions 0 to 2, and the switch in c relies on these positions.
        // Reordering them here changes which map type each tab selects.
        final TabLayout.g normal_tab = tabLayout.A();
        normal_tab.r("NORMAL");
        tabLayout.f(normal_tab,0);

        final TabLayout.g satellite_tab = tabLayout.A();
        satellite_tab.r("SATELLITE");
        tabLayout.f(satellite_tab, 1);

        final TabLayout.g hybrid_tab = tabLayout.A();
        hybrid_tab.r("HYBRID");
        tabLayout.f(hybrid_tab,2);

        tabLayout.L(Color.BLACK,Color.WHITE);

        tabLayout.d(new TabLayout.d_2() {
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
                    case 0:
                        googleMap.i(1);
                        break;

                    case 1:
                        googleMap.i(2);
                        break;

                    case 2:
                        googleMap.i(4);

                }

            }
        });

    }

    @Override
    protected void onPause() {
        if (googleApiClient.i()) {
            com.google.android.gms.location.e_2.b.b(googleApiClient, this);
            googleApiClient.e();
        }

        super.onPause();

    }


    @Override
    protected void onStart() {
        googleApiClient.d();
        super.onStart();
    }

    @Override
    public void r(c_2 googleMap) {

        this.googleMap = googleMap;
        googleMap.g().c(true);


        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.j(true);
        } else {
            if (androidx.core.app.a_2.p(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                androidx.core.app.a_2.o(this, new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION},
                        0);
            }
        }
        // Set Padding for My location Button of google Map at right side of Screen
        View mylocationButton = mapFragment.getView();
            // Relies on the fragment view holding a view with id 1 whose parent also holds id 2
            // and uses RelativeLayout params. Otherwise this throws before the progress dialog is
            // shown.
            Objects.requireNonNull(mylocationButton);
            mylocationButton = ((View) mylocationButton.findViewById(Integer.parseInt("1")).getParent())
                    .findViewById(Integer.parseInt("2"));

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mylocationButton.getLayoutParams();
            // position on right bottom
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // setMargins takes pixels, so the 30 right and 320 bottom offsets vary in physical
            // size with screen density.
            rlp.setMargins(0, 0, 30, 320);


        // Dismissed by the first delayed camera update in updateCameraToLocation.
        progressDialog = ProgressDialog.show(Navigation_Point_Activity.this,"Please wait", "Loading... ");

    }


    @Override
    public void v(final Location location) {
        // Each update schedules its own camera move 1000 ms later on the calling thread's looper,
        // so several updates within a second queue several moves.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCameraToLocation(location);
            }
        },1000);

    }
}
