/*
 * Request asking for one user's profile by UserID; an unset ID reads as 0.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 用户信息请求bean
 */

public class UserInfoBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int UserID;  // 用户id

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}
}
