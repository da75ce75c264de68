/*
 * Carries the details of a single order as a response, extending ResponseBean with route, contact,
 * car type, money, demand and driver fields. Each accessor reads or writes one field directly.
 * None of the money fields is computed from the others, so whoever fills the object must set each
 * of them. Primitive fields read 0 or 0.0 and reference fields read null when a value is never
 * set.
 */
package com.example.yibucar.bean;

/**
 * @Description: 订单详情
 */

public class OrderInfoResBean extends ResponseBean {

	/**
	 * Declared explicitly, so compatible field changes do not alter the serialization version the
	 * way they do for OrderAll and OrderHistory.
	 */
	private static final long serialVersionUID = 1L;
	/** 航班号 **/
	private String Flight;
	/** 订单号 **/
	private String OrderNumber;
	/** 需求类型 **/
	private int OrderType;
	/** 用户ID **/
	private int VipID;
	/** 始发地点 **/
	private String StartSite;
	/**
	 * Coordinates stay as raw strings; nothing here splits, parses or validates them.
	 */
	private String StartSiteXY;  // 用户始发地坐标
	/** 目的地点 **/
	private String EndSite;
	/**
	 * Same raw-string form as the start coordinates, with no check that both are present together.
	 */
	private String EndSiteXY;  //  目的地坐标
	/** 用车时间 **/
	private String UseCarTime; //  用车时间
	/** 用车时长 **/
	private double UseCarTimeLength;  //  用车时长
	/** 联系人电话 **/
	private String LlinkPhone;
	/** 联系人名称 **/
	private String LinkName;
	/** 车型ID **/
	private int CarGreadID;
	/** 代金券价格 **/
	private double CouponMoney;
	/** 订单原价 **/
	private double OrderSumMoney;
	/** 实支价格 **/
	private double PayMoney;
	/** 需求Id **/
	private String DemandID;
	/** 司机名称 **/
	private String DriverName;

	/**
	 * An int here, unlike OrderAll's Integer and OrderHistory's String, so it reads 0 when never
	 * set instead of null.
	 */
	private int OrderState;  // 订单状态

	public String getFlight() {
		return Flight;
	}

	public void setFlight(String flight) {
		Flight = flight;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	/**
	 * OrderType is an int code whose values are not defined in this class; 0 is also its unset
	 * default.
	 */
	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public int getVipID() {
		return VipID;
	}

	public void setVipID(int vipID) {
		VipID = vipID;
	}

	public String getStartSite() {
		return StartSite;
	}

	public void setStartSite(String startSite) {
		StartSite = startSite;
	}

	public String getStartSiteXY() {
		return StartSiteXY;
	}

	public void setStartSiteXY(String startSiteXY) {
		StartSiteXY = startSiteXY;
	}

	public String getEndSite() {
		return EndSite;
	}

	public void setEndSite(String endSite) {
		EndSite = endSite;
	}

	public String getEndSiteXY() {
		return EndSiteXY;
	}

	public void setEndSiteXY(String endSiteXY) {
		EndSiteXY = endSiteXY;
	}

	public String getUseCarTime() {
		return UseCarTime;
	}

	public void setUseCarTime(String useCarTime) {
		UseCarTime = useCarTime;
	}

	public double getUseCarTimeLength() {
		return UseCarTimeLength;
	}

	public void setUseCarTimeLength(double useCarTimeLength) {
		UseCarTimeLength = useCarTimeLength;
	}

	public String getLlinkPhone() {
		return LlinkPhone;
	}

	public void setLlinkPhone(String llinkPhone) {
		LlinkPhone = llinkPhone;
	}

	public String getLinkName() {
		return LinkName;
	}

	public void setLinkName(String linkName) {
		LinkName = linkName;
	}

	public int getCarGreadID() {
		return CarGreadID;
	}

	public void setCarGreadID(int carGreadID) {
		CarGreadID = carGreadID;
	}

	/**
	 * The original price is returned as stored; no discount is applied to it here.
	 */
	public double getOrderSumMoney() {
		return OrderSumMoney;
	}

	public void setOrderSumMoney(double orderSumMoney) {
		OrderSumMoney = orderSumMoney;
	}

	public double getCouponMoney() {
		return CouponMoney;
	}

	public void setCouponMoney(double couponMoney) {
		CouponMoney = couponMoney;
	}

	/**
	 * Returned as stored; no arithmetic against OrderSumMoney or CouponMoney happens in this
	 * class.
	 */
	public double getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(double payMoney) {
		PayMoney = payMoney;
	}

	public String getDemandID() {
		return DemandID;
	}

	public void setDemandID(String demandID) {
		DemandID = demandID;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	/**
	 * Returns 0 rather than null when no state was given, because the field is primitive.
	 */
	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
	}
}
