/*
 * Stand-in for AMap's navigation SDK: a planned route (no route is planned here).
 */
package com.amap.api.navi.model;

public class AMapNaviPath {

    AMapNaviPath() {
    }
}
