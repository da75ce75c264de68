/*
 * Response listing payment items. It holds the order total, the coupon amount and the amount to
 * pay as doubles, plus a list of PayItem entries whose amounts are strings.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

import java.util.List;

/**
 * 服务器返回的支付项列表
 */
public class PayItemResBean extends ResponseBean {
    /**
     * 订单总金额
     */
	private double OrderSumMoney;

	public double getOrderSumMoney() {
		return OrderSumMoney;
	}

	public void setOrderSumMoney(double orderSumMoney) {
		OrderSumMoney = orderSumMoney;
	}

	/**
	 * 优惠券金额
	 */
	private double CouponMoney;

	public double getCouponMoney() {
		return CouponMoney;
	}

	public void setCouponMoney(double couponMoney) {
		CouponMoney = couponMoney;
	}


	/**
	 * 支付金额
	 */

	private double PayMoney;

	public double getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(double payMoney) {
		PayMoney = payMoney;
	}

	/**
	 * 支付项列表
	 */

	private List<PayItem> List;

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it show up in this
	 * bean.
	 */
	public List<PayItem> getList() {
		return List;
	}

	public void setList(List<PayItem> list) {
		List = list;
	}

}
