// Stand-in for Google Play services' ConnectionResult: the outcome of connecting to Play services,
// a status code (SUCCESS = 0) and the message that came with a failure, if any.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int statusCode;
    private final String message;

    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /** The message given with this result, or null when none was given. */
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
