/*
 * Request for uploading a driver's head image; DriverID and HeadImg are both strings marked
 * @Expose, and the image encoding is not defined here.
 */
package com.example.yibucar.bean;

import com.google.gson.annotations.Expose;

/**
 * @Description: 上传司机头像参数
 */

public class UpLoadDriverPic extends RequestBean {

	@Expose
	private String DriverID;
	@Expose
	private String HeadImg;

	public String getDriverID() {
		return DriverID;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}


}
