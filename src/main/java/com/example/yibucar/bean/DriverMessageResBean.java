/*
 * Response describing one driver through eight string fields covering the driver and the car. It
 * has a fixed serialVersionUID of 1, so Java serialization keeps accepting older copies as long as
 * the fields change compatibly.
 */
package com.example.yibucar.bean;

public class DriverMessageResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private String DriverID;
	private String DriverImg;
	private String DriverPhone;
	private String DriverName;
	/**
	 * The count and star values are strings too; Gson reads a JSON number into a String field as
	 * its text, so callers must parse them before doing any arithmetic.
	 */
	private String OrderCount;
	private String CarNumber;
	private String CarBrand;
	private String DriverStar;

	public String getDriverID() {
		return DriverID;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public String getDriverImg() {
		return DriverImg;
	}

	public void setDriverImg(String driverImg) {
		DriverImg = driverImg;
	}

	public String getDriverPhone() {
		return DriverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		DriverPhone = driverPhone;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	public String getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public String getCarBrand() {
		return CarBrand;
	}

	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}

	public String getDriverStar() {
		return DriverStar;
	}

	public void setDriverStar(String driverStar) {
		DriverStar = driverStar;
	}

}
