/*
 * Gives a wheel the text of each NumberObject through toString and counts items by the list size.
 * An index outside the list gives null. The list is kept by reference, not copied.
 */
package com.example.yibucar.ui.datecontrol;

import android.content.Context;

import java.util.List;

/**
 * @ClassName: NumberWheelAdapter
 * @Description: 数字 WheelViewAdapter
 */
public class NumberWheelAdapter extends AbstractWheelTextAdapter {
	private List<NumberObject> list;
	
	public NumberWheelAdapter(Context context, List<NumberObject> list) {
		super(context);
		this.list = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < list.size()) {
			NumberObject numberObject = list.get(index);
			return numberObject.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}
}
