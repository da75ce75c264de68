/*
 * Stand-in for AMap's 3D map SDK: the map's camera (the point at the centre of the map).
 */
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
