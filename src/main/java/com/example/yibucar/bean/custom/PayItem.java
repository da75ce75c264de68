/*
 * Payment item with a name and an amount, both stored as strings. It has the same shape as
 * PayDetail and is the element type of PayItemResBean's list.
 */
package com.example.yibucar.bean.custom;

/**
 * 支付项
 */
public class PayItem {

	private String PayName;
	private String PayMoney;
	public String getPayName() {
		return PayName;
	}
	public void setPayName(String payName) {
		PayName = payName;
	}
	public String getPayMoney() {
		return PayMoney;
	}
	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}
	
}
