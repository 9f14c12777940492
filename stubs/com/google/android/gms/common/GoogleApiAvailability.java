// Stand-in for Google Play services' GoogleApiAvailability: tells whether Play services can be
// used. Here they are always present (the stand-ins in stubs/ are the services), so the check
// answers SUCCESS; the error dialog is a plain AlertDialog naming the status code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    // Status codes of a missing, outdated, disabled or invalid services app: the ones a user can fix.
    private static final int SERVICE_MISSING = 1;
    private static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    private static final int SERVICE_DISABLED = 3;
    private static final int SERVICE_INVALID = 9;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The services are part of this build, so they are available whatever the context. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
            case SERVICE_VERSION_UPDATE_REQUIRED:
            case SERVICE_DISABLED:
            case SERVICE_INVALID:
                return true;
            default:
                return false;
        }
    }

    /** A dialog explaining the status, or null for SUCCESS, where there is nothing to explain. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(describe(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private static String describe(int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
                return "Google Play services is missing (status " + errorCode + ").";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "Google Play services needs an update (status " + errorCode + ").";
            case SERVICE_DISABLED:
                return "Google Play services is disabled (status " + errorCode + ").";
            case SERVICE_INVALID:
                return "Google Play services is not genuine (status " + errorCode + ").";
            default:
                return "Google Play services is not available (status " + errorCode + ").";
        }
    }
}
