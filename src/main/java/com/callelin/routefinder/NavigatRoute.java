/*
 * Shows a Google map centred on the user's current position. onCreate first checks Google Play
 * services and finishes with a toast if they are missing. Otherwise it enables zoom controls and
 * the my-location layer, picks the map type from a stored setting and waits for the map to load.
 * After loading, a progress dialog stays up for one second, then the camera moves to the current
 * location if one is known.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class NavigatRoute extends Activity {

	private GoogleMap map;
	
	/**
	 * Returns true only on SUCCESS; any other status also shows the Play services error dialog,
	 * with request code 0.
	 */
	private boolean isGooglePlayServicesAvailable() {
		boolean available = false;
		int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if(connectionStatusCode == ConnectionResult.SUCCESS){
		available = true;
	    }else{
			GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, this, 0).show();
		}
	  return available;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!isGooglePlayServicesAvailable()){
			Toast.makeText(this,"GooglePlay Services is not Available on this device!",Toast.LENGTH_LONG).show();
			finish();
		}else{
		setContentView(R.layout.activity_navigat_route);

		map = ((MapFragment)getFragmentManager().findFragmentById(R.id.map)).getMap();
		map.getUiSettings().setZoomControlsEnabled(true);
		map.setMyLocationEnabled(true);

		SharedPreferences mPrefs = getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);
		// Stored values 0 to 3 pick normal, hybrid, satellite or terrain; a missing key gives 0,
		// and any other value leaves the type unchanged. Case 3 falls through into default, which
		// only breaks.
		switch (mPrefs.getInt("select_map", 0)){
		case 0 :
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case 1:
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		case 2: 
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		case 3:
			map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

		default:
			break;
		}

		// Once the map has loaded, move the camera to the user's position
		map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				final ProgressDialog  loading = ProgressDialog.show(NavigatRoute.this,"Please wait", "Loading... ");
				Handler handler = new Handler();
				// Runs 1000 ms later on the thread that created the Handler, the UI thread that
				// delivers onMapLoaded.
				handler.postDelayed(new Runnable() {
					public void run() {
						try{
							loading.dismiss();
							Location mLocation = map.getMyLocation();
							// A null location, as when no fix exists yet, leaves the camera where
							// it is.
							if(mLocation!=null){
								LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
								CameraPosition myPosition = new CameraPosition.Builder().target(latLng).zoom(17).bearing(90).tilt(30).build();
								map.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition));
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				}, 1000);

			}
		});

		  }
	}
}
