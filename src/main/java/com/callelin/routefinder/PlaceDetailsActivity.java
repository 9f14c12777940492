/*
 * Shows the activity_place_details layout in an activity able to host support-library fragments;
 * onCreate only sets that content view.
 */
package com.callelin.routefinder;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PlaceDetailsActivity extends FragmentActivity {
     FragmentManager fragmentManager;
	 
	@Override
	    public void onCreate(final Bundle savedState) {
	        super.onCreate(savedState);
	        setContentView(R.layout.activity_place_details);
	     }

}
