/*
 * Stand-in for AMap's 3D map SDK (a renderer): a marker on the map, of which nothing is drawn; removing it takes it
 * off the map.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> mapMarkers;

    public Marker(List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
    }

    public void setVisible(boolean visible) {
    }

    public void setToTop() {
    }

    public void setPositionByPixels(int x, int y) {
    }

    public void showInfoWindow() {
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
