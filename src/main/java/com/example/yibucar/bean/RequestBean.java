/*
 * Base class of the request payloads, adding a URL string and an int business code to each
 * subclass.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

public class RequestBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String businessUrl;
	public int businessCode;
	
	public String getBusinessUrl() {
		return businessUrl;
	}
	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}
	public int getBusinessCode() {
		return businessCode;
	}
	public void setBusinessCode(int businessCode) {
		this.businessCode = businessCode;
	}
	
	
}
