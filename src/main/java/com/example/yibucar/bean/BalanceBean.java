/*
 * Request payload carrying a user ID, an amount and an int pay type; unlike the other request
 * beans, its fields carry no @Expose mark.
 */
package com.example.yibucar.bean;

public class BalanceBean extends RequestBean {
	private int UserID;
	private double Money;
	private int PayType;
	
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public double getMoney() {
		return Money;
	}
	public void setMoney(double money) {
		Money = money;
	}
	public int getPayType() {
		return PayType;
	}
	public void setPayType(int payType) {
		PayType = payType;
	}
	
}
