/*
 * One saved address record with an int ID, a name and its location text, used as the element type
 * of CommonSiteResBean.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

/**
 * 常用地址列表信息的接收类
 */

public class CommonSite implements Serializable{
	private int VipAddressID;
	private String VipAddressName;
	/**
	 * The location is kept as one string; this class does no splitting of it.
	 */
	private String VipAddressXy;
	
	public int getVipAddressID() {
		return VipAddressID;
	}
	public void setVipAddressID(int vipAddressID) {
		VipAddressID = vipAddressID;
	}
	public String getVipAddressName() {
		return VipAddressName;
	}
	public void setVipAddressName(String vipAddressName) {
		VipAddressName = vipAddressName;
	}
	public String getVipAddressXy() {
		return VipAddressXy;
	}
	public void setVipAddressXy(String vipAddressXy) {
		VipAddressXy = vipAddressXy;
	}
	
  
}
