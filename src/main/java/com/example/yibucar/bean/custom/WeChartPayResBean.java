/*
 * Response bean for a WeChat Pay order. It adds, as strings, the pay info, app id, merchant id,
 * random string, timestamp, signature and package value. Nothing here builds or checks these
 * values; they are only stored and returned through getters and setters.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

/**
 * 微信支付之后的返回码
 */
public class WeChartPayResBean extends ResponseBean {
	/**
	 * PayInfo
	 */
	private String PayInfo;

	public String getPayInfo() {
		return PayInfo;
	}

	public void setPayInfo(String payInfo) {
		PayInfo = payInfo;
	}
	/**
	 * 1.AppID
	 */
	private String AppID;

	public String getAppID() {
		return AppID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}
	/**
	 * 2.MchID
	 */
	private String MchID;

	public String getMchID() {
		return MchID;
	}

	public void setMchID(String mchID) {
		MchID = mchID;
	}
	/**
	 * 3.nonce_str
	 */
	private String nonce_str;

	/**
	 * The accessor names keep the underscore of nonce_str, unlike the camel case of the other
	 * accessors.
	 */
	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}
	/**
	 * 时间戳
	 */
	private String timeStamp;

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * 4.PaySign
	 */
	private String PaySign;

	public String getPaySign() {
		return PaySign;
	}

	public void setPaySign(String paySign) {
		PaySign = paySign;
	}
	/**
	 * 5.Package
	 */
	private String Package;

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter is named packageName because package is a reserved word in Java and cannot
	 * name a variable.
	 */
	public void setPackage(String packageName) {
		Package = packageName;
	}
	
}
