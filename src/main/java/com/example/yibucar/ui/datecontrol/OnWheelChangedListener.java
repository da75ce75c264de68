package com.example.yibucar.ui.datecontrol;

// 滑轮控件改变接口
public interface OnWheelChangedListener {	
	/**
	 * Callback method to be invoked when current item changed 当前项目改变时调用回调
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item 旧值当前项目
	 * @param newValue
	 *            the new value of current item 新值目前项目
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
