/*
 * Response bean that adds a single PayInfo string to ResponseBean. The string is stored and
 * returned as one block and is not parsed here.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

/**
 * 包含支付宝所有参数的字符串
 */
public class TrustPayResBean extends ResponseBean {

	private String PayInfo;

	public String getPayInfo() {
		return PayInfo;
	}

	public void setPayInfo(String payInfo) {
		PayInfo = payInfo;
	}
	
}
