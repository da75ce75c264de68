/*
 * Gives a wheel the display text of each DateObject through getListItem, not getReturnItem. An
 * index outside the list gives null. The list is kept by reference, so later edits show on redraw.
 */
package com.example.yibucar.ui.datecontrol;

import android.content.Context;

import java.util.List;

/**
 * @ClassName: StringWheelAdapter
 * @Description: String型的Adapter
 * 
 */
public class StringWheelAdapter extends AbstractWheelTextAdapter {
	private List<DateObject> list;

	// 构造StringWheelAdapter
	public StringWheelAdapter(Context context, List<DateObject> list) {
		super(context);
		this.list = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < list.size()) {
			DateObject dateObj = list.get(index);
			return dateObj.getListItem();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

}
