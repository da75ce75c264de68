/*
 * Stand-in for AMap's 3D map SDK (a renderer): how a marker looks, of which nothing is drawn.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
