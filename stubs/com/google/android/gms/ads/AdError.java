// Stand-in for AdMob's AdError (com.google.android.gms.ads): the code, message and domain of an
// ad that failed, e.g. one that could not be shown full-screen.
package com.google.android.gms.ads;

public class AdError {
    static final String SDK_DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
