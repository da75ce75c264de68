package com.example.yibucar.ui.datecontrol;

// 点击之后回调接口
public interface OnWheelClickedListener {
	/**
	 * 回调方法，当项目点击
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
