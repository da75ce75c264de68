/*
 * One car grade entry in the list returned by CarGreadResBean, holding an ID, a name, image text
 * and a set of double fare values. Its fare fields share their names, and so their JSON keys, with
 * FareConfigResBean. It is Serializable with no serialVersionUID, so its stream ID is computed
 * from the class shape. Adding or removing a field therefore stops earlier serialized copies from
 * being read back.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

public class CarGread implements Serializable {
	private int CarGradeID;
	private String CarGradeName;
	private String CarGradeImg;
	/**
	 * Every double here defaults to 0.0 when its key is absent, so a zero cannot be told apart
	 * from a missing value.
	 */
	private double SysDiscount;
	private double StartFare;
	private double KmFare;
	private double MinuteFare;
	private double StandardFare;
	/**
	 * This is the only field with a lower-case name; with Gson's default naming it binds to the
	 * key totalMoney, not TotalMoney.
	 */
	private double totalMoney;
	private double UnitFare;
	private double IncludeKm;
	private double IncludeMinute;
	private double OvertimeFare;
	private double OverlengthFare;
	
	public int getCarGradeID() {
		return CarGradeID;
	}
	public void setCarGradeID(int carGradeID) {
		CarGradeID = carGradeID;
	}
	public String getCarGradeName() {
		return CarGradeName;
	}
	public void setCarGradeName(String carGradeName) {
		CarGradeName = carGradeName;
	}
	public String getCarGradeImg() {
		return CarGradeImg;
	}
	public void setCarGradeImg(String carGradeImg) {
		CarGradeImg = carGradeImg;
	}
	public double getSysDiscount() {
		return SysDiscount;
	}
	public void setSysDiscount(double sysDiscount) {
		SysDiscount = sysDiscount;
	}
	public double getStartFare() {
		return StartFare;
	}
	public void setStartFare(double startFare) {
		StartFare = startFare;
	}
	public double getKmFare() {
		return KmFare;
	}
	public void setKmFare(double kmFare) {
		KmFare = kmFare;
	}
	public double getMinuteFare() {
		return MinuteFare;
	}
	public void setMinuteFare(double minuteFare) {
		MinuteFare = minuteFare;
	}
	public double getStandardFare() {
		return StandardFare;
	}
	public void setStandardFare(double standardFare) {
		StandardFare = standardFare;
	}
	public double getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
	public double getUnitFare() {
		return UnitFare;
	}
	public void setUnitFare(double unitFare) {
		UnitFare = unitFare;
	}
	public double getIncludeKm() {
		return IncludeKm;
	}
	public void setIncludeKm(double includeKm) {
		IncludeKm = includeKm;
	}
	public double getIncludeMinute() {
		return IncludeMinute;
	}
	public void setIncludeMinute(double includeMinute) {
		IncludeMinute = includeMinute;
	}
	public double getOvertimeFare() {
		return OvertimeFare;
	}
	public void setOvertimeFare(double overtimeFare) {
		OvertimeFare = overtimeFare;
	}
	public double getOverlengthFare() {
		return OverlengthFare;
	}
	public void setOverlengthFare(double overlengthFare) {
		OverlengthFare = overlengthFare;
	}
	
}
