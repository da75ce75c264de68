/*
 * Request body for deleting a common address by UserID and AddressID; both are @Expose fields, so
 * Gson set to honour exposure writes them under these exact names.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 删除常用地址请求bean
 */
public class DeleteAddressBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int UserID;
	@Expose
	private int AddressID;

	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getAddressID() {
		return AddressID;
	}
	public void setAddressID(int addressID) {
		AddressID = addressID;
	}
}
