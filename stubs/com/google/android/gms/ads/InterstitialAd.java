// Stand-in for AdMob's old-API InterstitialAd (com.google.android.gms.ads): no ad ever fills, so
// each load reports onAdFailedToLoad (on the main thread, to the listener set by then), isLoaded
// stays false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // The id only names the unit in the failure log; unlike AdMob, no request is ever sent for
        // it.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        mainHandler.post(() -> {
            LoadAdError error = LoadAdError.noFill();
            Log.i(TAG, "Interstitial load failed for " + adUnitId + ": " + error);
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "The interstitial has not loaded.");
        }
    }
}
