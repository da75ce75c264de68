/*
 * Request payload naming a user and the ID of the contact to delete, both as primitive ints that
 * default to 0 if never set.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

public class DelLinkmanBean extends RequestBean {
	@Expose
	private int UserID;
	@Expose
	private int LinkmanID;
	
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getLinkmanID() {
		return LinkmanID;
	}
	public void setLinkmanID(int linkmanID) {
		LinkmanID = linkmanID;
	}
	
	
}
