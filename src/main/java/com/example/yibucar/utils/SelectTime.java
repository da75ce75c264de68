/*
 * Shows a pop-up where the user picks one of today and the next six days, an hour and a minute,
 * then sends the choice as a Message to the static mHandler. The constructor reads the clock once,
 * labels the seven day buttons through the date helpers, wires the three radio-group listeners and
 * ends with initDays, which hides today's hours and minutes already gone. The day and hour
 * listeners store button texts in day, time and minute and call initTimes, initMinutes or
 * initMinutesData, steered by hourIndex and dayState. On submit, onClick checks all three choices,
 * builds a display string and a year-prefixed string, sends both and dismisses.
 */
package com.example.yibucar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.example.yibucar.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own click listener for the submit and cancel buttons, so onClick tells them apart
 * by view id. Every instance shares the static mHandler, so whichever handler was assigned last
 * receives every submit.
 */
public class SelectTime extends PopupWindow implements View.OnClickListener {

	/** 接收选择结果 */
	public static Handler mHandler;

	/** 上下文 */
	private Activity mContext;

	/** 取消、确定按钮*/
	private Button btn_cancel, btn_submit;

	/** 选择天、时、分*/
	private RadioGroup rg_day, rg_time, rg_minute;

	/**日期选件*/
	final RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7;
	/**小时选件*/
	final RadioButton rbtn_time1, rbtn_time2, rbtn_time3, rbtn_time4,
			rbtn_time5, rbtn_time6, rbtn_time7, rbtn_time8, rbtn_time9,
			rbtn_time10, rbtn_time11, rbtn_time12, rbtn_time13, rbtn_time14,
			rbtn_time15, rbtn_time16, rbtn_time17, rbtn_time18, rbtn_time19,
			rbtn_time20, rbtn_time21, rbtn_time22, rbtn_time23, rbtn_time24;

	/**分钟选件*/
	final RadioButton rbt1, rbt2, rbt3, rbt4, rbt5, rbt6;

	/** 翻页控制 */
	private ViewFlipper viewFlipper;

	/** 通过的菜单控件 */
	private View mMenuView;

	/** 大月*/
	String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	/** 小月*/
	String[] months_little = new String[] { "4", "6", "9", "11" };

	/**
	 * The current choice as button texts: day is a label such as 周一11-4, and time and minute are
	 * the texts of the checked hour and minute buttons. A null means not chosen, and onClick sends
	 * nothing while any of the three is null. day starts as rb1's label. time starts null unless
	 * the 23:40 case of initDays fills it, and minute stays null until a minute is checked or
	 * initMinutes runs.
	 */
	String day, time, minute;

	/**
	 * Clock hour, 0..23, read once in the constructor; initDays picks its branch from it.
	 */
	private int hours = 0;
	/**
	 * Clock minute, 0..59, read once in the constructor; initDays compares it with 40 and
	 * initMinutesData picks a band of ten from it.
	 */
	private int minutes = 0;

	/**
	 * Field initializers run top to bottom, so months_big must stay declared above this line;
	 * otherwise Arrays.asList would get a null array and throw. Lookups pass
	 * String.valueOf(month), so entries must be unpadded, e.g. "8" and not "08".
	 */
	private List list_big = Arrays.asList(months_big);

	/**
	 * The 30-day months, looked up the same way. February is in neither list, and each date helper
	 * tests for it first.
	 */
	private List list_little = Arrays.asList(months_little);

	/**
	 * Both are written only in onClick, right before sending: displayTime keeps the weekday label,
	 * and datedTime swaps that prefix for the year.
	 */
	private String datedTime, displayTime;

	/**
	 * Every initDays branch overwrites this value. HOUR_OF_DAY is always 0..23 and the if-chain
	 * there covers that whole range. So the starting value is never compared while the popup is in
	 * use. initTimes sets it to -1, so no hour of a later day has its minutes trimmed.
	 */
	private int hourIndex = 121;

	/**
	 * This is compared only against 2000 in the rb2 case. It changes only in the last initDays
	 * branch.
	 */
	private int dayState = 133;

	/**
	 * The steps depend on order: the day labels are set before day copies rb1's label, and every
	 * button lookup happens before initDays reads the buttons at the end.
	 */
	public SelectTime(Activity context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the view is added to the flipper further down, and the flipper
		// becomes the window's content.
		mMenuView = inflater.inflate(R.layout.time, null);
		// 设置菜单的内容区动画
		viewFlipper = new ViewFlipper(context);
		viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Looked up in the inflated layout itself, since the flipper is still empty at this point.
		btn_submit = (Button) mMenuView.findViewById(R.id.submit);
		btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

		// Both buttons route to this class's onClick, which switches on the clicked view's id.
		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Each group keeps at most one checked button; the listeners below copy the checked
		// button's text into day, time or minute.
		rg_day = (RadioGroup) mMenuView.findViewById(R.id.rg_day);
		rg_time = (RadioGroup) mMenuView.findViewById(R.id.rg_time);
		rg_minute = (RadioGroup) mMenuView.findViewById(R.id.rg_minute);

		// rb1 to rb7 stand for today and the next six days in order; their texts are set from the
		// date helpers once the clock has been read.
		rb1 = (RadioButton) mMenuView.findViewById(R.id.rb1);
		rb2 = (RadioButton) mMenuView.findViewById(R.id.rb2);
		rb3 = (RadioButton) mMenuView.findViewById(R.id.rb3);
		rb4 = (RadioButton) mMenuView.findViewById(R.id.rb4);
		rb5 = (RadioButton) mMenuView.findViewById(R.id.rb5);
		rb6 = (RadioButton) mMenuView.findViewById(R.id.rb6);
		rb7 = (RadioButton) mMenuView.findViewById(R.id.rb7);

		// 监听选中哪一个单选按钮
		rg_day.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Picking today (rb1) clears the hour and minute and re-applies today's limits
				// through initDays. Picking any later day shows all 24 hours and all six minutes.
				// The hour and minute then fall back to the first button's text.
				switch (checkedId) {
				case R.id.rb1:
					// day keeps the full label, weekday prefix included; onClick later drops its
					// first two characters to get month-day.
					day = rb1.getText().toString();
					rg_time.clearCheck();
					rg_minute.clearCheck();
					// clearCheck does not change time or minute, because the hour and minute
					// listeners have no case for a cleared group. Both are nulled here, so the
					// user must pick again before submit is accepted.
					time = null;
					minute = null;
					// initDays re-shows rb1 and hides again the past hours that initTimes brought
					// back when a later day was picked earlier.
					initDays();
					break;
				case R.id.rb2:
					// dayState is 2000 only after initDays ran at 23:40 or later. Then rb2 takes
					// today's place: rb1 is hidden again and all hours are offered. The minutes
					// are still trimmed by the minute captured at construction. Otherwise rb2 acts
					// like every later day.
					if (dayState == 2000) {
						day = rb2.getText().toString();
						initTimes();
						rb1.setVisibility(View.GONE);
						initMinutesData();
					} else {
						day = rb2.getText().toString();
						initTimes();
						initMinutes();
					}
					break;
				case R.id.rb3:
					day = rb3.getText().toString();
					initTimes();
					initMinutes();
					break;
				case R.id.rb4:
					day = rb4.getText().toString();
					initTimes();
					initMinutes();
					break;
				case R.id.rb5:
					day = rb5.getText().toString();
					initTimes();
					initMinutes();
					break;
				case R.id.rb6:
					day = rb6.getText().toString();
					initTimes();
					initMinutes();
					break;
				case R.id.rb7:
					day = rb7.getText().toString();
					initTimes();
					initMinutes();
					break;
				}
			}
		});

		// 获得当前时间
		Calendar calendars = Calendar.getInstance();
		// hours and minutes are read once here and never refreshed. A popup kept open across an
		// hour boundary still filters by the time it was built.
		hours = calendars.get(Calendar.HOUR_OF_DAY);
		minutes = calendars.get(Calendar.MINUTE);

		// Each label comes from its own Calendar.getInstance() call; rb2 to rb7 add one to six
		// days through hand-written month rollover in their helpers.
		rb1.setText(getTodayData());
		rb2.setText(getTomoData());
		rb3.setText(getTheDayData());
		rb4.setText(getTheDayData3());
		rb5.setText(getTheDayData4());
		rb6.setText(getTheDayData5());
		rb7.setText(getTheDayData6());

		// Today is the default day; at 23:40 or later initDays hides rb1 and makes rb2 the
		// default day instead.
		day = rb1.getText().toString();

		// The hour listener and initDays pair rbtn_time<n> with hour n-1, so hourIndex 14 matches
		// rbtn_time15.
		rbtn_time1 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time1);
		rbtn_time2 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time2);
		rbtn_time3 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time3);
		rbtn_time4 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time4);
		rbtn_time5 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time5);
		rbtn_time6 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time6);
		rbtn_time7 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time7);
		rbtn_time8 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time8);
		rbtn_time9 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time9);
		rbtn_time10 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time10);
		rbtn_time11 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time11);
		rbtn_time12 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time12);
		rbtn_time13 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time13);
		rbtn_time14 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time14);
		rbtn_time15 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time15);
		rbtn_time16 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time16);
		rbtn_time17 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time17);
		rbtn_time18 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time18);
		rbtn_time19 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time19);
		rbtn_time20 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time20);
		rbtn_time21 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time21);
		rbtn_time22 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time22);
		rbtn_time23 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time23);
		rbtn_time24 = (RadioButton) mMenuView.findViewById(R.id.rbtn_time24);

		// 监听选中哪一个单选按钮
		rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Each case stores the button text as time, then compares the button's hour, its
				// number minus one, with hourIndex. Equal means the current hour of today, so
				// initMinutesData hides the minutes already gone; otherwise initMinutes shows all
				// six and preselects rbt1. Example at 14:25: hourIndex is 14, so rbtn_time15 trims
				// the minutes to rbt5 and rbt6, while rbtn_time16 offers all six. After a later
				// day is picked hourIndex is -1, and no case matches it.
				switch (checkedId) {
				case R.id.rbtn_time1:
					time = rbtn_time1.getText().toString();
					// rbtn_time1 counts as the current hour only from 00:00 to 00:39; from 00:40
					// initDays hides it.
					if (hourIndex != 0) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time2:
					time = rbtn_time2.getText().toString();
					if (hourIndex != 1) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time3:
					time = rbtn_time3.getText().toString();
					if (hourIndex != 2) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time4:
					time = rbtn_time4.getText().toString();
					if (hourIndex != 3) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time5:
					time = rbtn_time5.getText().toString();
					if (hourIndex != 4) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time6:
					time = rbtn_time6.getText().toString();
					if (hourIndex != 5) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time7:
					time = rbtn_time7.getText().toString();
					if (hourIndex != 6) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time8:
					time = rbtn_time8.getText().toString();
					if (hourIndex != 7) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time9:
					time = rbtn_time9.getText().toString();
					if (hourIndex != 8) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time10:
					time = rbtn_time10.getText().toString();
					if (hourIndex != 9) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time11:
					time = rbtn_time11.getText().toString();
					if (hourIndex != 10) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time12:
					time = rbtn_time12.getText().toString();
					if (hourIndex != 11) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time13:
					time = rbtn_time13.getText().toString();
					if (hourIndex != 12) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time14:
					time = rbtn_time14.getText().toString();
					if (hourIndex != 13) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time15:
					time = rbtn_time15.getText().toString();
					if (hourIndex != 14) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time16:
					time = rbtn_time16.getText().toString();
					if (hourIndex != 15) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time17:
					time = rbtn_time17.getText().toString();
					if (hourIndex != 16) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time18:
					time = rbtn_time18.getText().toString();
					if (hourIndex != 17) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time19:
					time = rbtn_time19.getText().toString();
					if (hourIndex != 18) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time20:
					time = rbtn_time20.getText().toString();
					if (hourIndex != 19) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time21:
					time = rbtn_time21.getText().toString();
					if (hourIndex != 20) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time22:
					time = rbtn_time22.getText().toString();
					if (hourIndex != 21) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time23:
					time = rbtn_time23.getText().toString();
					if (hourIndex != 22) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				case R.id.rbtn_time24:
					time = rbtn_time24.getText().toString();
					// rbtn_time24 matches hourIndex 23 only from 23:00 to 23:39, when it is the
					// last hour left for today; from 23:40 initTimes sets hourIndex to -1.
					if (hourIndex != 23) {
						initMinutes();
					} else {
						initMinutesData();
					}
					break;
				}
			}
		});

		// rbt1 to rbt6 are the minute choices; initMinutesData hides some of them according to the
		// clock minute, and initMinutes shows them all again.
		rbt1 = (RadioButton) mMenuView.findViewById(R.id.rbt1);
		rbt2 = (RadioButton) mMenuView.findViewById(R.id.rbt2);
		rbt3 = (RadioButton) mMenuView.findViewById(R.id.rbt3);
		rbt4 = (RadioButton) mMenuView.findViewById(R.id.rbt4);
		rbt5 = (RadioButton) mMenuView.findViewById(R.id.rbt5);
		rbt6 = (RadioButton) mMenuView.findViewById(R.id.rbt6);

		rg_minute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Copies the checked minute button's text. A cleared group reports an id that
				// matches no case, so minute keeps its old value; code that clears the group nulls
				// minute itself.
				switch (checkedId) {
				case R.id.rbt1:
					minute = rbt1.getText().toString();
					break;
				case R.id.rbt2:
					minute = rbt2.getText().toString();
					break;
				case R.id.rbt3:
					minute = rbt3.getText().toString();
					break;
				case R.id.rbt4:
					minute = rbt4.getText().toString();
					break;
				case R.id.rbt5:
					minute = rbt5.getText().toString();
					break;
				case R.id.rbt6:
					minute = rbt6.getText().toString();
					break;
				}
			}
		});

		// The flipper holds this single view, so each flip shows the same content.
		viewFlipper.addView(mMenuView);

		// The interval is in milliseconds: 6000000 ms is 100 minutes between flips once
		// showAtLocation starts the flipper.
		viewFlipper.setFlipInterval(6000000);
		// 设置外部View
		this.setContentView(viewFlipper);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// A PopupWindow needs a background drawable
		// before outside touches and the back key can dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.update();

		// This must come last in the constructor. It reads hours and minutes and all hour and
		// minute buttons, and it sets hourIndex and dayState before the user can pick anything.
		initDays();
	}

	// ---------分钟数据处理--------------------------------------------------
	// -----------------注意：根据时间选择分钟----------
	private void initMinutes() {
		// Used for any hour that is not today's current hour. Every minute is shown and rbt1
		// becomes the default, so minute is set after this call. initMinutesData, by contrast,
		// never picks a default.
		this.minute = rbt1.getText().toString();
		rbt1.setChecked(true);
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.VISIBLE);
		rbt4.setVisibility(View.VISIBLE);
		rbt5.setVisibility(View.VISIBLE);
		rbt6.setVisibility(View.VISIBLE);
	}

	/**
	 * This changes visibility. A checked minute that it hides is cleared, so the user picks a
	 * minute again.
	 */
	private void initMinutesData() {

		// The clock minute is 0..59, so exactly one branch runs. Example at 14:25: the 20..29
		// branch hides rbt1 to rbt4 and leaves rbt5 and rbt6. At 14:45 every minute stays visible,
		// and at 14:55 only rbt1 is hidden.
		if (minutes >= 0 && minutes < 10) {

			rbt1.setVisibility(View.GONE);
			rbt2.setVisibility(View.GONE);
			rbt3.setVisibility(View.VISIBLE);
			rbt4.setVisibility(View.VISIBLE);
			rbt5.setVisibility(View.VISIBLE);
			rbt6.setVisibility(View.VISIBLE);

		} else if (minutes >= 10 && minutes < 20) {

			rbt1.setVisibility(View.GONE);
			rbt2.setVisibility(View.GONE);
			rbt3.setVisibility(View.GONE);
			rbt4.setVisibility(View.VISIBLE);
			rbt5.setVisibility(View.VISIBLE);
			rbt6.setVisibility(View.VISIBLE);

		} else if (minutes >= 20 && minutes < 30) {

			rbt1.setVisibility(View.GONE);
			rbt2.setVisibility(View.GONE);
			rbt3.setVisibility(View.GONE);
			rbt4.setVisibility(View.GONE);
			rbt5.setVisibility(View.VISIBLE);
			rbt6.setVisibility(View.VISIBLE);

		} else if (minutes >= 30 && minutes < 40) {

			rbt1.setVisibility(View.GONE);
			rbt2.setVisibility(View.GONE);
			rbt3.setVisibility(View.GONE);
			rbt4.setVisibility(View.GONE);
			rbt5.setVisibility(View.GONE);
			rbt6.setVisibility(View.VISIBLE);
		} else if (minutes >= 40 && minutes < 50) {
			rbt1.setVisibility(View.VISIBLE);
			rbt2.setVisibility(View.VISIBLE);
			rbt3.setVisibility(View.VISIBLE);
			rbt4.setVisibility(View.VISIBLE);
			rbt5.setVisibility(View.VISIBLE);
			rbt6.setVisibility(View.VISIBLE);
		} else if (minutes >= 50 && minutes < 60) {
			rbt1.setVisibility(View.GONE);
			rbt2.setVisibility(View.VISIBLE);
			rbt3.setVisibility(View.VISIBLE);
			rbt4.setVisibility(View.VISIBLE);
			rbt5.setVisibility(View.VISIBLE);
			rbt6.setVisibility(View.VISIBLE);
		}
		// With nothing checked the id is -1 and no view is found, so the check and minute stay as
		// they are. A checked button that is still visible also keeps its choice.
		View checked = rg_minute.findViewById(rg_minute.getCheckedRadioButtonId());
		if (checked != null && checked.getVisibility() == View.GONE) {
			rg_minute.clearCheck();
			minute = null;
		}
	}

	// --------时间数据处理----------------------------------------------------
	private void initTimes() {
		// The hours shown are those of a later day, so none of them is the current hour.
		hourIndex = -1;
		// 默认小时显示
		rbtn_time1.setChecked(true);
		// Choosing a new day resets the hour to the first button's text. Until a later day or an
		// hour is picked, and again after today is picked, time stays null unless the 23:40 case
		// ran.
		time = rbtn_time1.getText().toString();
		// Every hour is shown again because initDays may have hidden a run of early hours for
		// today.
		rbtn_time1.setVisibility(View.VISIBLE);
		rbtn_time2.setVisibility(View.VISIBLE);
		rbtn_time3.setVisibility(View.VISIBLE);
		rbtn_time4.setVisibility(View.VISIBLE);
		rbtn_time5.setVisibility(View.VISIBLE);
		rbtn_time6.setVisibility(View.VISIBLE);
		rbtn_time7.setVisibility(View.VISIBLE);
		rbtn_time8.setVisibility(View.VISIBLE);
		rbtn_time9.setVisibility(View.VISIBLE);
		rbtn_time10.setVisibility(View.VISIBLE);
		rbtn_time11.setVisibility(View.VISIBLE);
		rbtn_time12.setVisibility(View.VISIBLE);
		rbtn_time13.setVisibility(View.VISIBLE);
		rbtn_time14.setVisibility(View.VISIBLE);
		rbtn_time15.setVisibility(View.VISIBLE);
		rbtn_time16.setVisibility(View.VISIBLE);
		rbtn_time17.setVisibility(View.VISIBLE);
		rbtn_time18.setVisibility(View.VISIBLE);
		rbtn_time19.setVisibility(View.VISIBLE);
		rbtn_time20.setVisibility(View.VISIBLE);
		rbtn_time21.setVisibility(View.VISIBLE);
		rbtn_time22.setVisibility(View.VISIBLE);
		rbtn_time23.setVisibility(View.VISIBLE);
		rbtn_time24.setVisibility(View.VISIBLE);
	}

	// -----------日期数据处理--------------------------------------------------
	// -----------注意：根据当前日期来显示时间段----------
	private void initDays() {
		// rb1 is shown first so that only the 23:40 branch at the end can leave today hidden.
		rb1.setVisibility(View.VISIBLE);
		// Each branch below handles one hour of the day, h = hours (0..22 here). It hides
		// rbtn_time1..rbtn_time<h>. It hides rbtn_time<h+1> as well when minutes >= 40. Everything
		// later is shown, and hourIndex becomes h. Example at 14:45: rbtn_time1..rbtn_time15 are
		// hidden, rbtn_time16 is the first choice, and hourIndex is 14.
		if (hours >= 0 && hours < 1) {// 1
			// Hour 0 has no earlier hours to hide; only rbtn_time1 itself goes at 00:40 or later.
			// At 00:15 all 24 hours stay, and the minutes lose rbt1 to rbt3.
			hourIndex = 0;
			if (minutes >= 40) {
				rbtn_time1.setVisibility(View.GONE);
			} else {
				rbtn_time1.setVisibility(View.VISIBLE);
			}
			rbtn_time2.setVisibility(View.VISIBLE);
			rbtn_time3.setVisibility(View.VISIBLE);
			rbtn_time4.setVisibility(View.VISIBLE);
			rbtn_time5.setVisibility(View.VISIBLE);
			rbtn_time6.setVisibility(View.VISIBLE);
			rbtn_time7.setVisibility(View.VISIBLE);
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			// Each branch ends by trimming the minute buttons by the clock minute, even though no
			// hour is checked yet. Picking an hour then re-runs initMinutes or initMinutesData
			// through the hour listener.
			initMinutesData();
		} else if (hours >= 1 && hours < 2) {// 2
			hourIndex = 1;
			rbtn_time1.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time2.setVisibility(View.GONE);
			} else {
				rbtn_time2.setVisibility(View.VISIBLE);
			}
			rbtn_time3.setVisibility(View.VISIBLE);
			rbtn_time4.setVisibility(View.VISIBLE);
			rbtn_time5.setVisibility(View.VISIBLE);
			rbtn_time6.setVisibility(View.VISIBLE);
			rbtn_time7.setVisibility(View.VISIBLE);
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 2 && hours < 3) {// 3
			// At 2:05 rbtn_time1 and rbtn_time2 are hidden, rbtn_time3 is the first hour, and the
			// minutes lose rbt1 and rbt2.
			hourIndex = 2;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time3.setVisibility(View.GONE);
			} else {
				rbtn_time3.setVisibility(View.VISIBLE);
			}
			rbtn_time4.setVisibility(View.VISIBLE);
			rbtn_time5.setVisibility(View.VISIBLE);
			rbtn_time6.setVisibility(View.VISIBLE);
			rbtn_time7.setVisibility(View.VISIBLE);
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 3 && hours < 4) {// 4
			hourIndex = 3;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time4.setVisibility(View.GONE);
			} else {
				rbtn_time4.setVisibility(View.VISIBLE);
			}
			rbtn_time5.setVisibility(View.VISIBLE);
			rbtn_time6.setVisibility(View.VISIBLE);
			rbtn_time7.setVisibility(View.VISIBLE);
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 4 && hours < 5) {// 5
			hourIndex = 4;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time5.setVisibility(View.GONE);
			} else {
				rbtn_time5.setVisibility(View.VISIBLE);
			}
			rbtn_time6.setVisibility(View.VISIBLE);
			rbtn_time7.setVisibility(View.VISIBLE);
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 5 && hours < 6) {// 6
			hourIndex = 5;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time6.setVisibility(View.GONE);
			} else {
				rbtn_time6.setVisibility(View.VISIBLE);
			}
			rbtn_time7.setVisibility(View.VISIBLE);
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 6 && hours < 7) {// 7
			// At 6:40 rbtn_time1 to rbtn_time7 are hidden, rbtn_time8 is the first hour, and all
			// six minutes stay visible.
			hourIndex = 6;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time7.setVisibility(View.GONE);
			} else {
				rbtn_time7.setVisibility(View.VISIBLE);
			}
			rbtn_time8.setVisibility(View.VISIBLE);
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 7 && hours < 8) {// 8
			hourIndex = 7;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time8.setVisibility(View.GONE);
			} else {
				rbtn_time8.setVisibility(View.VISIBLE);
			}
			rbtn_time9.setVisibility(View.VISIBLE);
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 8 && hours < 9) {// 9
			// At 8:32 rbtn_time1 to rbtn_time8 are hidden and rbtn_time9 is the first hour; of the
			// minutes only rbt6 is left.
			hourIndex = 8;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time9.setVisibility(View.GONE);
			} else {
				rbtn_time9.setVisibility(View.VISIBLE);
			}
			rbtn_time10.setVisibility(View.VISIBLE);
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 9 && hours < 10) {// 10
			hourIndex = 9;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time10.setVisibility(View.GONE);
			} else {
				rbtn_time10.setVisibility(View.VISIBLE);
			}
			rbtn_time11.setVisibility(View.VISIBLE);
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 10 && hours < 11) {// 11
			hourIndex = 10;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time11.setVisibility(View.GONE);
			} else {
				rbtn_time11.setVisibility(View.VISIBLE);
			}
			rbtn_time12.setVisibility(View.VISIBLE);
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 11 && hours < 12) {// 12
			hourIndex = 11;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time12.setVisibility(View.GONE);
			} else {
				rbtn_time12.setVisibility(View.VISIBLE);
			}
			rbtn_time13.setVisibility(View.VISIBLE);
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 12 && hours < 13) {// 13
			// At 12:55 rbtn_time1 to rbtn_time13 are hidden, rbtn_time14 is the first hour, and
			// rbt1 is the only minute hidden.
			hourIndex = 12;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time13.setVisibility(View.GONE);
			} else {
				rbtn_time13.setVisibility(View.VISIBLE);
			}
			rbtn_time14.setVisibility(View.VISIBLE);
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 13 && hours < 14) {// 14
			hourIndex = 13;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time14.setVisibility(View.GONE);
			} else {
				rbtn_time14.setVisibility(View.VISIBLE);
			}
			rbtn_time15.setVisibility(View.VISIBLE);
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 14 && hours < 15) {// 15
			hourIndex = 14;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time15.setVisibility(View.GONE);
			} else {
				rbtn_time15.setVisibility(View.VISIBLE);
			}
			rbtn_time16.setVisibility(View.VISIBLE);
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 15 && hours < 16) {// 16
			hourIndex = 15;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time16.setVisibility(View.GONE);
			} else {
				rbtn_time16.setVisibility(View.VISIBLE);
			}
			rbtn_time17.setVisibility(View.VISIBLE);
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 16 && hours < 17) {// 17
			// At 16:20 rbtn_time1 to rbtn_time16 are hidden, rbtn_time17 is the first hour, and
			// rbt5 and rbt6 remain of the minutes.
			hourIndex = 16;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time17.setVisibility(View.GONE);
			} else {
				rbtn_time17.setVisibility(View.VISIBLE);
			}
			rbtn_time18.setVisibility(View.VISIBLE);
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 17 && hours < 18) {// 18
			hourIndex = 17;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time18.setVisibility(View.GONE);
			} else {
				rbtn_time18.setVisibility(View.VISIBLE);
			}
			rbtn_time19.setVisibility(View.VISIBLE);
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 18 && hours < 19) {// 19
			hourIndex = 18;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			rbtn_time18.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time19.setVisibility(View.GONE);
			} else {
				rbtn_time19.setVisibility(View.VISIBLE);
			}
			rbtn_time20.setVisibility(View.VISIBLE);
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 19 && hours < 20) {// 20
			hourIndex = 19;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			rbtn_time18.setVisibility(View.GONE);
			rbtn_time19.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time20.setVisibility(View.GONE);
			} else {
				rbtn_time20.setVisibility(View.VISIBLE);
			}
			rbtn_time21.setVisibility(View.VISIBLE);
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 20 && hours < 21) {// 21
			// At 20:45 rbtn_time1 to rbtn_time21 are hidden, leaving rbtn_time22 to rbtn_time24,
			// and all six minutes stay.
			hourIndex = 20;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			rbtn_time18.setVisibility(View.GONE);
			rbtn_time19.setVisibility(View.GONE);
			rbtn_time20.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time21.setVisibility(View.GONE);
			} else {
				rbtn_time21.setVisibility(View.VISIBLE);
			}
			rbtn_time22.setVisibility(View.VISIBLE);
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 21 && hours < 22) {// 22
			hourIndex = 21;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			rbtn_time18.setVisibility(View.GONE);
			rbtn_time19.setVisibility(View.GONE);
			rbtn_time20.setVisibility(View.GONE);
			rbtn_time21.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time22.setVisibility(View.GONE);
			} else {
				rbtn_time22.setVisibility(View.VISIBLE);
			}
			rbtn_time23.setVisibility(View.VISIBLE);
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 22 && hours < 23) {// 23
			// At 22:50 rbtn_time1 to rbtn_time23 are hidden, so rbtn_time24 is the only hour left
			// today, and rbt1 is hidden.
			hourIndex = 22;
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			rbtn_time18.setVisibility(View.GONE);
			rbtn_time19.setVisibility(View.GONE);
			rbtn_time20.setVisibility(View.GONE);
			rbtn_time21.setVisibility(View.GONE);
			rbtn_time22.setVisibility(View.GONE);
			if (minutes >= 40) {
				rbtn_time23.setVisibility(View.GONE);
			} else {
				rbtn_time23.setVisibility(View.VISIBLE);
			}
			rbtn_time24.setVisibility(View.VISIBLE);
			initMinutesData();
		} else if (hours >= 23) {// 24
			// 24小时内流逝40分钟，且当前选择日期不是今天，将无时间值可选
			hourIndex = 23;
			// From 23:00 the first 23 hours are always hidden; the minute check below decides only
			// rbtn_time24 and the day list.
			rbtn_time1.setVisibility(View.GONE);
			rbtn_time2.setVisibility(View.GONE);
			rbtn_time3.setVisibility(View.GONE);
			rbtn_time4.setVisibility(View.GONE);
			rbtn_time5.setVisibility(View.GONE);
			rbtn_time6.setVisibility(View.GONE);
			rbtn_time7.setVisibility(View.GONE);
			rbtn_time8.setVisibility(View.GONE);
			rbtn_time9.setVisibility(View.GONE);
			rbtn_time10.setVisibility(View.GONE);
			rbtn_time11.setVisibility(View.GONE);
			rbtn_time12.setVisibility(View.GONE);
			rbtn_time13.setVisibility(View.GONE);
			rbtn_time14.setVisibility(View.GONE);
			rbtn_time15.setVisibility(View.GONE);
			rbtn_time16.setVisibility(View.GONE);
			rbtn_time17.setVisibility(View.GONE);
			rbtn_time18.setVisibility(View.GONE);
			rbtn_time19.setVisibility(View.GONE);
			rbtn_time20.setVisibility(View.GONE);
			rbtn_time21.setVisibility(View.GONE);
			rbtn_time22.setVisibility(View.GONE);
			rbtn_time23.setVisibility(View.GONE);
			// The one case that changes the day list. At 23:40 or later today has no hour left.
			// dayState is set to 2000, every hour button is shown again, rb1 (today) is hidden
			// and rb2's label becomes the day. The rb2 case of the day listener checks for this value. Before 23:40
			// dayState goes back to 133, rb1 stays and only rbtn_time24 is left for today.
			if (minutes >= 40) {
				// 关键点对当前日期的屏蔽
				// 当前日期会没有，让其下一天补上
				dayState = 2000;
				// initTimes also moves hourIndex from 23 to -1 and fills time with rbtn_time1's
				// text, so rb2 starts with the full hour list and an hour already chosen.
				initTimes();
				rb1.setVisibility(View.GONE);
				day = rb2.getText().toString();
			} else {
				dayState = 133;
				rbtn_time24.setVisibility(View.VISIBLE);
				rb1.setVisibility(View.VISIBLE);
			}
			// Runs in both cases. At 23:45 it leaves all six minutes; at 23:55 it hides rbt1, even
			// though a later day has replaced today.
			initMinutesData();
		}
	}

	/** 显示 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Shows the window, then starts the flipper. Other show methods of PopupWindow, such as
		// showAsDropDown, are not overridden here and do not start it.
		super.showAtLocation(parent, gravity, x, y);
		this.viewFlipper.startFlipping();
	}

	/**
	 * Builds today's label: 周, a weekday character, the month, "-", and the day, e.g. a Monday
	 * that is the 4th of November gives 周一11-4.
	 */
	private String getTodayData() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1; neither month nor day is zero-padded.
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 天 (周天) and 2 to 一.
		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		// 周一 11-04.
		return "周" + mWay + month + "-" + day;
	}

	/**
	 * Builds tomorrow's label in the same format, stepping the date by hand from today's month and
	 * day.
	 */
	private String getTomoData() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		// The table is shifted by one: today's 7 (Saturday) gives 天 for Sunday, and today's 1
		// gives 一.
		if ("7".equals(mWay)) {
			mWay = "天";
		} else if ("1".equals(mWay)) {
			mWay = "一";
		} else if ("2".equals(mWay)) {
			mWay = "二";
		} else if ("3".equals(mWay)) {
			mWay = "三";
		} else if ("4".equals(mWay)) {
			mWay = "四";
		} else if ("5".equals(mWay)) {
			mWay = "五";
		} else if ("6".equals(mWay)) {
			mWay = "六";
		}

		// Worked values: 1-30 gives 1-31, 4-30 gives 5-1, 12-31 gives 1-1, and 5-12 gives 5-13.
		// February is in neither list: a day past its end goes on into March.
		if (month == 2 && day + 1 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// In a 28-day February, 2-28 gives 29 - 28 = 1, so 3-1. In a 29-day February, 2-28
			// does not pass the end and falls to the last branch as 2-29.
			day = day + 1 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			month = 3;
		} else if (day == 30) {
			if (list_big.contains(String.valueOf(month))) {
				day = 31;
			}
			if (list_little.contains(String.valueOf(month))) {
				day = 1;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			}
		} else {
			// The 31st of any month rolls to the 1st of the next, and December rolls to January.
			if (day == 31) {
				day = 1;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else {
				// Any other day adds one in place, including February days before its last.
				day = day + 1;
			}
		}
		return "周" + mWay + month + "-" + day;
	}

	/**
	 * Builds the label for two days ahead in the same format.
	 */
	private String getTheDayData() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		// Shifted by two: today's 6 (Friday) gives 天, and today's 7 gives 一.
		if ("6".equals(mWay)) {
			mWay = "天";
		} else if ("7".equals(mWay)) {
			mWay = "一";
		} else if ("1".equals(mWay)) {
			mWay = "二";
		} else if ("2".equals(mWay)) {
			mWay = "三";
		} else if ("3".equals(mWay)) {
			mWay = "四";
		} else if ("4".equals(mWay)) {
			mWay = "五";
		} else if ("5".equals(mWay)) {
			mWay = "六";
		}

		// Worked values: 6-30 gives 7-2, 12-31 gives 1-2, and 5-12 gives 5-14.
		// February is in neither list: a day past its end goes on into March.
		if (month == 2 && day + 2 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// In a 28-day February, 2-27 gives 29 - 28 = 1, so 3-1, and 2-28 gives 3-2.
			day = day + 2 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			month = 3;
		} else if (day == 30) {
			if (list_big.contains(String.valueOf(month))) {
				// The 30th of a 31-day month lands on the 1st of the next, e.g. 7-30 gives 8-1.
				day = 1;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else if (list_little.contains(String.valueOf(month))) {
				// The 30th of a 30-day month lands on the 2nd of the next, e.g. 9-30 gives 10-2.
				day = 2;

				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			}

		} else {
			if (day == 31) {
				// The 31st lands on the 2nd of the next month, e.g. 1-31 gives 2-2.
				day = 2;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else if (day == 29 && list_little.contains(String.valueOf(month))) {
				day = 1;
				month = month + 1;
			} else {
				day = day + 2;
			}
		}

		return "周" + mWay + month + "-" + day;
	}

	/**
	 * Builds the label for three days ahead; here the date is worked out before the weekday.
	 */
	private String getTheDayData3() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Worked values: 4-28 gives 5-1, 9-29 gives 10-2, 11-30 gives 12-3, 12-31 gives 1-3, and
		// 5-10 gives 5-13.
		// February is in neither list: a day past its end goes on into March.
		if (month == 2 && day + 3 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// In a 28-day February, 2-27 gives 30 - 28 = 2, so 3-2; in a 29-day February, 2-27
			// gives 3-1.
			day = day + 3 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			month = 3;
		} else if (day == 30) {
			if (list_big.contains(String.valueOf(month))) {
				day = 2;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else if (list_little.contains(String.valueOf(month))) {
				day = 3;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			}
		} else {
			if (day == 31) {
				day = 3;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else {
				if (day == 29) {
					// 7-29 gives 8-1, and in the branch below 6-29 gives 7-2.
					if (list_big.contains(String.valueOf(month))) {
						day = 1;
						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 2;
						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 28) {

					// 7-28 stays in its month as 7-31, while 6-28 gives 7-1 below.
					if (list_big.contains(String.valueOf(month))) {
						day = 31;
					} else if (list_little.contains(String.valueOf(month))) {
						day = 1;
						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else {
					// Remaining days, up to the 27th, add three in place.
					day = day + 3;
				}
			}
		}

		// Read from the same unchanged calendar, so the order does not matter. Shifted by three:
		// today's 5 (Thursday) gives 天.
		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		if ("5".equals(mWay)) {
			mWay = "天";
		} else if ("6".equals(mWay)) {
			mWay = "一";
		} else if ("7".equals(mWay)) {
			mWay = "二";
		} else if ("1".equals(mWay)) {
			mWay = "三";
		} else if ("2".equals(mWay)) {
			mWay = "四";
		} else if ("3".equals(mWay)) {
			mWay = "五";
		} else if ("4".equals(mWay)) {
			mWay = "六";
		}
		return "周" + mWay + month + "-" + day;
	}

	/**
	 * Builds the label for four days ahead in the same format.
	 */
	private String getTheDayData4() {
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		// Shifted by four: today's 4 (Wednesday) gives 天.
		if ("4".equals(mWay)) {
			mWay = "天";
		} else if ("5".equals(mWay)) {
			mWay = "一";
		} else if ("6".equals(mWay)) {
			mWay = "二";
		} else if ("7".equals(mWay)) {
			mWay = "三";
		} else if ("1".equals(mWay)) {
			mWay = "四";
		} else if ("2".equals(mWay)) {
			mWay = "五";
		} else if ("3".equals(mWay)) {
			mWay = "六";
		}

		// Worked values: 6-27 gives 7-1, 11-30 gives 12-4, 12-31 gives 1-4, and 5-10 gives 5-14.
		// February is in neither list: a day past its end goes on into March.
		if (month == 2 && day + 4 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// In a 28-day February, 2-26 gives 30 - 28 = 2, so 3-2.
			day = day + 4 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			month = 3;
		} else if (day == 30) {
			if (list_big.contains(String.valueOf(month))) {
				// 7-30 gives 8-3.
				day = 3;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else if (list_little.contains(String.valueOf(month))) {
				day = 4;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			}
		} else {
			if (day == 31) {
				day = 4;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else {
				if (day == 29) {
					if (list_big.contains(String.valueOf(month))) {
						// 7-29 gives 8-2, and in the next branch 6-29 gives 7-3.
						day = 2;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 3;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 28) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-28 gives 8-1, and 6-28 gives 7-2 below.
						day = 1;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 2;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 27) {
					if (list_big.contains(String.valueOf(month))) {
						// 7-27 gives 7-31 in place.
						day = 31;
					} else if (list_little.contains(String.valueOf(month))) {
						day = 1;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}
				} else {
					// Remaining days add four in place.
					day = day + 4;
				}
			}

		}

		return "周" + mWay + month + "-" + day;
	}

	/**
	 * Builds the label for five days ahead in the same format.
	 */
	private String getTheDayData5() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		// Shifted by five: today's 3 (Tuesday) gives 天.
		if ("3".equals(mWay)) {
			mWay = "天";
		} else if ("4".equals(mWay)) {
			mWay = "一";
		} else if ("5".equals(mWay)) {
			mWay = "二";
		} else if ("6".equals(mWay)) {
			mWay = "三";
		} else if ("7".equals(mWay)) {
			mWay = "四";
		} else if ("1".equals(mWay)) {
			mWay = "五";
		} else if ("2".equals(mWay)) {
			mWay = "六";
		}
		// Worked values: 9-26 gives 10-1, 4-30 gives 5-5, 12-31 gives 1-5, and 5-10 gives 5-15.
		// February is in neither list: a day past its end goes on into March.
		if (month == 2 && day + 5 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// In a 28-day February, 2-25 gives 30 - 28 = 2, so 3-2.
			day = day + 5 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			month = 3;
		} else if (day == 30) {
			if (list_big.contains(String.valueOf(month))) {
				// 7-30 gives 8-4.
				day = 4;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else if (list_little.contains(String.valueOf(month))) {
				day = 5;

				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			}

		} else {
			if (day == 31) {
				day = 5;
				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else {

				if (day == 29) {
					if (list_big.contains(String.valueOf(month))) {
						// 7-29 gives 8-3, and 6-29 gives 7-4 below.
						day = 3;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 4;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 28) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-28 gives 8-2, and 6-28 gives 7-3 below.
						day = 2;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 3;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 27) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-27 gives 8-1, and 6-27 gives 7-2 below.
						day = 1;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 2;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 26) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-26 gives 7-31 in place, and 6-26 gives 7-1 below.
						day = 31;
					} else if (list_little.contains(String.valueOf(month))) {
						day = 1;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else {
					// Remaining days add five in place.
					day = day + 5;
				}
			}

		}

		return "周" + mWay + month + "-" + day;

	}

	/**
	 * Builds the label for six days ahead, the last of the seven day buttons.
	 */
	private String getTheDayData6() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		// Shifted by six: today's 2 (Monday) gives 天 for the Sunday six days on.
		if ("2".equals(mWay)) {
			mWay = "天";
		} else if ("3".equals(mWay)) {
			mWay = "一";
		} else if ("4".equals(mWay)) {
			mWay = "二";
		} else if ("5".equals(mWay)) {
			mWay = "三";
		} else if ("6".equals(mWay)) {
			mWay = "四";
		} else if ("7".equals(mWay)) {
			mWay = "五";
		} else if ("1".equals(mWay)) {
			mWay = "六";
		}
		// Worked values: 4-25 gives 5-1, 6-30 gives 7-6, 12-31 gives 1-6, and 5-10 gives 5-16.
		// February is in neither list: a day past its end goes on into March.
		if (month == 2 && day + 6 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// In a 28-day February, 2-25 gives 31 - 28 = 3, so 3-3.
			day = day + 6 - calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			month = 3;
		} else if (day == 30) {
			if (list_big.contains(String.valueOf(month))) {
				// 7-30 gives 8-5.
				day = 5;

				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else if (list_little.contains(String.valueOf(month))) {
				day = 6;

				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			}
		} else {
			if (day == 31) {
				// The 31st lands on the 6th of the next month, e.g. 1-31 gives 2-6.
				day = 6;

				if (month == 12) {
					month = 1;
					year = year + 1;
				} else {
					month = month + 1;
				}
			} else {
				if (day == 29) {
					if (list_big.contains(String.valueOf(month))) {
						// 7-29 gives 8-4, and 6-29 gives 7-5 below.
						day = 4;
						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 5;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 28) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-28 gives 8-3, and 6-28 gives 7-4 below.
						day = 3;
						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 4;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 27) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-27 gives 8-2, and 6-27 gives 7-3 below.
						day = 2;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 3;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 26) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-26 gives 8-1, and 6-26 gives 7-2 below.
						day = 1;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					} else if (list_little.contains(String.valueOf(month))) {
						day = 2;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else if (day == 25) {

					if (list_big.contains(String.valueOf(month))) {
						// 7-25 gives 7-31 in place.
						day = 31;
					} else if (list_little.contains(String.valueOf(month))) {
						day = 1;

						if (month == 12) {
							month = 1;
							year = year + 1;
						} else {
							month = month + 1;
						}
					}

				} else {
					// Remaining days add six in place.
					day = day + 6;
				}
			}

		}

		return "周" + mWay + month + "-" + day;
	}

	@Override
	public void onClick(View v) {
		// Handles only the submit and cancel ids; other views registered with this listener fall
		// through with no effect.
		switch (v.getId()) {
		case R.id.submit:// 确定

			// The checks run in this order, hour first. The first missing choice is reported
			// through AppUtils.showInfo, and the method returns without sending or closing the
			// popup.
			if (time == null) {
				AppUtils.showInfo(mContext, "请选择小时");
				return;
			}

			if (day == null) {
				AppUtils.showInfo(mContext, "请选择日期");
				return;
			}

			if (minute == null) {
				AppUtils.showInfo(mContext, "请选择分钟");
				return;
			}

			// With day 周三5-14, this is that label, a space, the hour button's text, a colon and
			// the minute button's text.
			displayTime = day + " " + time + ":" + minute;

			Message msg = Message.obtain();
			Calendar calendar = Calendar.getInstance();
			// The year comes from the clock at submit time, not from when the popup was built.
			int year = calendar.get(Calendar.YEAR);
			// 去掉开头的“周X”，只留月-日
			String days = day.substring(2, day.length());
			// A label rolled past December into January belongs to the next year.
			if (Integer.parseInt(days.substring(0, days.indexOf("-"))) < calendar.get(Calendar.MONTH) + 1) {
				// Example: a submit in December with a label of 1-3 gives month 1, which is below
				// 12, so the year goes up by one; a label of 12-31 keeps the current year.
				year = year + 1;
			}
			// The same moment with its year in front: <year>-<month>-<day>
			// <time>:<minute>. day.substring(2) works because every day label starts with 周 plus
			// one weekday character.
			datedTime = year + "-" + days + " " + time + ":" + minute;
			// The receiver gets the display string and the dated string joined by one comma, with
			// what set to 1 below.
			msg.obj = displayTime + "," + datedTime;
			msg.what = 1;

			// mHandler is static and read with no null check, so a caller must assign it before
			// the user can submit. The message is queued to that handler, and the popup closes
			// right after.
			mHandler.sendMessage(msg);
			dismiss();

			break;
		case R.id.cancel:// 取消
			// Cancel closes the popup without sending; the chosen day, time and minute stay in the
			// fields.
			dismiss();
			break;
		}
	}

}
