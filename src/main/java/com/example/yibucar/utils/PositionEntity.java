/*
 * Mutable holder of coordinates, address and city for one position, read and written through
 * public fields.
 */
package com.example.yibucar.utils;

public class PositionEntity {
	public double latitue;
	public double longitude;
	public String address;
	public String cityCode;
	public String city;
	public PositionEntity(){
		
	}
	/**
	 * Leaves cityCode null; callers assign it separately.
	 */
	public PositionEntity(double latitue,double longtitude,String address,String city){
		this.latitue=latitue;
		this.longitude=longtitude;
		this.address=address;
		this.city=city;
	}
}
