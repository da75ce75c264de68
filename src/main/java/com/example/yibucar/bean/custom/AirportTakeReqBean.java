/*
 * Request parameters for an airport pickup: it adds a flight number, marked with Gson's @Expose,
 * to the fields inherited from SubscripeBean.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.SubscripeBean;
import com.google.gson.annotations.Expose;

/**
 * 机场接传递的参数
 */
public class AirportTakeReqBean extends SubscripeBean{

	
	//航班号
	@Expose
	private String flight;

	public String getFlight() {
		return flight;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}
	
}
