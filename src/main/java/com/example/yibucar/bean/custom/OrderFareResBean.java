/*
 * Response of the fare calculation request. Besides the ResponseBean fields, it carries service
 * duration and mileage as doubles, the order total, and a list of PayDetail name and amount pairs.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

import java.util.List;

/**
 * 此bean是提交费用核算接口返回的数据
 */
public class OrderFareResBean extends ResponseBean{
    /**
     * 时长
     */
	private double ServiceTimeLength;
	
	public double getServiceTimeLength() {
		return ServiceTimeLength;
	}

	public void setServiceTimeLength(double serviceTimeLength) {
		ServiceTimeLength = serviceTimeLength;
	}

	/**
	 * These accessors come before the ServiceMileage field they use. Java resolves field
	 * references regardless of declaration order, so the placement has no effect.
	 */
	public double getServiceMileage() {
		return ServiceMileage;
	}

	public void setServiceMileage(double serviceMileage) {
		ServiceMileage = serviceMileage;
	}
/**
 * 里程
 */
    private double ServiceMileage;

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
	 * 支付详情
	 */
	private List<PayDetail> PayDetailList;

	public List<PayDetail> getPayDetailList() {
		return PayDetailList;
	}

	public void setPayDetailList(List<PayDetail> payDetailList) {
		PayDetailList = payDetailList;
	}
	
}
