/*
 * Request payload for placing a car order, extending RequestBean with the user ID, start and end
 * sites with their coordinate strings, contact details, coupon, car type and the VIP user's own
 * position. All accessors are direct field reads and writes with no validation or defaults beyond
 * Java's null and 0.
 */
package com.example.yibucar.bean;

public class OverbookingBean extends RequestBean {

	/**
	 * Fixed version, so serialization of this request does not depend on the field layout.
	 */
	private static final long serialVersionUID = 1L;
	/** 用户ID **/
	private int UserID;
	/** 始发地点 **/
	private String StartSite;
	private String StartSiteXY;  // 用户始发地坐标
	/** 目的地点 **/
	private String EndSite;
	private String EndSiteXY;  //  目的地坐标
	/** 联系人电话 **/
	private String LlinkPhone;
	/** 联系人名称 **/
	private String LinkName;
	/** 优惠券ID **/
	private int CouponID;
	/** 车型ID **/
	private int CarGread;  
	
	/** Vip用户坐标 **/
	private String VipSiteXY;  
	
	
	
	/**
	 * VipSiteXY is stored apart from StartSiteXY, so the user's position and the start point can
	 * differ.
	 */
	public String getVipSiteXY() {
		return VipSiteXY;
	}
	public void setVipSiteXY(String vipSiteXY) {
		VipSiteXY = vipSiteXY;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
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
	public int getCouponID() {
		return CouponID;
	}
	public void setCouponID(int couponID) {
		CouponID = couponID;
	}
	/**
	 * CarGread reads 0 when unset, the same as a car type ID of 0.
	 */
	public int getCarGread() {
		return CarGread;
	}
	public void setCarGread(int carGread) {
		CarGread = carGread;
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

}
