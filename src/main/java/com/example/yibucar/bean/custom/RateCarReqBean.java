/*
 * Immediate ride request. It inherits howLong of -1 from CharterCarReqBean and adds takeWay, which
 * starts at 1, meaning a real-time order.
 */
package com.example.yibucar.bean.custom;

/**
 * 即刻用车的参数
 */
public class RateCarReqBean extends CharterCarReqBean{
	 public RateCarReqBean() {
		super();
	}
     
	/**
	 * 1.实时单 2.预约单 
	 */
	private int takeWay=1;

	public int getTakeWay() {
		return takeWay;
	}

	public void setTakeWay(int takeWay) {
		this.takeWay = takeWay;
	}
	
}
