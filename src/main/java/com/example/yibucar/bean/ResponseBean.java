/*
 * Base class of the response types, with a state string, a message, an order ID, a success flag
 * and a public network-error flag. The personal center screen counts a response as good only when
 * getSuccess is true and State equals "1".
 */
package com.example.yibucar.bean;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类
 */
public class ResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String State;
	private String Msg;
	private int OrderID;
	private boolean success;
	/**
	 * Public field with no accessor, so it is read and set directly.
	 */
	public boolean isNetWorkError;

	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public int getOrderID() {
		return OrderID;
	}
	public void setOrderID(int orderID) {
		OrderID = orderID;
	}
	public boolean getSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
}
