/*
 * Request body naming a single order by OrderID, which is the only exposed field Gson writes for
 * it.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 单个订单请求bean
 */
public class OrderSinglBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int OrderID;

	public int getOrderID() {
		return OrderID;
	}

	public void setOrderID(int orderID) {
		OrderID = orderID;
	}
}
