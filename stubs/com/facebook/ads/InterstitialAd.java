// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads): no ad ever fills,
// so each load reports onError with a no-fill AdError on the main thread (unless the ad was
// destroyed first), and show displays nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private static final String TAG = "FBInterstitialAd";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            Log.w(TAG, "loadAd called on a destroyed ad: " + placementId);
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Shows the ad if one has loaded; returns whether it was shown. */
    public boolean show() {
        // Loads here only ever report a no-fill error and loaded stays false, so show always
        // returns false, unlike Audience Network, which loads and shows real ads.
        if (!loaded || destroyed) {
            Log.w(TAG, "No interstitial loaded for " + placementId);
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
