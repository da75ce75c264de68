/*
 * Holds one store's name, city, phone, address and coordinates, all kept as strings with matching
 * getters and setters. Besides the accessors, one method joins the two coordinates into a single
 * text pair for callers that need them together.
 */
package com.example.yibucar.bean.custom;

public class CarStore {
	private String Storename;
	private String StoreCity;
	private String StorePhone;
	private String StoreAddress;
	private String Storelongitude;
	private String Storelatitude;
	public String getStorename() {
		return Storename;
	}
	public void setStorename(String storename) {
		Storename = storename;
	}
	public String getStoreCity() {
		return StoreCity;
	}
	public void setStoreCity(String storeCity) {
		StoreCity = storeCity;
	}
	public String getStorePhone() {
		return StorePhone;
	}
	public void setStorePhone(String storePhone) {
		StorePhone = storePhone;
	}
	public String getStoreAddress() {
		return StoreAddress;
	}
	public void setStoreAddress(String storeAddress) {
		StoreAddress = storeAddress;
	}
	public String getStorelongitude() {
		return Storelongitude;
	}
	public void setStorelongitude(String storelongitude) {
		Storelongitude = storelongitude;
	}
	public String getStorelatitude() {
		return Storelatitude;
	}
	public void setStorelatitude(String storelatitude) {
		Storelatitude = storelatitude;
	}
	/**
	 * Puts latitude first, then longitude, joined by a comma: latitude "31.2" and longitude
	 * "121.5" give "31.2,121.5". A null part appears as the text "null" through string
	 * concatenation.
	 */
	public String getStoreLongitudeLatitude(){
		return Storelatitude+","+Storelongitude;
	}
	
}
