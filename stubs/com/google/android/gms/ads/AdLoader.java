// Stand-in for AdMob's AdLoader (com.google.android.gms.ads): loads native ads for an ad unit. No
// ad ever fills, so the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private static final String TAG = "AdLoader";

    private final String adUnitId;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Requests one native ad; the request returns no ad, so nothing is delivered. */
    public void loadAd(AdRequest request) {
        Log.i(TAG, "Native ad load failed for " + adUnitId + ": " + LoadAdError.noFill());
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * The listener is ignored and loadAd only logs in this stub, unlike AdMob, which calls
         * this listener when a native ad loads.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId);
        }
    }
}
