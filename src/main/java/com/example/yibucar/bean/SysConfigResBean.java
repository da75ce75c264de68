/*
 * Response carrying configuration values as doubles: empty-travel time, night start and end times,
 * waiting time and a coefficient.
 */
package com.example.yibucar.bean;

public class SysConfigResBean extends ResponseBean {
	
	/** 空驶时长 */
	private double EmptyTravel;
	
	/** 夜间开始时间 */
	private double NightStartTime;
	
	/** 夜间结束时间 */
	private double NightEndTime;
	
	/** 等待时长 */
	private double AwaitTimeLength;
	
	/** 系数 */
	private double Slow;

	/**
	 * Setters store any double as given, including negatives or NaN; no unit or range is enforced,
	 * and unset values read 0.0.
	 */
	public double getEmptyTravel() {
		return EmptyTravel;
	}

	public void setEmptyTravel(double emptyTravel) {
		EmptyTravel = emptyTravel;
	}

	public double getNightStartTime() {
		return NightStartTime;
	}

	public void setNightStartTime(double nightStartTime) {
		NightStartTime = nightStartTime;
	}

	public double getNightEndTime() {
		return NightEndTime;
	}

	public void setNightEndTime(double nightEndTime) {
		NightEndTime = nightEndTime;
	}

	public double getAwaitTimeLength() {
		return AwaitTimeLength;
	}

	public void setAwaitTimeLength(double awaitTimeLength) {
		AwaitTimeLength = awaitTimeLength;
	}

	/**
	 * Slow is returned unchanged; no calculation in this class applies it.
	 */
	public double getSlow() {
		return Slow;
	}

	public void setSlow(double slow) {
		Slow = slow;
	}

}
