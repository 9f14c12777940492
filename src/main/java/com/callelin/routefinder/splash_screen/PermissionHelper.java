/*
 * Wraps the platform permission calls for a fixed pair of location permissions. Requests and
 * rationale checks go through the activity, and grant checks go through the context. Callers check
 * first and, if anything is missing, call requestPermissions and handle the answer in their
 * activity.
 */
package com.callelin.routefinder.splash_screen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the two location permissions the app needs: fine location (the first) and
 * coarse location (the second). The request code is not read by the callers.
 */
public class PermissionHelper {

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 101;

    Activity activity;
    Context context;
    /**
     * The order matters: index 0 and index 1 are what the first/second and denied/revoked methods
     * test.
     */
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public PermissionHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult.
     */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, LOCATION_PERMISSION_REQUEST_CODE);
    }

    /**
     * PERMISSION_DENIED when either permission is missing, PERMISSION_GRANTED when both are held.
     */
    public int checkPermissions() {
        // Returns at the first denied entry: with fine granted and coarse denied, the second pass
        // of the loop returns PERMISSION_DENIED.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public boolean isFirstPermissionMissing() {
        return ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean isSecondPermissionMissing() {
        return ContextCompat.checkSelfPermission(context, permissions[1]) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fine location is not granted.
     */
    public boolean isPermissionDenied() {
        return isFirstPermissionMissing();
    }

    /**
     * Coarse location is not granted. Together with isPermissionDenied this covers both
     * permissions.
     */
    public boolean isPermissionRevoked() {
        return isSecondPermissionMissing();
    }

    /**
     * True while the system would still show the request dialog for one of the permissions, that
     * is, the user denied it without choosing "don't ask again".
     */
    public boolean shouldShowRationale() {
        // The || short-circuits, so coarse is checked only when fine would not show a rationale;
        // before any request has been made, both calls return false.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[1]);
    }

    public boolean shouldShowPermissionRationale() {
        // Alias that gives the same answer as shouldShowRationale.
        return shouldShowRationale();
    }
}
