// Stand-in for Facebook Audience Network's AdError (com.facebook.ads): why an ad failed to load.
// Here every load fails with "no fill", as no ad server is reachable.
package com.facebook.ads;

public class AdError {
    /** The error of a load that returned no ad. */
    static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
