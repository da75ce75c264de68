/*
 * Stand-in for AMap's search SDK (AMap's servers can't be had): the nearby search over the drivers' last positions
 * in the stand-in's data (PlaceData). A query is answered, on the main thread with code 0, with the drivers within
 * its radius (metres, straight line) of its centre, nearest first; the coordinate type, time range and search type
 * are not used.
 */
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class NearbySearch {

    private static NearbySearch instance;

    private final List<NearbyListener> listeners = new ArrayList<NearbyListener>();

    private NearbySearch() {
    }

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) {
            instance = new NearbySearch();
        }
        return instance;
    }

    public void addNearbyListener(NearbyListener listener) {
        listeners.add(listener);
    }

    public void removeNearbyListener(NearbyListener listener) {
        listeners.remove(listener);
    }

    public void searchNearbyInfoAsyn(NearbyQuery query) {
        List<NearbyInfo> drivers = new ArrayList<NearbyInfo>();
        LatLonPoint center = query.centerPoint;
        for (String[] driver : PlaceData.driversWithin(center.getLatitude(), center.getLongitude(), query.radius)) {
            drivers.add(new NearbyInfo(driver[1], PlaceData.point(driver[2], driver[3])));
        }
        final NearbySearchResult result = new NearbySearchResult(drivers);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener listener : new ArrayList<NearbyListener>(listeners)) {
                    listener.onNearbyInfoSearched(result, 0);
                }
            }
        });
    }

    public static class NearbyQuery {

        private LatLonPoint centerPoint;
        private int radius = 1000;

        public void setCenterPoint(LatLonPoint centerPoint) {
            this.centerPoint = centerPoint;
        }

        public void setCoordType(int coordType) {
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setTimeRange(int seconds) {
        }

        public void setType(NearbySearchFunctionType type) {
        }
    }

    public interface NearbyListener {
        void onNearbyInfoSearched(NearbySearchResult result, int resultCode);

        void onNearbyInfoUploaded(int resultCode);

        void onUserInfoCleared(int resultCode);
    }
}
