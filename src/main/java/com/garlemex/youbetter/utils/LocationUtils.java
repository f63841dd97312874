/*
 * A single lazily created instance holds the LocationManager, the newest fix and whether updates
 * are running. getLocation seeds the fix from the newest last known location and registers one
 * listener on the enabled providers other than passive, and each update then replaces the stored
 * fix. showLocation reads that fix and falls back to the last known locations.
 * removeLocationUpdatesListener unregisters the listener so that a later getLocation registers
 * again.
 */
package com.garlemex.youbetter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.App;

import java.util.List;

/**
 * The device location through Android's LocationManager. Callers check the location permissions
 * first.
 */
public class LocationUtils {

    private static final long MIN_TIME_MS = 10_000;
    private static final float MIN_DISTANCE_M = 50f;

    private static volatile LocationUtils instance;
    private final LocationManager locationManager;
    private Location location;
    private boolean listening;

    /**
     * Callbacks arrive on the main looper passed to requestLocationUpdates. Only new positions are
     * kept, and provider status changes are ignored.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            location = l;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, from App.getApp().
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(App.getApp());
                }
            }
        }
        return instance;
    }

    /**
     * Takes the newest last known fix and starts updates on every enabled provider.
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        if (locationManager == null) {
            return;
        }
        try {
            Location last = lastKnown();
            if (last != null) {
                location = last;
            }
            // listening stops a repeated call from registering the listener again. It becomes true
            // only once a provider has been registered, so with no enabled provider the next call
            // tries again.
            if (!listening) {
                for (String provider : locationManager.getProviders(true)) {
                    if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                    // The update spacing, at least 10 000 ms and 50 m, is passed to the provider
                    // as a hint.
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M,
                            locationListener, Looper.getMainLooper());
                    listening = true;
                }
            }
        } catch (SecurityException e) {
            // Without location permission these calls throw SecurityException. It is only logged,
            // and the stored fix stays as it was.
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * The newest location seen, or null when none is known yet.
     */
    public Location showLocation() {
        if (location == null) {
            location = lastKnown();
        }
        return location;
    }

    public void removeLocationUpdatesListener() {
        if (locationManager != null && listening) {
            locationManager.removeUpdates(locationListener);
            listening = false;
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest getTime(). For example, a fix at time 5000 from
                // one provider replaces one at 3000 from another, whatever the provider order.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            LogUtils.e(e.getMessage());
        }
        return best;
    }
}
