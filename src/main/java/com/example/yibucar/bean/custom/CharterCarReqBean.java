/*
 * Charter booking request that adds the hours booked to SubscripeBean. The value starts at -1
 * until a caller sets it, and no range is checked.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.SubscripeBean;

/**
 * 包车的参数
 */
public class CharterCarReqBean extends SubscripeBean {
	/**
	 * 包车时间长度，按小时计算，用户包车预约时传递这个参数。如果是实时订单，表示-1
	 */
	private int howLong=-1;

	public int getHowLong() {
		return howLong;
	}

	public void setHowLong(int howLong) {
		this.howLong = howLong;
	}
	
}
