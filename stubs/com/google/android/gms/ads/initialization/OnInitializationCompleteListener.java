// Stand-in for AdMob's OnInitializationCompleteListener
// (com.google.android.gms.ads.initialization): hears that MobileAds.initialize finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
