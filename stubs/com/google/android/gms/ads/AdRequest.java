// Stand-in for AdMob's AdRequest (com.google.android.gms.ads): the request a banner, interstitial
// or native ad load is made with. Ad serving cannot run here, so a request never fills.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code an ad load reports when no ad was returned for the request. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
