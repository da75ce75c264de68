/*
 * Stand-in for AMap's 3D map SDK (a renderer): a marker's image, of which nothing is drawn.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
