/*
 * Draws a stored location history on a map. It reads a count from the tracker preferences and
 * parses each numbered entry as a JSON Location. For each entry it adds a marker and a red
 * polyline through all the points parsed so far. Entries that fail to read or parse are skipped by
 * an empty catch. The camera then moves close to the last point that parsed.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LocationHistory extends Activity {

	GoogleMap googleMap;
	/**
	 * Each parsed point is appended here, and the whole list is then added to the shared
	 * PolylineOptions.
	 */
	ArrayList<LatLng> points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_history);
		SharedPreferences mPrefs = getApplicationContext()
				.getSharedPreferences("user_location_tracker_prefs",
						Context.MODE_PRIVATE);
		points = new ArrayList<LatLng>();
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.map)).getMap();
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		Gson gson = new Gson();
		// Keys run from "0" up to and including this count, so even with no count stored the loop
		// still tries key "0".
		int totallLocHistory = mPrefs.getInt("toatl_loc_history", 0);
		// Holds the last successfully parsed point, which becomes the camera target after the
		// loop.
		LatLng latLng = null;
		MarkerOptions markerOptions = new MarkerOptions();
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.color(Color.RED);
		polylineOptions.width(3);
		for (int i = 0; i <= totallLocHistory; i++) {
			try {
				String json = mPrefs.getString("" + i, "");

				// A missing or unparsable entry throws here or on the next line, and the catch
				// below drops it. Surviving points keep the order of their keys.
				Location location = gson.fromJson(json, Location.class);
				latLng = new LatLng(location.getLatitude(), location.getLongitude());
				markerOptions.position(latLng);
				markerOptions.title("Position");
				markerOptions.snippet("Latitude:" + latLng.latitude
						+ ",Longitude:" + latLng.longitude);
				points.add(latLng);
				polylineOptions.addAll(points);
				// Each entry adds its own marker and a new polyline, built from the options as
				// they stand at that point.
				googleMap.addPolyline(polylineOptions);
				googleMap.addMarker(markerOptions);

			} catch (Exception e) {

			}
		}

		// Zoom 20 with a slight bearing and tilt centres closely on the last point. Any failure
		// here is swallowed, and the camera stays where it was.
		try {
			CameraPosition myPosition = new CameraPosition.Builder()
					.target(latLng).zoom(20).bearing(15).tilt(20).build();
			googleMap.animateCamera((CameraUpdateFactory
					.newCameraPosition(myPosition)));

		} catch (Exception e) {

		}

	}

}
