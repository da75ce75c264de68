/*
 * Lets the user set up a charter booking. The screen fills a CharterCarReqBean from
 * getSubscripeBean and adds a duration in hours picked in a bottom popup. It then validates the
 * booking and builds the intent for DirectElectionActivity. selectTime opens the popup and dims
 * the window, the picker listener keeps timeNumber current, and only the OK button copies it into
 * the label and the bean. checkInvalid and getSelectCarIntent both cast the shared subScripeBean,
 * so it must hold a CharterCarReqBean.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.custom.CharterCarReqBean;
import com.example.yibucar.common.NumberConfig;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.datecontrol.NumberPicker;
import com.example.yibucar.utils.AppUtils;

/**
 * 包车用车类
 */
public class CharterCarActivity extends AbstractSubscribeActivity {

	private LinearLayout howTimeContainer;// 用车时长容器
	private TextView howTimeTextView;// 用车时长
	private static final String UNIT = "小时";// 时间单位
	private NumberPicker numberPicker;
	/**
	 * Value last reported by the picker. It is reset to 1 whenever the popup opens, so pressing OK
	 * without moving the picker stores 1.
	 */
	private int timeNumber = 1;
	/**
	 * Picker bounds in hours: with step 1 the choices run from 1 through 13.
	 */
	private final static int MAX_NUMBER = 13;
	private final static int MIN_NUMBER = 1;
	private final static int STEP_NUMBER = 1;// 步长
	private PopupWindow popupWindow;
	private View okTextView, cancelTextView;

	/**
	 * Returned by getLateHour; with MINUTE_LATE the lead time is two hours.
	 */
	private final static int HOUR_LATE = 2;// 提前量：2小时
	private final static int MINUTE_LATE = 0;// 提前量：0分钟

	@Override
	protected int getContentViewId() {
		return R.layout.activity_chartercar;
	}

	@Override
	protected void initBody() {
		initBaseControl();
		startSiteImageView = (ImageView) this.findViewById(R.id.img_sub_startsite);
		howTimeContainer = (LinearLayout) this.findViewById(R.id.layout_how_time);
		howTimeTextView = (TextView) this.findViewById(R.id.tv_how_hour);
		// Clicks on the duration row reach onClick below, which opens the picker.
		howTimeContainer.setOnClickListener(this);
	}

	@Override
	protected SubscripeBean getSubscripeBean() {
		return new CharterCarReqBean();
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
		return "包车";
	}

	@Override
	protected String getActionName() {
		return "CHARTER_CAR";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_how_time:
			// 选择用车时间
			this.selectTime();
			break;
		}
	}

	/**
	 * 判断是否有效
	 */
	@Override
	protected boolean checkInvalid() {
		// Checks run in order and only the first failing one shows a message, e.g. with neither
		// use time nor duration set only "请选择用车时间" appears.
		boolean isEffective;
		// 用车时间不能为空
		if (subScripeBean.getUseCarTime() == null) {
			AppUtils.showInfo(this, "请选择用车时间");
			isEffective = false;
		} else if (((CharterCarReqBean) subScripeBean).getHowLong() == -1) {// 用车时长不能为空
			AppUtils.showInfo(this, "请选择用车时长");
			isEffective = false;
		} else if ((subScripeBean.getStartSite() == null) || (subScripeBean.getStartSiteXY() == null)) {// 起始地不能为空
			AppUtils.showInfo(this, "无法定位您的位置，请尝试退出重新进入！");
			isEffective = false;
		} else {
			isEffective = true;
		}
		return isEffective;
	}

	@Override
	protected Intent getSelectCarIntent() {
		Intent intent = new Intent(CharterCarActivity.this, DirectElectionActivity.class);
		intent.putExtra("action", this.getActionName());
		// The duration travels as its own extra under "subscripeTime" as well as inside the
		// serialized bean.
		intent.putExtra("subscripeTime", ((CharterCarReqBean) this.subScripeBean).getHowLong());//包车时长
		Bundle bundle = new Bundle();
		bundle.putSerializable("SubscripeBean", subScripeBean);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 选择时间
	 */
	private void selectTime() {
		// Reset so a value from an earlier popup does not carry into the new one.
		timeNumber = 1;
		View view = View.inflate(this, R.layout.dialog_time_number, null);
		numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
		numberPicker.setNumberConfig(new NumberConfig(MIN_NUMBER, MAX_NUMBER, STEP_NUMBER, UNIT));
		numberPicker.setOnChangeListener(numberPickerChangeListener);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The back key or an outside touch dismisses the popup without closePopupWindow, so the
		// dimming is undone here too.
		popupWindow.setOnDismissListener(onPickerDismiss);
		okTextView = view.findViewById(R.id.tv_ok);
		cancelTextView = view.findViewById(R.id.tv_cancel);

		// The activity window is dimmed to 0.7 while the popup is shown. Dismissing it sets alpha
		// back to 1.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		popupWindow.showAtLocation(this.rootContainer, Gravity.BOTTOM, 0, 0);
		okTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing first restores the window alpha. The label then shows e.g. "3 小时", and
				// howLong becomes 3, which checkInvalid accepts.
				closePopupWindow();
				howTimeTextView.setText(timeNumber + " " + UNIT);
				((CharterCarReqBean) subScripeBean).setHowLong(timeNumber);
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
	}

	private void closePopupWindow() {
		// Makes repeated calls harmless, e.g. a double tap. popupWindow is cleared, so later calls
		// do nothing until selectTime builds a new popup.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	/**
	 * Receives each picker change; the value reaches the bean only when OK is pressed.
	 */
	NumberPicker.OnChangeListener numberPickerChangeListener = new NumberPicker.OnChangeListener() {

		@Override
		public void onChange(int number) {
			timeNumber = number;
		}
	};
}
