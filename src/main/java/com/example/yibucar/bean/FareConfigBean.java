/*
 * Request payload selecting fare settings by an int order type ID and an int car grade, both sent
 * as 0 when never set.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

public class FareConfigBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int OrderTypeID;
	@Expose
	private int CarGrade;
	
	public int getOrderTypeID() {
		return OrderTypeID;
	}
	public void setOrderTypeID(int orderTypeID) {
		OrderTypeID = orderTypeID;
	}
	public int getCarGrade() {
		return CarGrade;
	}
	public void setCarGrade(int carGrade) {
		CarGrade = carGrade;
	}
	
	
}
