// Stand-in for AdMob's InitializationStatus (com.google.android.gms.ads.initialization): the
// state of the ad SDK's adapters after MobileAds.initialize.
package com.google.android.gms.ads.initialization;

/**
 * Unlike AdMob's interface, this one declares no getAdapterStatusMap, so no adapter state can be
 * read.
 */
public interface InitializationStatus {
}
