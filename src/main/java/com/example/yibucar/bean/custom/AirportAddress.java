/*
 * Plain holder for one airport: display name, city and a LatLonPoint from the AMap services
 * library. The airport list adapter shows only the name and city; the point is kept for code that
 * needs the location.
 */
package com.example.yibucar.bean.custom;

import com.amap.api.services.core.LatLonPoint;

/**
 * 机场地址：名称、城市、坐标
 */
public class AirportAddress {
	private String name;
	private String city;
	private LatLonPoint latLonPoint;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
	public void setLatLonPoint(LatLonPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}
}
