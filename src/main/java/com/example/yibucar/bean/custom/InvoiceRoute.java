/*
 * One invoice row: it inherits the order fields of OrderAll and adds the order total, the coupon
 * amount and the amount paid, each held as a double.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.OrderAll;

/**
 * 继承了订单中的一部分字段，并增添了OrderSumMoney、CouponMoney、PayMoney三个字段
 *发票列表
 */
public class InvoiceRoute extends OrderAll {
	
	//订单总金额
	private double OrderSumMoney;

	/**
	 * The three amounts are stored as given. Nothing here checks that the total minus the coupon
	 * equals the amount paid.
	 */
	public double getOrderSumMoney() {
		return OrderSumMoney;
	}

	public void setOrderSumMoney(double orderSumMoney) {
		OrderSumMoney = orderSumMoney;
	}
	
	//优惠券金额
	private double CouponMoney;

	public double getCouponMoney() {
		return CouponMoney;
	}

	public void setCouponMoney(double couponMoney) {
		CouponMoney = couponMoney;
	}
	
	//支付金额
	private double PayMoney;

	public double getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(double payMoney) {
		PayMoney = payMoney;
	}
	
}
