/*
 * A dialog for picking a search distance in meters with a seek bar, with the value shown in
 * kilometres. The host activity must implement Distance; onAttach casts the activity to it and
 * opens the "DistancePlace" preferences. The dialog starts from the stored "distance" value.
 * Pressing OK saves the chosen value, removes any open place-details, hide and favourite
 * fragments, then reports the value to the host.
 */
package com.callelin.routefinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class DistanceFragment extends DialogFragment{
	Distance distance;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	FragmentManager fragmentManager;
	/**
	 * Holds the last value the user chose, from one seek bar move until the OK press; it stays at
	 * the stored value if the bar is never touched.
	 */
	int distanceMeters;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement Distance.
		distance = (Distance) activity;
		preferences = getActivity().getSharedPreferences("DistancePlace", Context.MODE_PRIVATE);
		fragmentManager = getActivity().getSupportFragmentManager();
	}
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.seekbar_distance, null);
		SeekBar distanceSeekBar = (SeekBar) view.findViewById(R.id.distanceSeekBar);
		
		Button buttonOk = (Button) view.findViewById(R.id.okButton);
		Button buttonCancel = (Button) view.findViewById(R.id.cancelButton);
		
		final TextView value = (TextView) view.findViewById(R.id.distanceSeekbarValue);
		
		// In meters. With the default of 5000 the label shows "5.0 km"; 1500
		// would show "1.5 km".
		distanceMeters = preferences.getInt("distance", 5000);
		Double dd = (double) distanceMeters/1000;
		value.setText(dd+" km");
		
		distanceSeekBar.setProgress(distanceMeters);
		
		distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean user) {
				// Only user drags update the value, so the setProgress call above does not
				// overwrite it; a drag to 2350 shows "2.35 km".
				if(user){
					distanceMeters = progress;
					Double d = (double) progress/1000;
					value.setText(d+" km");
				}
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		
		buttonOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlaceDetailsFragment detailsFragment = (PlaceDetailsFragment) fragmentManager.findFragmentByTag("PlaceDetail");
				HideShowFragment hideShowFragment = (HideShowFragment) fragmentManager.findFragmentByTag("hide");
				FavoritePlaceListFragment favoriteFragment = (FavoritePlaceListFragment) fragmentManager.findFragmentByTag("FovaritePlace");
				
				// Each fragment is removed in its own transaction, and only when its tag finds it,
				// so any mix of the three may be open.
				if (detailsFragment != null) {
					fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(detailsFragment).commit();
				}
				
				if (hideShowFragment != null) {
					fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(hideShowFragment).commit();
				}
				
				if (favoriteFragment != null) {
					fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(favoriteFragment).commit();
				}
				
				// Saved before the host is notified, so the next dialog opens at this value.
				editor = preferences.edit();
				editor.putInt("distance", distanceMeters);
				editor.commit();
				
				distance.distanceValue(distanceMeters);
				dismiss();
			}
		});
		// Back presses and outside touches don't close the dialog; only the two buttons do.
		setCancelable(false);
		builder.setView(view);
		Dialog dialog = builder.create();
		return dialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // getDialog is non-null here because onCreateDialog has already built the dialog.
	    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}
	
	interface Distance{
		void distanceValue(int value);
	}
}
