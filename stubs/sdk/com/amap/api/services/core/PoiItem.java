/*
 * Stand-in for AMap's search SDK: a place of the stand-in's data file (see PlaceData).
 */
package com.amap.api.services.core;

/**
 * Holds a place's title, adName, city name and point, fixed when built.
 */
public class PoiItem {

    private final String title;
    private final String adName;
    private final String cityName;
    private final LatLonPoint latLonPoint;

    PoiItem(String title, String adName, String cityName, LatLonPoint latLonPoint) {
        this.title = title;
        this.adName = adName;
        this.cityName = cityName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
