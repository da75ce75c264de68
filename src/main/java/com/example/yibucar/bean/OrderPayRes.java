/*
 * Request payload for paying an order, carrying user and order IDs, the amount, a balance, the pay
 * type and a password through plain accessors.
 */
package com.example.yibucar.bean;

public class OrderPayRes extends RequestBean {
	
	/**
	 * Kept alongside Money; the class does not check that Money fits within BalanceMoney.
	 */
	private double BalanceMoney;
	private int UserID;
	private int OrderID;
	
	/** 本次消费金额 */
	private double Money;
	
	private String Pwd;
	/**
	 * 支付方式
	 */
	private int PayType;
	
	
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
	public double getBalanceMoney() {
		return BalanceMoney;
	}
	public void setBalanceMoney(double balanceMoney) {
		BalanceMoney = balanceMoney;
	}
	public double getMoney() {
		return Money;
	}
	public void setMoney(double money) {
		Money = money;
	}
	public String getPwd() {
		return Pwd;
	}
	public void setPwd(String pwd) {
		Pwd = pwd;
	}
	/**
	 * PayType is an int code with no constants here; it is 0 until set.
	 */
	public int getPayType() {
		return PayType;
	}
	public void setPayType(int payType) {
		PayType = payType;
	}

}
