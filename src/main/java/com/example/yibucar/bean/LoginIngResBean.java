/*
 * Response carrying just an int user ID, which reads as 0 if its key is absent.
 */
package com.example.yibucar.bean;

public class LoginIngResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private int UserID;
	
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	
}
