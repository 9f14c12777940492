// Stand-in for AdMob's LoadAdError (com.google.android.gms.ads): why an ad load failed. Here
// every load fails with "no fill", as no ad server is reachable.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error of a load that returned no ad. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.", SDK_DOMAIN);
    }
}
