// Stand-in for Google Play services' GoogleApiAvailability: tells whether Play services can be
// used. Here they are always present (the stand-ins in stubs/ are the services), so the check
// answers SUCCESS; the error dialog is a plain AlertDialog naming the status code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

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

    /** No status but SUCCESS is ever given here, so no error is one a user could resolve. */
    public boolean isUserResolvableError(int errorCode) {
        // Any code gives false here, where Play services counts codes such as SERVICE_MISSING as
        // resolvable.
        return false;
    }

    /** A dialog explaining the status, or null for SUCCESS, where there is nothing to explain. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        // requestCode is unused, and OK only dismisses the dialog, where the Play services dialog
        // starts an activity that can resolve the error.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services is not available (status " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
