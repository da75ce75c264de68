/*
 * Response holding the customer-service phone number on top of the common ResponseBean fields; it
 * is read-only.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

/**
 * 客服电话
 */
public class PhoneServiceResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private String Phone;

	public String getPhone() {
		return Phone;
	}
}
