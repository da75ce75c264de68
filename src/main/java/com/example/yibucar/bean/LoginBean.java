/*
 * Login request payload with a phone number, an int login type and three string identifiers. All
 * five are marked @Expose, so a Gson instance built to write only exposed fields still includes
 * them.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

public class LoginBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String Phone;
	@Expose
	private int LoginType;
	@Expose
	private String Baiduuserid;
	@Expose
	private String ChannelId;
	/**
	 * LoginResBean declares a field with the same name, so both map to the key TestIng.
	 */
	@Expose
	private String TestIng;
	
	public String getTestIng() {
		return TestIng;
	}
	public void setTestIng(String testIng) {
		TestIng = testIng;
	}
	public String getChannelId() {
		return ChannelId;
	}
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}
	public String getBaiduuserid() {
		return Baiduuserid;
	}
	public void setBaiduuserid(String baiduuserid) {
		Baiduuserid = baiduuserid;
	}
	public int getLoginType() {
		return LoginType;
	}
	public void setLoginType(int loginType) {
		LoginType = loginType;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	
}
