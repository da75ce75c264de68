/*
 * Holds one saved contact read from a response: ID, name and phone. It has only getters, so its
 * values come from deserialization; being Serializable, it can be passed in intents or bundles.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

/**
 * 常用联系人列表信息的接收类
 */
public class GetLinkmanResBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int LinkmanID;
	private String LinkmanName;
	private String LinkmanPhone;

	public int getLinkmanID() {
		return LinkmanID;
	}
	public String getLinkmanName() {
		return LinkmanName;
	}
	public String getLinkmanPhone() {
		return LinkmanPhone;
	}
}
