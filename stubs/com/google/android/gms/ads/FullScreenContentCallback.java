// Stand-in for AdMob's FullScreenContentCallback (com.google.android.gms.ads): hears what happens
// to a full-screen ad being shown; every callback does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's class, there are no onAdClicked or onAdImpression callbacks to override.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
