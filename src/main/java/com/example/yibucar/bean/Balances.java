/*
 * One balance log entry, used as an element of BalanceResBean's list, holding an ID, two amounts
 * and text fields for date, description, business type and pay type.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

public class Balances implements Serializable {
	/**
	 * Dates and type values stay as raw strings; nothing here parses them, so callers get the text
	 * exactly as it was read.
	 */
	private int BalanceLogID ;
	private String CreateDate ;
	private double Money ;
	/**
	 * A missing key leaves this at 0.0 rather than null, since it is a primitive double.
	 */
	private double BeforeMoney ;
	private String BalanceLogTxt ;
	private String BuisnessType ;
	private String PayType ;
	
	public int getBalanceLogID() {
		return BalanceLogID;
	}
	public void setBalanceLogID(int balanceLogID) {
		BalanceLogID = balanceLogID;
	}
	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	public double getBeforeMoney() {
		return BeforeMoney;
	}

	public void setBeforeMoney(double beforeMoney) {
		BeforeMoney = beforeMoney;
	}

	public String getBalanceLogTxt() {
		return BalanceLogTxt;
	}

	public void setBalanceLogTxt(String balanceLogTxt) {
		BalanceLogTxt = balanceLogTxt;
	}

	public String getBuisnessType() {
		return BuisnessType;
	}

	public void setBuisnessType(String buisnessType) {
		BuisnessType = buisnessType;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	
}
