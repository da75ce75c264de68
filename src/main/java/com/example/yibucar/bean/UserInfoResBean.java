/*
 * Response carrying a user's profile, balance, invoice total and order statistics on top of
 * ResponseBean. Each accessor reads or writes one field, with no checks, conversion or copying.
 * The three counters are independent ints, so nothing here keeps CancelOrderCount or SigningCount
 * within OrderCount.
 */
package com.example.yibucar.bean;

/**
 * @Description: 用户信息相应Bean
 */

public class UserInfoResBean extends ResponseBean {

	/**
	 * Declared explicitly, so the serialized form is not tied to the version the JVM would derive
	 * from the fields.
	 */
	private static final long serialVersionUID = 1L;
	// 用户ID
	private int UserID;
	// 姓名
	private String VipName;
	//性别
	private String Sex;
	//年龄
	private int Ager;
	// 昵称
	private String VipNickName;
	/** 头像路径 */
	private String HeadImgUrl;
	/** 手机号码 */
	private String Phone;
	/** 用户现有余额 */
	private double VipMoney;
	/** 提现密码 */
	private String PayPwd;
	/** 未开票总额 */
	private double InvoiceMoney;
	/** 用户注册时间 */
	private String CreateDate;
	/** 订单数统计 */
	private int OrderCount;
	/** 取消订单 */
	private int CancelOrderCount;
	/** 签到订单 */
	private int SigningCount;
	/** 邮箱*/
	private String Email;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getVipName() {
		return VipName;
	}

	public void setVipName(String vipName) {
		VipName = vipName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	/**
	 * Ager is an int, so an unknown age reads 0, the same as an age of zero.
	 */
	public int getAger() {
		return Ager;
	}

	public void setAger(int ager) {
		Ager = ager;
	}

	public String getVipNickName() {
		return VipNickName;
	}

	public void setVipNickName(String vipNickName) {
		VipNickName = vipNickName;
	}

	public String getHeadImgUrl() {
		return HeadImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		HeadImgUrl = headImgUrl;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	/**
	 * VipMoney and InvoiceMoney are doubles returned exactly as set; no rounding happens here.
	 */
	public double getVipMoney() {
		return VipMoney;
	}

	public void setVipMoney(double vipMoney) {
		VipMoney = vipMoney;
	}

	/**
	 * PayPwd is passed through as the string it was given; this class neither checks nor
	 * transforms it.
	 */
	public String getPayPwd() {
		return PayPwd;
	}

	public void setPayPwd(String payPwd) {
		PayPwd = payPwd;
	}

	public double getInvoiceMoney() {
		return InvoiceMoney;
	}

	public void setInvoiceMoney(double invoiceMoney) {
		InvoiceMoney = invoiceMoney;
	}

	/**
	 * CreateDate is a string rather than a parsed date, so any ordering on it is textual.
	 */
	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public int getCancelOrderCount() {
		return CancelOrderCount;
	}

	public void setCancelOrderCount(int cancelOrderCount) {
		CancelOrderCount = cancelOrderCount;
	}

	public int getSigningCount() {
		return SigningCount;
	}

	public void setSigningCount(int signingCount) {
		SigningCount = signingCount;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}
