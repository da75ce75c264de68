/*
 * Singleton that drives AMap location updates and turns each usable fix into an address through
 * RegeocodeTask. requestLocation registers this object with the LocationManagerProxy.
 * onLocationChanged drops failed fixes, stops updates first in single mode, and starts a
 * reverse-geocode search. The inner listener forwards that search's result to the current listener
 * as onLocationGet. The isSingle flag and the listener are shared by every caller, so the last
 * start call and the last listener set decide the behaviour.
 */
package com.example.yibucar.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 定位：单次定位或连续定位（计价用）。每个定位点经逆地理编码填好地址、城市和城市编码后，
 * 通过 onLocationGet 交给监听（只保留最后设置的一个监听）。
 */
public class LocationTask implements AMapLocationListener {
    private static LocationTask instance;
    private Context context;
    private LocationManagerProxy locationManagerProxy;
    private RegeocodeTask regeocodeTask;
    private OnLocationGetListener onLocationGetListener;
    /** 单次定位：收到一个定位点后停止 */
    private boolean isSingle;

    private LocationTask(Context context) {
        // Keeping the application context means the singleton does not hold on to the activity
        // that first asked for it.
        this.context = context.getApplicationContext();
        regeocodeTask = new RegeocodeTask(this.context);
        regeocodeTask.setOnLocationGetListener(new OnLocationGetListener() {
            // RegeocodeTask only reports through onRegecodeGet, so this callback is left empty.
            @Override
            public void onLocationGet(PositionEntity info) {
            }

            @Override
            public void onRegecodeGet(PositionEntity info) {
                if (onLocationGetListener != null) {
                    onLocationGetListener.onLocationGet(info);
                }
            }
        });
    }

    public static LocationTask getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTask(context);
        }
        return instance;
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.onLocationGetListener = onLocationGetListener;
    }

    public void startSingleLocate() {
        isSingle = true;
        requestLocation();
    }

    public void startLocate() {
        isSingle = false;
        requestLocation();
    }

    private void requestLocation() {
        if (locationManagerProxy == null) {
            locationManagerProxy = LocationManagerProxy.getInstance(context);
        }
        // Asks for updates at most every 1000 ms and 10 m; the proxy is created lazily and reused
        // until onDestroy.
        locationManagerProxy.requestLocationData("lbs", 1000, 10, this);
    }

    public void stopLocate() {
        if (locationManagerProxy != null) {
            locationManagerProxy.removeUpdates(this);
        }
    }

    public void onDestroy() {
        stopLocate();
        if (locationManagerProxy != null) {
            locationManagerProxy.destroy();
            // Cleared so that a later start creates a new proxy instead of using the destroyed
            // one.
            locationManagerProxy = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A fix with a non-zero error code produces no callback at all.
        if (location == null || location.getAMapException().getErrorCode() != 0) {
            return;
        }
        if (isSingle) {
            // Stopping before the search keeps a single request to one address lookup.
            stopLocate();
        }
        regeocodeTask.search(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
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
}
