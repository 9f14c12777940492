// Part of the stand-in for Google Play services' fused location provider (no class of the real
// library): the one place where fixes are taken from Android's own LocationManager, GPS provider.
// FusedLocationProviderClient and FusedLocationProviderApi register their callbacks and listeners
// here, keyed by that callback or listener, so that any client instance can remove them again.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

final class GpsUpdates {

    /** Where the fixes of one registration go. */
    interface Sink {
        void onFix(Location location);

        void onAvailability(boolean available);
    }

    private static final Map<Object, Registration> REGISTRATIONS = new HashMap<>();

    private GpsUpdates() {
    }

    /**
     * Starts GPS updates for {@code key}, replacing an earlier registration of the same key. The
     * last known GPS fix, if there is one, is delivered first. Without location permission, or
     * without a GPS provider, nothing is delivered.
     */
    static void start(Context context, Object key, LocationRequest request, Looper looper, Sink sink) {
        stop(key);
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Registration registration = new Registration(key, manager, new Handler(looper), sink);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(key, registration);
        }
        registration.begin(request, looper);
    }

    /** Stops the updates registered for {@code key}; an unknown key is ignored. */
    static void stop(Object key) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(key);
        }
        if (registration != null) {
            registration.end();
        }
    }

    private static final class Registration implements android.location.LocationListener {
        private final Object key;
        private final LocationManager manager;
        private final Handler handler;
        private final Sink sink;
        private volatile boolean active = true;
        private final Runnable expire = new Runnable() {
            @Override
            public void run() {
                stop(key);
            }
        };

        Registration(Object key, LocationManager manager, Handler handler, Sink sink) {
            this.key = key;
            this.manager = manager;
            this.handler = handler;
            this.sink = sink;
        }

        void begin(LocationRequest request, Looper looper) {
            final Location lastKnown;
            final boolean enabled;
            try {
                // Only the GPS provider is asked, with a minimum distance of zero, where the fused
                // provider also draws on network and other sources. The request's priority and
                // fastest interval play no part.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        Math.max(0L, request.interval), 0f, this, looper);
                lastKnown = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or no GPS provider on this device: no fixes to give.
                stop(key);
                // Play services throws SecurityException to the caller when permission is missing,
                // but here the failure is swallowed and the caller simply gets no updates.
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        sink.onAvailability(enabled);
                    }
                    if (active && lastKnown != null) {
                        sink.onFix(new Location(lastKnown));
                    }
                }
            });
            if (request.expirationDuration != Long.MAX_VALUE) {
                handler.postAtTime(expire, this, SystemClock.uptimeMillis() + request.expirationDuration);
            }
        }

        void end() {
            active = false;
            handler.removeCallbacksAndMessages(this);
            try {
                manager.removeUpdates(this);
            } catch (RuntimeException ignored) {
                // Never registered (the request failed); nothing to remove.
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (active && location != null) {
                sink.onFix(new Location(location));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (active) {
                sink.onAvailability(true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (active) {
                sink.onAvailability(false);
            }
        }

        // Abstract in the interface before API 29, so it is implemented for older devices.
        @Override
        @SuppressWarnings("deprecation")
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
