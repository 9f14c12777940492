package com.callelin.routefinder;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Both fragment getters always return null.
 */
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
