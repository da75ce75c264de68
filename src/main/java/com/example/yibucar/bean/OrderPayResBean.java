/*
 * Payment response adding the user's wallet balance to ResponseBean, held as a String rather than
 * a number.
 */
package com.example.yibucar.bean;

/**
 * @Description: 支付响应
 */

public class OrderPayResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	/** 用户钱包余额 **/
	private String UserMoney;
	public String getUserMoney() {
		return UserMoney;
	}
	public void setUserMoney(String userMoney) {
		UserMoney = userMoney;
	}

}
