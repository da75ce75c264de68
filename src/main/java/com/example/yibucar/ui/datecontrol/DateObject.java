package com.example.yibucar.ui.datecontrol;

import java.util.Calendar;

/**
 * @ClassName: DateObject
 * @Description: 作为DatePicker的WheelView的Item的元素
 * 
 */
public class DateObject {
	private int year;
	private int month;
	private int day;
	private int week;
	private int hour;		// 小时
	private int minute;		// 分钟
	private String listItem;
	private String returnItem;

	/**
	 * DateObject构造.
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @param week
	 *            星期几,1-日,2-一等
	 * @param isNow
	 *            是否是当前时间
	 */
	public DateObject(int year, int month, int day, int week, boolean isNow) {
		this.year = year;
		Calendar cal = Calendar.getInstance();

			// The day is checked against the length of the current month, not the month passed in.
			// In a 30-day month, day 32 becomes month + 1, day 2; day 30 is kept. December rolls
			// into January of the next year.
			if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				this.month = month % 12 + 1;
				this.year = month == 12 ? year + 1 : year;
				this.day = day % cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			} else {
				this.month = month;
				this.day = day;
			}
		// Wraps week into 1..7 with 7 in place of 0. For example 6 + 3 = 9 gives 2 (周一) and 14
		// gives 7 (周六).
		this.week = week % 7 == 0 ? 7 : week % 7;

		/** 1:将此类对象当做集合中的元素 */
		if (isNow) {
			listItem = "   现在   ";
			/** 1:返回给服务器端的信息 */
			returnItem = "现在";
		} else {
			// Only the day of month is compared with today, so the month is not checked.
			if (this.day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
				listItem = "今天 " + String.format("%02d", this.month) + "-" + String.format("%02d", this.day);
				returnItem = listItem;
			} else {
				listItem = getDayOfWeekCN(this.week) + " " + String.format("%02d", this.month) + "-" + 
						String.format("%02d", this.day);
				returnItem = listItem;

			}
		}

	}

	/**
	 * @Description: 通过时或分我创建一个item
	 * @param hour
	 * @param minute
	 * @param isHourType
	 * @param isNow
	 */
	public DateObject(int hour, int minute, boolean isHourType, boolean isNow) {
		// Builds either an hour item or a minute item. The value not used by that type stays 0.
		if (isHourType) {
			// 若传过来都是-1，则什么也不会干
			if (hour == -1)
				return;
			// Only values above 24 wrap: 25 becomes 1, 24 stays 24. Minutes work the same way with
			// 60.
			if (hour > 24)
				this.hour = hour % 24;
			else
				this.hour = hour;
			// The "now" item shows dashes and sends an empty returnItem.
			if (isNow) {
				listItem = "  - -  ";
				returnItem = "";
			} else {
				listItem = this.hour + "时";
				returnItem = this.hour + "";
			}
		} else {
			if (minute == -1)
				return;
			if (minute > 60)
				this.minute = minute % 60;
			else
				this.minute = minute;
			if (isNow) {
				listItem = "  - -  ";
				returnItem = "";
			} else {
				listItem = this.minute + "分";
				returnItem = this.minute + "";
			}
		}
	}

	/**
	 * @Description: 返回小时信息
	 * @return
	 * @return: int
	 */
	public int getHour() {
		return hour;
	}

	/**
	 * @Description: 设置小时信息
	 * @param hour
	 * @return: void
	 */
	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	/**
	 * 获取week.
	 * 
	 * @return week
	 */
	public int getWeek() {
		return week;
	}

	/**
	 * 数据设置week.
	 * 
	 * @param week
	 *            需要设置的week
	 */
	public void setWeek(int week) {
		this.week = week;
	}

	/**
	 * 获取year.
	 * 
	 * @return year
	 */
	public int getYear() {
		return year;
	}

	/**
	 * 数据设置year.
	 * 
	 * @param year
	 *            需要设置的year
	 */
	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * 获取month.
	 * 
	 * @return month
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * 数据设置month.
	 * 
	 * @param month
	 *            需要设置的month
	 */
	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * 获取day.
	 * 
	 * @return day
	 */
	public int getDay() {
		return day;
	}

	/**
	 * 数据设置day.
	 * 
	 * @param day
	 *            需要设置的day
	 */
	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * 获取listItem.
	 * 
	 * @return listItem
	 */
	public String getListItem() {
		return listItem;
	}

	/**
	 * 数据设置listItem.
	 * 
	 * @param listItem
	 *            需要设置的listItem
	 */
	public void setListItem(String listItem) {
		this.listItem = listItem;
	}

	/**
	 * 获取returnItem.
	 * 
	 * @return returnItem
	 */
	public String getReturnItem() {
		return returnItem;
	}

	/**
	 * 数据设置returnItem.
	 * 
	 * @param returnItem
	 *            需要设置的returnItem
	 */
	public void setReturnItem(String returnItem) {
		this.returnItem = returnItem;
	}

	/**
	 * 实现星期数字到中文的转换.
	 * 
	 * @param week
	 *            星期 1-7
	 * @return 周几或者 null
	 */
	public static String getDayOfWeekCN(int week) {
		// Uses the numbering of Calendar.DAY_OF_WEEK, where 1 is Sunday. Any value outside 1..7
		// returns null.
		String result = null;
		switch (week) {
		case 1:
			result = "周日";
			break;
		case 2:
			result = "周一";
			break;
		case 3:
			result = "周二";
			break;
		case 4:
			result = "周三";
			break;
		case 5:
			result = "周四";
			break;
		case 6:
			result = "周五";
			break;
		case 7:
			result = "周六";
			break;
		default:
			break;
		}
		return result;
	}

}
