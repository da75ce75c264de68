package com.example.yibucar.ui.datecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.yibucar.R;
import com.example.yibucar.common.CalendarConfig;
import com.example.yibucar.common.GlobalController;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @ClassName: DatePicker
 * @Description: 日期选择控件
 */
public class DatePicker extends LinearLayout {
	/** 1：获取当前的年份,月份,日期 */
	private Calendar calendar = Calendar.getInstance();// 获取当前的日期

	/** 1：设置控件内的组件 */
	// 日期WheelView
	private WheelView days;// 一周7天
	private ArrayList<DateObject> dateList;
	private DateObject dateObject;

	/** 1:构造Wheelview的监听类 */
	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			/** 1:数据显示 */
			change(newValue == 0);

		}
	};

	public DatePicker(Context context) {
		super(context, null);
		init(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	/**
	* @Description: 通过计时器配置初始化日期选择的开始位置
	*/
	public void setCalendarConfig(CalendarConfig calendarConfig){
		// A null config leaves the calendar unchanged. The adds are applied in order and Calendar
		// carries overflow forward, so 23:50 plus 20 minutes moves to the next day. The seven days
		// after "现在" are then built again from the shifted calendar.
		if(calendarConfig != null){
		calendar.add(Calendar.MONTH, calendarConfig.getMonthLate());
		calendar.add(Calendar.DAY_OF_MONTH, calendarConfig.getDayLate());
		calendar.add(Calendar.HOUR_OF_DAY, calendarConfig.getHourLate());
		calendar.add(Calendar.MINUTE, calendarConfig.getMinuteLate());
		dateList.subList(1, dateList.size()).clear();
		for (int i = 0; i < 7; i++) {
			dateList.add(new DateObject(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH) + i, calendar.get(Calendar.DAY_OF_WEEK) + i, false));
		}
		}
	}
	
	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_datewheel_layout, this, true);

		/** 1:获取需要用户控制的信息 */
		int year = calendar.get(Calendar.YEAR);// 当前的年份
		// Calendar.MONTH counts from 0, so 1 is added to get 1..12 for DateObject.
		int month = calendar.get(Calendar.MONTH) + 1;// 当前的月份
		int day = calendar.get(Calendar.DAY_OF_MONTH); // 当前的日期
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK); // 当前的星期

		dateList = new ArrayList<DateObject>();
		// 首先添加一个"现在"
		dateList.add(newDateNowObject());
		/** 1:构造完日期控件 */
		for (int i = 0; i < 7; i++) {
			// day + i may run past the month end and weekDay + i past 7. DateObject rolls both
			// over.
			dateObject = new DateObject(year, month, day+i, weekDay + i, false);
			dateList.add(dateObject);
		}
		days = (WheelView) view.findViewById(R.id.wheelview_date);
		days.setViewAdapter(new StringWheelAdapter(context, dateList));
		days.setVisibleItems(7);
		days.setCyclic(false);// 不循环
		days.addChangingListener(onDaysChangedListener);
	}

	/**
	 * @Description: 将当前日期设置到一个特殊的dateObject的WheelView中
	 * @return
	 * @return: DateObject
	 */
	public DateObject newDateNowObject() {
		/** 1:获取当前系统时间 */
		Calendar calendarNow = Calendar.getInstance();
		/** 2:将时间转换成需要的转换格式 */
		int yearNow = calendarNow.get(Calendar.YEAR);
		int monNow = calendarNow.get(Calendar.MONTH) + 1;
		int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
		int weekNow = calendarNow.get(Calendar.DAY_OF_WEEK);

		/** 3:设置当前控件的希望获得的信息 */
		return new DateObject(yearNow, monNow, dayNow, weekNow, true);
	}

	/**
	 * @Title: getDisplayListItem
	 * @Description: 获取选择日期 listItem
	 * @return
	 * @return: String
	 */
	public String getDisplayListItem() {
		// At index 0 this returns "现在"; for other rows it returns the same text as the list row.
		return dateList.get(days.getCurrentItem()).getReturnItem();
	}

	/**
	 * @Title: change
	 * @Description: 选中项改变
	 * @return: void
	 */
	private void change(boolean isNow) {
		// Passes the selected item's year, month, day and week to the global controller.
		GlobalController.getInstance().notifyDatePickerChanged(dateList.get(days.getCurrentItem()).getYear(),
				dateList.get(days.getCurrentItem()).getMonth(), dateList.get(days.getCurrentItem()).getDay(),
				dateList.get(days.getCurrentItem()).getWeek(), isNow);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
