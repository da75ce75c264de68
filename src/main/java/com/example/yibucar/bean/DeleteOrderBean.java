/*
 * Request body for cancelling an order, carrying the UserID and OrderID as @Expose fields that
 * Gson writes under these exact capitalised names.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 取消订单请求bean
 */
public class DeleteOrderBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int UserID;
	@Expose
	private int OrderID;

	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getOrderID() {
		return OrderID;
	}
	public void setOrderID(int orderID) {
		OrderID = orderID;
	}
}
