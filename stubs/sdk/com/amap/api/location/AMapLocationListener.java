/*
 * Stand-in for AMap's location SDK 1.x: the listener a LocationManagerProxy hands its fixes to.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
