/*
 * Response carrying only the SumMoney total, with no list of entries.
 */
package com.example.yibucar.bean;

public class BalancesResBean extends ResponseBean {
	private double SumMoney;
	
	public double getSumMoney() {
		return SumMoney;
	}

	public void setSumMoney(double sumMoney) {
		SumMoney = sumMoney;
	}
}
