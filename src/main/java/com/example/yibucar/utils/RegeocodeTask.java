/*
 * Reverse-geocodes one coordinate at a time through AMap and reports a PositionEntity to the
 * registered listener through onRegecodeGet. LocationTask calls it and forwards what it reports.
 */
package com.example.yibucar.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码：由坐标查出地址、城市和城市编码，通过 onRegecodeGet 返回
 */
public class RegeocodeTask {
    private Context context;
    private OnLocationGetListener onLocationGetListener;

    public RegeocodeTask(Context context) {
        this.context = context;
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.onLocationGetListener = onLocationGetListener;
    }

    /**
     * 每次查询各用一个 GeocodeSearch，结果与查询的坐标一一对应；查不到地址时只返回坐标
     */
    public void search(double latitude, double longitude) {
        // The entity is filled with the coordinates first and captured by this search's own
        // callback. A failed lookup therefore still reports the queried position, and concurrent
        // searches cannot mix results.
        final PositionEntity entity = new PositionEntity();
        entity.latitue = latitude;
        entity.longitude = longitude;
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Address, city and cityCode are filled only when rCode is 0 and an address came
                // back; otherwise they stay unset.
                if (rCode == 0 && result != null && result.getRegeocodeAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    entity.address = address.getFormatAddress();
                    entity.city = address.getCity();
                    entity.cityCode = address.getCityCode();
                }
                if (onLocationGetListener != null) {
                    onLocationGetListener.onRegecodeGet(entity);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // Searches within 200 metres of the point, with the coordinates given in AMap's system.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
    }
}
