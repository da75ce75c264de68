/*
 * Singleton that estimates a trip between the stored start and end points and notifies every
 * registered listener with the distance in kilometres and the duration in minutes. The points are
 * set independently and kept between searches, so search can run again after either one changes.
 */
package com.example.yibucar.utils;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 起点到终点的行程估算：距离（公里）与时间（分钟）。
 * 路线规划的服务不可用，距离取两点间的直线距离，时间按城市平均车速计算。
 */
public class RouteTask {
    /** 城市平均车速，公里/小时 */
    private static final float AVERAGE_SPEED = 30f;

    private static RouteTask instance;
    private PositionEntity startPoint;
    private PositionEntity endPoint;
    private List<OnRouteCalculateListener> listeners = new ArrayList<OnRouteCalculateListener>();

    private RouteTask() {
    }

    public static RouteTask getInstance(Context context) {
        if (instance == null) {
            instance = new RouteTask();
        }
        return instance;
    }

    public void setStartPoint(PositionEntity startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(PositionEntity endPoint) {
        this.endPoint = endPoint;
    }

    public void addRouteCalculateListener(OnRouteCalculateListener listener) {
        // A listener added twice is notified only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRouteCalculateListener(OnRouteCalculateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 起点和终点都设置后才计算，然后通知每个监听
     */
    public void search() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        // calculateLineDistance gives metres, hence the division by 1000.
        float distance = AMapUtils.calculateLineDistance(
                new LatLng(startPoint.latitue, startPoint.longitude),
                new LatLng(endPoint.latitue, endPoint.longitude)) / 1000f;
        // Minutes are rounded up: 4.6 km at 30 km/h is 9.2 minutes, giving 10; identical points
        // give 0.
        int duration = (int) Math.ceil(distance / AVERAGE_SPEED * 60);
        // 没有费用估算：调用方按距离和时间自行计价
        for (OnRouteCalculateListener listener : new ArrayList<OnRouteCalculateListener>(listeners)) {
            listener.onRouteCalculate(0, distance, duration);
        }
    }

    public interface OnRouteCalculateListener {
        void onRouteCalculate(float cost, float distance, int duration);
    }
}
