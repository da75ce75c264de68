/*
 * Response holding a total amount and a list of Balances records, read from JSON under the field
 * names SumMoney and List.
 */
package com.example.yibucar.bean;

import java.util.List;

public class BalanceResBean extends ResponseBean {
	private double SumMoney;
	private List<Balances> List;
	
	public double getSumMoney() {
		return SumMoney;
	}

	public void setSumMoney(double sumMoney) {
		SumMoney = sumMoney;
	}

	public List<Balances> getList() {
		return List;
	}

	public void setList(List<Balances> list) {
		List = list;
	}
	
}
