/*
 * One payment line given as a name and an amount. Both are kept as strings, so callers must parse
 * the amount before computing with it.
 */
package com.example.yibucar.bean.custom;

/**
 * 支付详情
 */
public class PayDetail {
	
	//支付项名称
	private String PayName;

	public String getPayName() {
		return PayName;
	}

	public void setPayName(String payName) {
		PayName = payName;
	}
	
	//支付项金额
	private String PayMoney;

	public String getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}
}
