/*
 * Request payload for adding a contact for a user, carrying the user ID and the contact's name,
 * phone and sex as text.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

public class AddLinkmanBean extends RequestBean{
	
	/**
	 * Gson uses each field name as its JSON key, so renaming a field here changes the key that is
	 * sent.
	 */
	@Expose
	private int UserID;
	@Expose
	private String LinkmanName;
	@Expose
	private String LinkmanPhone;
	@Expose
	private String Sex;
	
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getLinkmanName() {
		return LinkmanName;
	}
	public void setLinkmanName(String linkmanName) {
		LinkmanName = linkmanName;
	}
	public String getLinkmanPhone() {
		return LinkmanPhone;
	}
	public void setLinkmanPhone(String linkmanPhone) {
		LinkmanPhone = linkmanPhone;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	
	
}
