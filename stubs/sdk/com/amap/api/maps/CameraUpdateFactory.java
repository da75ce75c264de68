/*
 * Stand-in for AMap's 3D map SDK: makes camera changes. The map draws nothing, so the zoom level is not kept.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target));
    }
}
