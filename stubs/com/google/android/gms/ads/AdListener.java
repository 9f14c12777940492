// Stand-in for AdMob's AdListener (com.google.android.gms.ads), the old-API listener of a banner
// or interstitial load; every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
