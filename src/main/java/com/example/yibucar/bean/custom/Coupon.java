/*
 * Holds one coupon as received in a list: id, type, face value, name, image path, description,
 * validity window and flags, with plain accessors. On top of the fields, it builds the display
 * texts for a picker: a name derived from the type and face value, an expiry label, and a combined
 * list line that also covers the "no coupon" choice. Times are strings in "yyyy-MM-dd HH:mm:ss"
 * and are shortened to month and day for display through one private helper.
 */
package com.example.yibucar.bean.custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优惠券
 */

public class Coupon {
	//优惠券存在的标识
	protected int VipCouponID;
	public int getVipCouponID() {
		return VipCouponID;
	}

	public void setVipCouponID(int vipCouponID) {
		VipCouponID = vipCouponID;
	}

	/**
	 * 到用户时间
	 */
	protected String DeliveryTime;
	public String getDeliveryTime() {
		return DeliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		DeliveryTime = deliveryTime;
	}

	//优惠券类型
	protected int AwardaType;
	public int getAwardaType() {
		return AwardaType;
	}

	public void setAwardaType(int awardaType) {
		AwardaType = awardaType;
	}

	//面值
	protected double Money;
	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	//名称
	protected String CouponName;
	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	
	//标题图片路径。
	protected String ImgUrl;

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	//优惠券说明
	protected String CouponTxt;
	public String getCouponTxt() {
		return CouponTxt;
	}

	public void setCouponTxt(String couponTxt) {
		CouponTxt = couponTxt;
	}
	//优惠券开始时间
	protected String StartTime;
	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}


	protected String EndTime;

	/**
	 * 是否根据使用时间来判断可使用
	 */
	private int IfTimeLimit;
	
	public int getIfTimeLimit() {
		return IfTimeLimit;
	}

	public void setIfTimeLimit(int ifTimeLimit) {
		IfTimeLimit = ifTimeLimit;
	}
	/**
	 * 是否不使用优惠券，默认我们添加为false，如果为true表示不使用优惠券
	 */
	private boolean noCoupon;
	
	public boolean isNoCoupon() {
		return noCoupon;
	}

	public void setNoCoupon(boolean noCoupon) {
		this.noCoupon = noCoupon;
	}

	/**
	 * The noCoupon flag short-circuits everything else, so a placeholder entry only needs that
	 * flag set. Otherwise the name text is followed by "无时限" when EndTime is null, or else by the
	 * shortened date in parentheses plus "到期".
	 */
	public String getListItem(){
		if(noCoupon)return "不使用优惠券";
		return getCouponNameString()+(EndTime==null ? "无时限":("("+dateFormat(EndTime)+")到期"));
	}
	
	/**
	 * The text depends only on AwardaType and Money. Type 1 shows the face value as cash, so Money
	 * 5.0 gives "5.0元现金券". Type 2 multiplies by 10, so Money 0.5 gives "5.0折扣券". Any other type
	 * yields an empty string.
	 */
	public String getCouponNameString(){
		if(AwardaType==1)return Money+"元现金券";
		else if(AwardaType==2)return 10*Money+"折扣券";
		else return "";
	}
	/**
	 * Unlike getListItem, an empty EndTime also counts as no limit here, and the date is not
	 * wrapped in parentheses.
	 */
	public String getEndTimeString(){
		return EndTime==null||EndTime.isEmpty()?"无时限":dateFormat(EndTime)+"到期";
	}
	
	/**
	 * 把"yyyy-MM-dd HH:mm:ss"格式的时间转为"MM-dd"，解析失败时返回空字符串
	 */
	private String dateFormat(String dateTime){
		String time = "";
		try{
		// Both formatters are created on each call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between calls. Callers here only pass non-null values, because a
		// null would raise a NullPointerException, which the catch below does not handle.
		SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = fullFormat.parse(dateTime);
		SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
		time = dayFormat.format(date);
		}catch (ParseException e) {
		}
		return time;
	}
	/**
	 * 1代表是包车返回的数据。2代表是实时用车返回的数据。
	 */
	private int OrderType;

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}
	
}
