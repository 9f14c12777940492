/*
 * Runs once when the process starts, before any activity. It enables vector drawables from
 * resources for AppCompat and empties the "AD" and "CURRENT_LOCATION" preference files, so each
 * launch starts without values stored there by an earlier run. It then starts Mobile Ads
 * initialization.
 */
package com.callelin.routefinder;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MyApplicaton extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so it is in effect before any activity inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Clear Shared Preference if priviously used
        SharedPreferences sharedPreferences = getSharedPreferences("AD", MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory values are cleared at once,
        // so later reads in this process already see an empty file.
        sharedPreferences.edit().clear().apply();

        SharedPreferences ssp = getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE);
        ssp.edit().clear().apply();

        //=============Admob Configuration=================================

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // for Adrequest to show test Ads Only
        new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("6389BE7E4070E801E132D953BD201D5D"));
    }
}
