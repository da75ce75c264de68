/*
 * Configures the base booking screen for booking ahead: a new empty SubscripeBean, a lead time of
 * 0 hours 20 minutes, the screen title and the action name "Subscribe".
 */
package com.example.yibucar.ui.custom;

import com.example.yibucar.bean.SubscripeBean;

// 预约界面
public class SubscripeActivity extends AbstractSubscribeActivity {
	private static final int HOUR_LATE = 0;
	private static final int MINUTE_LATE = 20;
	
	@Override
	protected SubscripeBean getSubscripeBean() {
		return new SubscripeBean();
	}

	@Override
	protected int getLateHour() {
		return HOUR_LATE;
	}

	@Override
	protected int getLateMinute() {
		return MINUTE_LATE;
	}
	
	@Override
	protected String getActivityTitle() {
		return "预约用车";
	}

	@Override
	protected String getActionName() {
		return "Subscribe";
	};
}
