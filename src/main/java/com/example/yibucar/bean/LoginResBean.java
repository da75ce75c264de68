/*
 * Response carrying a phone string and a TestIng string; each is null when its key is missing.
 */
package com.example.yibucar.bean;

public class LoginResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private String Phone;
	private String TestIng;
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getTestIng() {
		return TestIng;
	}
	public void setTestIng(String testIng) {
		TestIng = testIng;
	}
	
	
}
