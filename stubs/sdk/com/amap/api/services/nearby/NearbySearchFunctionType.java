/*
 * Stand-in for AMap's search SDK: how a nearby search measures distance (the stand-in measures a straight line).
 */
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    DRIVING_DISTANCE_SEARCH
}
