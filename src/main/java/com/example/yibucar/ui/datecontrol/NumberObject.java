/*
 * One entry for a number wheel, pairing a value with its unit. getNumber returns the bare value
 * for calculations, while toString joins number and unit with no space to give the label a list
 * shows.
 */
package com.example.yibucar.ui.datecontrol;

/**
 * @ClassName: NumberObject
 * @Description: 作为NumberPicker的WheelView的Item的元素
 */
public class NumberObject {
	private int number;
	private String unit;

	public NumberObject(int number, String unit) {
		this.number = number;
		this.unit = unit;
	}

	public int getNumber() {
		return number;
	}

	/** 列表显示的文字，如 "3小时" */
	@Override
	public String toString() {
		return number + unit;
	}
}
