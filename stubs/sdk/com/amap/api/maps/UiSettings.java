/*
 * Stand-in for AMap's 3D map SDK (a renderer): the map's controls, of which nothing is drawn.
 */
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
