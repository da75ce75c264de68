/*
 * Response bean adding one integer Count of unread notices, which stays 0 until set.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

/**
 * 未读公告返回信息的bean
 */
public class UnReadCountResBean extends ResponseBean{
	
	private int Count;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}
	
}
