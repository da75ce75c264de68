/*
 * Response bean carrying a list of Coupon objects. Its getter and setter use the raw List type, so
 * element types are not checked at compile time.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

import java.util.List;

/**
 * 包含优惠券的列表
 */
public class CouponResBean extends ResponseBean {
	private List<Coupon> CouponList;

	public List getCouponList() {
		return CouponList;
	}

	public void setCouponList(List couponList) {
		CouponList = couponList;
	}
	
}
