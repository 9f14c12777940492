package com.callelin.routefinder;

import android.content.SharedPreferences;

import androidx.appcompat.app.g;

import b.n.b_2;

import com.google.android.gms.ads.n;
import com.google.android.gms.ads.y.c_2;

import java.util.Collections;

/**
 * Clears the "AD" and "CURRENT_LOCATION" preference files on every process start, so nothing
 * stored in them survives an app restart.
 */
public class MyApplicaton extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        g.B(true);

        // Clear Shared Preference if priviously used
        SharedPreferences sharedPreferences = getSharedPreferences("AD", 0);
        // apply() writes in the background, so the clear may not be on disk yet when onCreate
        // returns.
        sharedPreferences.edit().clear().apply();

        SharedPreferences ssp = getSharedPreferences("CURRENT_LOCATION", 0);
        ssp.edit().clear().apply();

        //=============Admob Configuration=================================

        n.a(this, new c_2() {
            @Override
            public void a(com.google.android.gms.ads.y.b_2 initializationStatus) {

            }
        });


        // for Adrequest to show test Ads Only
        new com.google.android.gms.ads.q.a_2()
                .b(Collections.singletonList("635896B40BA74454B0D7E5E567EA399D"));
    }
}
