package com.example.yibucar.ui.datecontrol;

 // 滚动事件
public interface OnWheelScrollListener {
	/**
	 * 回调方法，当滚动开始
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 方法调用滚动后当完成时
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
