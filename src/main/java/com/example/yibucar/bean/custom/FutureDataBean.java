/*
 * Holds a trip estimate before ordering: the fare configuration response, estimated time and
 * distance, the chosen coupon with its deductible amount, the amount payable, the car type name,
 * the charter hours and the order type. Nothing is computed here. Every value is stored and
 * returned as a caller sets it, so unset numbers stay 0 and unset objects stay null.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.FareConfigResBean;

public class FutureDataBean {
    /**
     * 支付项
     */
	private FareConfigResBean fareConfigBean;
	/**
	 * 预计时间
	 */
	private int spendTime;
	/**
	 * 预计距离
	 */
	private double length;
	/**
	 * 优惠券
	 */
	private Coupon coupon;
	/**
	 * 优惠券可抵扣金额
	 */
	private double couponBalance;
	/**
	 * 应付金额
	 */
	private double balance;
	/**
	 * 车型名称
	 */
	private String carTypeName;
	/**
	 * 包车的时间
	 */
	private int howLong;
	/**
	 * 订单类型
	 */
	private int orderType;
	/**
	 * orderType and howLong start at 0 until set. Unlike CharterCarReqBean.howLong, this howLong
	 * has no -1 default.
	 */
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public FareConfigResBean getFareConfigBean() {
		return fareConfigBean;
	}
	public void setFareConfigBean(FareConfigResBean fareConfigBean) {
		this.fareConfigBean = fareConfigBean;
	}
	public int getSpendTime() {
		return spendTime;
	}
	public void setSpendTime(int spendTime) {
		this.spendTime = spendTime;
	}
	public double getLength() {
		return length;
	}
	public void setLength(double length) {
		this.length = length;
	}
	public Coupon getCoupon() {
		return coupon;
	}
	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	public double getCouponBalance() {
		return couponBalance;
	}
	public void setCouponBalance(double couponBalance) {
		this.couponBalance = couponBalance;
	}
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
    public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
    public int getHowLong() {
        return howLong;
    }
    public void setHowLong(int howLong) {
        this.howLong = howLong;
    }

	
}
