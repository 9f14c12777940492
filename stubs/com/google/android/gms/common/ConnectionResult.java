// Stand-in for Google Play services' ConnectionResult: the outcome of connecting to Play services.
// Connecting always succeeds here (SUCCESS = 0), so no result of a failure is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    /** The message given with a failure; there is none here. */
    public String getErrorMessage() {
        return null;
    }
}
