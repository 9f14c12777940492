/*
 * A FragmentActivity with an empty configuration-change handler and two fragment getters that each
 * return null.
 */
package com.callelin.routefinder;

import android.content.res.Configuration;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FacebookActivity extends FragmentActivity{

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
	public Fragment getCurrentFragment() {
		return null;
	}
	
	protected Fragment getFragment() {
		return null;
	}
	
}
