/*
 * Base for wheel adapters that show each item as a single line of centred black text; subclasses
 * supply only the item count and each item's text. A TextView handed back by the wheel is reused,
 * otherwise a new one is built, and the empty item is the same view with blank text.
 */
package com.example.yibucar.ui.datecontrol;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * @ClassName: AbstractWheelTextAdapter
 * @Description: 以文字显示每一项的WheelViewAdapter，子类只需给出项数和每项的文字
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** 第index项的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		// Out-of-range indexes such as -1 or getItemsCount() give blank text instead of calling
		// getItemText.
		textView.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : null);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText(null);
		return textView;
	}

	private TextView getTextView(View convertView) {
		// Only a TextView can be reused; any other recycled view is dropped and a fresh one
		// created.
		if (convertView instanceof TextView)
			return (TextView) convertView;
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		// The one-argument setTextSize takes sp, so the text scales with the user's font size
		// setting.
		textView.setTextSize(18);
		textView.setSingleLine();
		return textView;
	}

	// 文字适配器的数据不会自行改变：内容变化时选择器会设置新的适配器
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
