/*
 * One message record, used as the element of MsgListResBean's list, holding an ID, title, content,
 * add date, state, content type and a URL.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

public class MsgList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int MsgID;
	private String MsgTitle;
	/**
	 * This is the only lower-case field; with Gson's default naming it matches the key msgContent,
	 * not MsgContent.
	 */
	private String msgContent;
	private String AddDate;
	/**
	 * MsgState and ContentType are ints with no named constants here, and both read as 0 when
	 * absent.
	 */
	private int MsgState;
	private int ContentType;
	private String ContentUrl;
	
	public int getMsgID() {
		return MsgID;
	}
	public void setMsgID(int msgID) {
		MsgID = msgID;
	}
	public String getMsgTitle() {
		return MsgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		MsgTitle = msgTitle;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public int getMsgState() {
		return MsgState;
	}
	public void setMsgState(int msgState) {
		MsgState = msgState;
	}
	public int getContentType() {
		return ContentType;
	}
	public void setContentType(int contentType) {
		ContentType = contentType;
	}
	public String getContentUrl() {
		return ContentUrl;
	}
	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}
	
	
}
