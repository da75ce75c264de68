/*
 * Request payload carrying one int order type ID on top of RequestBean's fields.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

public class CarGreadBean extends RequestBean {
	@Expose
	private int OrderTypeID;

	public int getOrderTypeID() {
		return OrderTypeID;
	}

	public void setOrderTypeID(int orderTypeID) {
		OrderTypeID = orderTypeID;
	}
	
}
