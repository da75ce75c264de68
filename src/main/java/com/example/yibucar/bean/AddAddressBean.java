/*
 * Request body for adding a common address: user ID, address text and its coordinate string, all
 * marked @Expose. A Gson built to honour exposure emits them under these capitalised field names,
 * while the inherited businessUrl and businessCode, which lack @Expose, are left out.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 添加常用地址请求bean
 */
public class AddAddressBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int UserID;
	@Expose
	private String Address;
	@Expose
	private String AddressXy;

	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAddressXy() {
		return AddressXy;
	}
	public void setAddressXy(String addressXy) {
		AddressXy = addressXy;
	}
}
