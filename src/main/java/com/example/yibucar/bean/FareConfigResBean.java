/*
 * Response carrying sixteen double fare settings, read from JSON by field name. No calculation
 * happens here; the class only holds the values for its callers. Gson binds the fields directly,
 * so the getters and setters, listed in a different order from the fields, have no bearing on
 * which keys are read.
 */
package com.example.yibucar.bean;

public class FareConfigResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Each primitive double stays 0.0 when its key is missing, so an absent value reads the same
	 * as a setting of zero; check for zero wherever that difference matters.
	 */
	private double StartFare;
	private double KmFare;
	private double EmptyFare;
	private double NightFare;
	private double SlowFare;
	private double MinuteFare;
	private double AwaitFare;
	private double Discount;
	/**
	 * HourFare is declared here, but its accessors sit at the end of the class; moving either one
	 * does not affect JSON binding.
	 */
	private double HourFare;
	private double CancelFare;
	private double CancelTimeLength;
	private double StandardFare;
	/**
	 * IncludeKm and IncludeMinute share their names, and so their JSON keys, with CarGread, as do
	 * the standard, overtime and overlength fares.
	 */
	private double IncludeKm;
	private double IncludeMinute;
	private double OvertimeFare;
	private double OverlengthFare;
	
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
	public double getEmptyFare() {
		return EmptyFare;
	}
	public void setEmptyFare(double emptyFare) {
		EmptyFare = emptyFare;
	}
	public double getNightFare() {
		return NightFare;
	}
	public void setNightFare(double nightFare) {
		NightFare = nightFare;
	}
	public double getSlowFare() {
		return SlowFare;
	}
	public void setSlowFare(double slowFare) {
		SlowFare = slowFare;
	}
	public double getMinuteFare() {
		return MinuteFare;
	}
	public void setMinuteFare(double minuteFare) {
		MinuteFare = minuteFare;
	}
	public double getAwaitFare() {
		return AwaitFare;
	}
	public void setAwaitFare(double awaitFare) {
		AwaitFare = awaitFare;
	}
	public double getDiscount() {
		return Discount;
	}
	public void setDiscount(double discount) {
		Discount = discount;
	}
	public double getCancelFare() {
		return CancelFare;
	}
	public void setCancelFare(double cancelFare) {
		CancelFare = cancelFare;
	}
	public double getCancelTimeLength() {
		return CancelTimeLength;
	}
	public void setCancelTimeLength(double cancelTimeLength) {
		CancelTimeLength = cancelTimeLength;
	}
	public double getStandardFare() {
		return StandardFare;
	}
	public void setStandardFare(double standardFare) {
		StandardFare = standardFare;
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
	public double getHourFare() {
		return HourFare;
	}
	public void setHourFare(double hourFare) {
		HourFare = hourFare;
	}
	
	
	
}
