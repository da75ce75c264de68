/*
 * Stand-in for AMap's navigation SDK (a renderer): a route drawn on a map; it holds the map and the route and
 * draws nothing.
 */
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

    private final AMap map;
    private final AMapNaviPath path;

    public RouteOverLay(AMap map, AMapNaviPath path) {
        this.map = map;
        this.path = path;
    }
}
