/*
 * Stand-in for AMap's search SDK: the answer to a nearby search.
 */
package com.amap.api.services.nearby;

import java.util.List;

public class NearbySearchResult {

    private final List<NearbyInfo> nearbyInfoList;

    NearbySearchResult(List<NearbyInfo> nearbyInfoList) {
        this.nearbyInfoList = nearbyInfoList;
    }

    public List<NearbyInfo> getNearbyInfoList() {
        return nearbyInfoList;
    }
}
