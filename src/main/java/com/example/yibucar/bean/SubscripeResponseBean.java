/*
 * Booking response that adds a single DriverIDs string to ResponseBean, unsplit here.
 */
package com.example.yibucar.bean;

public class SubscripeResponseBean extends ResponseBean  {

	private String DriverIDs;

	public String getDriverIDs() {
		return DriverIDs;
	}

	public void setDriverIDs(String driverIDs) {
		DriverIDs = driverIDs;
	}
}
