// Stand-in for AdMob's InterstitialAdLoadCallback (com.google.android.gms.ads.interstitial): hears
// whether an interstitial load gave an ad or failed; both callbacks do nothing unless overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
