/*
 * Exposes the app's MAPS_RECEIVE permission name as a constant.
 */
package com.callelin.routefinder;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.callelin.routefinder.permission.MAPS_RECEIVE";
    }
}
