/*
 * Request payload with a boxed order ID and a driver ID string, both null until set.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * 发起请求的方法类
 */
public class NearbyDriverNumReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Gson skips null fields by default, so an OrderId that was never set is left out of the
	 * request.
	 */
	@Expose
	private Integer OrderId;// 订单ID
	@Expose
	private String DriverIDs;

	public String getDriverIDs() {
		return DriverIDs;
	}

	public void setDriverIDs(String driverIDs) {
		DriverIDs = driverIDs;
	}

	public Integer getOrderId() {
		return OrderId;
	}

	public void setOrderId(Integer orderId) {
		OrderId = orderId;
	}

}
