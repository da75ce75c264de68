/*
 * Shows an hour wheel and a minute wheel whose choices are rebuilt whenever the date picker
 * reports a new date, because init registers this view with GlobalController as a date-change
 * listener. For the "now" choice each wheel holds a single entry, the current hour and minute. For
 * today the hours start at the offset calendar's hour and the minutes at its minute rounded down
 * to ten. For other dates all 24 hours and minutes 0 to 50 are offered. Turning the hour wheel on
 * today swaps the minute list, and every wheel or date change reports the selected hour and minute
 * to the OnChangeListener.
 */
package com.example.yibucar.ui.datecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.yibucar.R;
import com.example.yibucar.common.CalendarConfig;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.OnDatePickerChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePicker extends LinearLayout implements
		OnDatePickerChangeListener {
	private WheelView hours;
	private WheelView mins;
	private Context context;
	private static final int HOUR_OF_DAY = 24;
	private static final int MINUTE_OF_HOUR = 60;
	private static final int MINUTE_OF_INTERVAL = 10;
	/**
	 * Shifted by setCalendarConfig and read only in today mode; each setCalendarConfig call adds
	 * its offsets again, so repeated calls pile up.
	 */
	private Calendar calendar = Calendar.getInstance();

	private DateObject dateObject;
	private List<DateObject> hourList = new ArrayList<DateObject>();
	private List<DateObject> minuteList = new ArrayList<DateObject>();

	/**
	 * True only while today mode is shown, so the hour listener rebuilds minutes only then.
	 */
	private boolean isSelectToday = false;

	public TimePicker(Context context) {
		super(context, null);
		init(context);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Calendar.add carries overflow into larger fields, e.g. 14:50 plus 20 minutes becomes 15:10.
	 */
	public void setCalendarConfig(CalendarConfig calendarConfig) {
		if (calendarConfig != null) {
			calendar.add(Calendar.MONTH, calendarConfig.getMonthLate());
			calendar.add(Calendar.DAY_OF_MONTH, calendarConfig.getDayLate());
			calendar.add(Calendar.HOUR_OF_DAY, calendarConfig.getHourLate());
			calendar.add(Calendar.MINUTE, calendarConfig.getMinuteLate());
		}
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_timewheel_layout, this, true);

		hours = (WheelView) view.findViewById(R.id.wheelview_hour);
		hours.setVisibleItems(7);
		hours.setCyclic(false);
		hours.addChangingListener(onHoursChangedListener);

		mins = (WheelView) view.findViewById(R.id.wheelview_minute);
		mins.setVisibleItems(7);
		mins.setCyclic(false);
		mins.addChangingListener(onMinsChangedListener);

		// Fills both lists before anything reads them; the getters index these lists and would
		// fail on an empty one.
		refreshAllAdpaterOfNow(context);
		GlobalController.getInstance().addOnDatePickerChangeListener(this);
	}

	private OnChangeListener onChangeListener;

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	private void change() {
		if (onChangeListener != null) {
			onChangeListener.onChange(getHourOfDay(), getMinute());
		}
	}

	public int getHourOfDay() {
		// Wheel positions index straight into the lists, so each list must match the adapter set
		// on its wheel.
		return hourList.get(hours.getCurrentItem()).getHour();
	}

	public int getMinute() {
		return minuteList.get(mins.getCurrentItem()).getMinute();
	}

	/**
	 * Zero-pads each part, e.g. items "9" and "5" give "09:05"; a blank item gives "".
	 */
	public String getDisplayListItem() {
		String hour = hourList.get(hours.getCurrentItem()).getReturnItem();
		String min = minuteList.get(mins.getCurrentItem()).getReturnItem();
		if (hour.trim().isEmpty() || min.trim().isEmpty())
			return "";
		return new StringBuilder(formateTimeNumber(hour)).append(":")
				.append(formateTimeNumber(min)).toString();
	}

	// Wheel changed listeners
	private OnWheelChangedListener onHoursChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (isSelectToday) {
				// In today mode position 0 is the calendar's own hour, whose minutes must start at
				// the rounded-down minute; later hours start at 0.
				if (newValue == 0) {
					refreshMinuteAdapterOfCurrentHour();
				} else {
					refreshMinuteAdapterOtherHour();
				}
			}
			change();
		}
	};
	private OnWheelChangedListener onMinsChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			change();
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onChange(int year, int month, int day, int day_of_week,
			boolean isNow) {
		// Cleared before the wheels are reset, so a reset never triggers a minute rebuild for the
		// previous day.
		isSelectToday = false;
		hours.setCurrentItem(0);
		mins.setCurrentItem(0);
		if (isNow) {
			refreshAllAdpaterOfNow(context);
		} else if (day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
				&& month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
			isSelectToday = true;
			refreshAllAdpaterOfToday();
		} else {
			refreshAllAdapterOtherDate();
		}
		change();
	}

	public void refreshAllAdpaterOfNow(Context context) {
		hourList.clear();
		minuteList.clear();
		// Uses a fresh Calendar, so the setCalendarConfig offsets do not apply here.
		int hour = (Calendar.getInstance()).get(Calendar.HOUR_OF_DAY);
		int minute = (Calendar.getInstance()).get(Calendar.MINUTE);

		// -1 marks the unused field of each entry.
		hourList.add(new DateObject(hour, -1, true, true));
		minuteList.add(new DateObject(-1, minute, false, true));

		hours.setViewAdapter(new StringWheelAdapter(context, hourList));
		mins.setViewAdapter(new StringWheelAdapter(context, minuteList));
	}

	public void refreshAllAdpaterOfToday() {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// E.g. a calendar time of 14:37 gives hours 14 to 23 and minutes 30, 40, 50.
		minute = formateMinute(minute);
		refreshAllAdpater(hour, minute);
	}

	public void refreshAllAdapterOtherDate() {
		int hour = 0;
		int minute = 0;
		refreshAllAdpater(hour, minute);
	}

	public void refreshAllAdpater(int hour, int minute) {
		hourList.clear();
		minuteList.clear();
		// The hour comes from Calendar.HOUR_OF_DAY (0 to 23), so at least one hour entry is always
		// added.
		for (int i = hour; i < HOUR_OF_DAY; i++) {
			dateObject = new DateObject(i, -1, true, false);
			hourList.add(dateObject);
		}
		// Starting at 0 gives six entries (0, 10, ..., 50); the start is always below 60, so the
		// list is never empty.
		for (int j = minute; j < MINUTE_OF_HOUR; j += MINUTE_OF_INTERVAL) {
			dateObject = new DateObject(-1, j, false, false);
			minuteList.add(dateObject);
		}
		hours.setViewAdapter(new StringWheelAdapter(context, hourList));
		mins.setViewAdapter(new StringWheelAdapter(context, minuteList));
	}

	private int formateMinute(int minute) {
		// Integer division floors to the interval: 37 / 10 * 10 = 30.
		return (minute / MINUTE_OF_INTERVAL) * MINUTE_OF_INTERVAL;
	}

	private void refreshMinuteAdapterOfCurrentHour() {
		int minute = calendar.get(Calendar.MINUTE);
		minute = formateMinute(minute);
		refreshMinuteAdapter(minute);
	}

	private void refreshMinuteAdapterOtherHour() {
		int minute = 0;
		refreshMinuteAdapter(minute);
	}

	/**
	 * Only the minute list is replaced; the hour wheel and its list stay as they are.
	 */
	private void refreshMinuteAdapter(int minute) {
		minuteList.clear();
		for (int j = minute; j < MINUTE_OF_HOUR; j += MINUTE_OF_INTERVAL) {
			dateObject = new DateObject(-1, j, false, false);
			minuteList.add(dateObject);
		}
		mins.setViewAdapter(new StringWheelAdapter(context, minuteList));
	}

	private String formateTimeNumber(String time) {
		String temp = "";
		if (time != null && !time.isEmpty()) {
			temp = time.trim();
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
		}
		return temp;
	}

	public interface OnChangeListener {
		public void onChange(int hourOfDay, int minute);
	}

}
