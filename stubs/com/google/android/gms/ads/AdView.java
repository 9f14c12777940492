// Stand-in for AdMob's banner AdView (com.google.android.gms.ads): a plain FrameLayout, so that
// layouts can hold it. No ad ever fills, so the banner stays empty after loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests a banner; none is served here, so nothing is added to the view. */
    public void loadAd(AdRequest request) {
        // No AdListener hears of this failure, where AdMob's AdView calls its listener's
        // onAdFailedToLoad; the failure goes only to the log.
        Log.i(TAG, "Banner load failed: " + LoadAdError.noFill());
    }
}
