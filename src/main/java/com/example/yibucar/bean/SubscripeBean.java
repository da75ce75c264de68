/*
 * Request payload for booking a car for a set time, extending RequestBean with user, route,
 * coupon, car type, use time, demand text and contact fields. Every instance field carries Gson's
 * @Expose, which only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; in
 * that case these are the fields written and read. Field names here are lower camel case, unlike
 * the capitalized names in OverbookingBean, so under Gson's default naming the JSON keys differ in
 * case as well.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 预定車請求參數
 */

public class SubscripeBean extends RequestBean {

	private static final long serialVersionUID = 1L;
	@Expose
	private int userID;
	@Expose
	private String startSite;
	@Expose
	private String startSiteXY;
	@Expose
	private String endSite;
	@Expose
	private String endSiteXY;
	@Expose
	private int couponID;  // 代金券ID
	@Expose
	private int carGread;  // 车型
	/**
	 * The use time is kept as a string; no date format is parsed or checked here.
	 */
	@Expose
	private String useCarTime; // 用车时间
	@Expose
	private String useCarDemand; //  用车需求
	@Expose
	private String linkName;  // 联系人姓名
	@Expose
	private String llinkPhone;  // 联系人电话

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getStartSite() {
		return startSite;
	}

	public void setStartSite(String startSite) {
		this.startSite = startSite;
	}

	public String getStartSiteXY() {
		return startSiteXY;
	}

	public void setStartSiteXY(String startSiteXY) {
		this.startSiteXY = startSiteXY;
	}

	public String getEndSite() {
		return endSite;
	}

	public void setEndSite(String endSite) {
		this.endSite = endSite;
	}

	public String getEndSiteXY() {
		return endSiteXY;
	}

	public void setEndSiteXY(String endSiteXY) {
		this.endSiteXY = endSiteXY;
	}

	public int getCouponID() {
		return couponID;
	}

	public void setCouponID(int couponID) {
		this.couponID = couponID;
	}

	public int getCarGread() {
		return carGread;
	}

	public void setCarGread(int carGread) {
		this.carGread = carGread;
	}

	public String getUseCarTime() {
		return useCarTime;
	}

	public void setUseCarTime(String useCarTime) {
		this.useCarTime = useCarTime;
	}

	public String getUseCarDemand() {
		return useCarDemand;
	}

	public void setUseCarDemand(String useCarDemand) {
		this.useCarDemand = useCarDemand;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLlinkPhone() {
		return llinkPhone;
	}

	public void setLlinkPhone(String llinkPhone) {
		this.llinkPhone = llinkPhone;
	}
}
