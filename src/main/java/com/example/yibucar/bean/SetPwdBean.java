/*
 * Request body for setting the payment password: user ID, old password and new password, all
 * @Expose so Gson configured for exposure writes them under these capitalised names.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 设置支付密码请求bean
 */
public class SetPwdBean extends RequestBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private int UserID;
	@Expose
	private String OldPwd;
	@Expose
	private String NewPwd;

	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getOldPwd() {
		return OldPwd;
	}
	public void setOldPwd(String oldPwd) {
		OldPwd = oldPwd;
	}
	public String getNewPwd() {
		return NewPwd;
	}
	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}
}
