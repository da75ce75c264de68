/*
 * Stand-in for AMap's search SDK: one driver found by a nearby search: the driver's id and last position.
 */
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {

    private final String userID;
    private final LatLonPoint point;

    NearbyInfo(String userID, LatLonPoint point) {
        this.userID = userID;
        this.point = point;
    }

    public String getUserID() {
        return userID;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
