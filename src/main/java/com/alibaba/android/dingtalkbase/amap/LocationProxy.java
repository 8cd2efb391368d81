package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

/**
 * Tells where the device is: the freshest location the system's providers know.
 */
public class LocationProxy {
    private final Context context;

    private LocationProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationProxy getInstance(Context context) {
        return new LocationProxy(context);
    }

    private static IntervalLocationCallback intervalCallback;

    /** Keeps the device's location fresh for a page about to ask for it; the callback hears it when known. */
    public void startIntervalLocation(final IntervalLocationCallback callback) {
        intervalCallback = callback;
        if (callback != null) {
            requestLocation(new LocationCallback() {
                @Override
                public void onSuccess(AMapLocation location) {
                    if (intervalCallback == callback) {
                        callback.onLocationChanged(location);
                    }
                }

                @Override
                public void onError(AMapLocation location) {
                }
            }, false);
        }
    }

    public void stopIntervalLocation(IntervalLocationCallback callback) {
        intervalCallback = null;
    }

    /** The callback hears the location, or an error with null when no provider knows one. */
    @SuppressWarnings("MissingPermission")
    public void requestLocation(LocationCallback callback, boolean needAddress) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            callback.onError(null);
        } else {
            callback.onSuccess(new AMapLocation(best));
        }
    }
}
