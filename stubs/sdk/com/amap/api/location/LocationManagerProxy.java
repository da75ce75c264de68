/*
 * Stand-in for AMap's location SDK 1.x (a device): hands on to the platform's LocationManager. It always listens to
 * the platform's GPS provider (LocationManager.GPS_PROVIDER), whatever provider name the caller asks for, and each
 * fix the platform gives arrives as an AMapLocation with error code 0; a fix the platform already has is handed on
 * when the updates start.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        };
        listeners.put(listener, platformListener);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, platformListener, Looper.getMainLooper());
        final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.containsKey(listener)) {
                        listener.onLocationChanged(new AMapLocation(last));
                    }
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            manager.removeUpdates(platformListener);
        }
    }

    public void destroy() {
        for (LocationListener platformListener : listeners.values()) {
            manager.removeUpdates(platformListener);
        }
        listeners.clear();
    }
}
