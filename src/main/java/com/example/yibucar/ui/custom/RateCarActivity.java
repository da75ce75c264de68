/*
 * Collects a car-rental request: pickup time, number of days, city, and either a store or a
 * delivery address. It then hands the request to the vehicle choice screen. Each pick writes both
 * a TextView and the shared rateCarReqBean; goSelectCar checks the texts before sending, and the
 * bean carries the values onward. Time and days are chosen in bottom popups that dim the window,
 * and after either is confirmed calculateBackCarTime fills the return time once both exist. A
 * single location fix at start sets the city and a default delivery address, and the store and
 * address pickers report back through onActivityResult.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.RateCarReqBean;
import com.example.yibucar.common.CalendarConfig;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.NumberConfig;
import com.example.yibucar.common.OnDatePickerChangeListener;
import com.example.yibucar.ui.DefaultAddressActivity;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.datecontrol.DatePicker;
import com.example.yibucar.ui.datecontrol.NumberPicker;
import com.example.yibucar.ui.datecontrol.TimePicker;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.LocationTask;
import com.example.yibucar.utils.OnLocationGetListener;
import com.example.yibucar.utils.PositionEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 租车
 */
public class RateCarActivity extends Activity implements View.OnClickListener,
		OnLocationGetListener {

	/** 提车时间选择 **/
	private LinearLayout takeCarContainer;
	private TextView takeTimeTextView;
	/** 租车时长选择 **/
	private LinearLayout howLongContainer;
	private TextView howLongTextView;
	/** 还车时间显示 **/
	private TextView backCarTimeTextView;
	/** 城市选择 **/
	private LinearLayout cityContainer;
	private TextView cityTextView;
	/** 可选图标切换 **/
	private CheckBox toggleCheckBox;
	/** 门店名称 **/
	private LinearLayout carStoreContainer;
	private TextView storeNameTextView;
	/** 取车地址 **/
	private LinearLayout carTakeAddressContainer;
	private TextView takeAddressTextView;
	/** 所选门店的地址和坐标、送车地址的坐标：下单时按取车方式写入请求 **/
	private String storeAddress, storeAddressXY, takeAddressXY;

	protected LinearLayout rootContainer;
	private Button selectCarButton;

	private PopupWindow popupWindow;

	/** 天数最大值 **/
	private static final int MAX_NUMBER = 30;
	/** 天数最小值 **/
	private static final int MIN_NUMBER = 1;
	/**
	 * Step and unit for the day picker in selectHowTime; UNIT also ends the shown duration text.
	 */
	private static final int STEP_NUMBER = 1;
	private static final String UNIT = "天";

	/** 选时时间——提车 **/
	private static final int HOUR_LATE = 24;
	/**
	 * With HOUR_LATE, this builds the CalendarConfig given to both pickers in selectTime.
	 */
	private static final int MINUTE_LATE = 0;

	/**
	 * "Now" in the time dialog, read again each time the dialog opens.
	 */
	private Calendar calendar = Calendar.getInstance();

	private TextView okTextView;
	private TextView cancelTextView;
	private NumberPicker numberPicker;
	/**
	 * Days picked in the duration popup. It is reset to 1 each time that popup opens and is kept
	 * current by numberPickerChangeListener.
	 */
	private int timeNumber = 1;

	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * selectDate holds y-M-d text and selectTime holds H:mm text; on OK they are joined into the
	 * request's use-car time.
	 */
	private String selectDate;
	/**
	 * The current* fields hold the clock at the moment the time dialog opened. The select* fields
	 * start equal to them and follow the pickers, and the OK check compares the two sets.
	 */
	private int currentDay;
	private int currentHour;
	private int currentMinute;
	private int selectDay;
	private int selectHour;
	private int selectMinute;
	private String selectTime;

	private String currentCity;

	/** 租车请求实体 **/
	private RateCarReqBean rateCarReqBean = new RateCarReqBean();
	/**
	 * Supplies user_name and user_phone for the request's contact fields in goSelectCar.
	 */
	private SharedPreferences userSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ratecar);
		userSharedPreferences = getSharedPreferences("userinfos",
				MODE_PRIVATE);
		initView();
		// The listener is set before the single locate starts, so the fix is delivered to
		// onLocationGet.
		LocationTask.getInstance(getApplicationContext())
				.setOnLocationGetListener(this);
		LocationTask.getInstance(getApplicationContext()).startSingleLocate();
	}

	/** 初始化视图 **/
	private void initView() {
		// 初始化头部区域
		initTitleContainer();
		// 初始化身体区域
		initBody();
	}

	/** 初始化头部区域 **/
	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar = (Button) findViewById(R.id.btn_right);
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		// The cast requires the button's parent to be a LinearLayout; width 180 is in pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
		rightTitleBar.setText("计费规则");
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(this.getResources().getColor(R.color.white));
		leftTitleBar.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("租车");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
	}

	/** 初始化身体区域 **/
	private void initBody() {
		rootContainer = (LinearLayout) findViewById(R.id.root);
		takeCarContainer = (LinearLayout) findViewById(R.id.layout_sub_time);
		takeTimeTextView = (TextView) findViewById(R.id.tv_subscripe_time);
		howLongContainer = (LinearLayout) findViewById(R.id.layout_how_time);
		howLongTextView = (TextView) findViewById(R.id.tv_how_hour);
		backCarTimeTextView = (TextView) findViewById(R.id.tv_back_time);
		cityContainer = (LinearLayout) findViewById(R.id.layout_city);
		cityTextView = (TextView) findViewById(R.id.tv_city);
		toggleCheckBox = (CheckBox) findViewById(R.id.cb_car_tab);

		carStoreContainer = (LinearLayout) findViewById(R.id.layout_take_store);
		storeNameTextView = (TextView) findViewById(R.id.tv_store_name);
		carTakeAddressContainer = (LinearLayout) findViewById(R.id.layout_take_address);
		takeAddressTextView = (TextView) findViewById(R.id.tv_take_address);
		selectCarButton = (Button) findViewById(R.id.btn_sub_scribe);

		takeCarContainer.setOnClickListener(this);
		howLongContainer.setOnClickListener(this);
		cityContainer.setOnClickListener(this);
		selectCarButton.setOnClickListener(this);

		toggleCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// takeWay 2 means delivery and shows the address row; 1 means store pickup
						// and shows the store row. RateCarSubmitActivity labels the same two
						// codes.
						if (isChecked) {
							rateCarReqBean.setTakeWay(2);
							carStoreContainer.setVisibility(View.GONE);
							carTakeAddressContainer.setVisibility(View.VISIBLE);
						} else {
							rateCarReqBean.setTakeWay(1);
							carStoreContainer.setVisibility(View.VISIBLE);
							carTakeAddressContainer.setVisibility(View.GONE);
						}
					}
				});

		carStoreContainer.setOnClickListener(this);
		carTakeAddressContainer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_sub_time:
			// 选择提车时间
			selectTime();
			break;
		case R.id.btn_sub_scribe:
			// 选择车辆
			goSelectCar();
			break;
		case R.id.layout_how_time:
			// 选择租车时长
			selectHowTime();
			break;
		case R.id.btn_left:
			// 返回
			finish();
			break;
		case R.id.layout_take_store: {// 根据城市查询当地取车地址
			Intent intent = new Intent(this, CarStoreActivity.class);
			intent.putExtra("city", currentCity);
			// onActivityResult switches on the result code, not this request code, so the store
			// screen must also return 201 as its result code.
			startActivityForResult(intent, 201);
			break;
		}
		case R.id.layout_take_address:
			// Opens the address picker only when a city is known. Flag 2 is sent so the result
			// handler can check for it.
			if ((takeAddressTextView.getText().toString() != null)
					&& (currentCity != null)) {
				Intent intent = new Intent(this, DefaultAddressActivity.class);
				intent.putExtra("City", currentCity);
				intent.putExtra("flag", "2");
				// As with 201, the picker must return 998 as its result code for the address to be
				// applied.
				startActivityForResult(intent, 998);
			} else {
				AppUtils.showInfo(this, "当前城市定位失败");
			}
			break;
		default:
			break;
		}
	}

	/** 选择车辆 **/
	private void goSelectCar() {
		// Checks run in this order: city, time, duration, then address or store depending on the
		// toggle. The first failure shows a message and stops. The start site is the one the
		// toggle shows, whichever was picked last.
		if (currentCity == null || currentCity.isEmpty()) {
			AppUtils.showInfo(this, "定位失败，请检查网络");
			return;
		}
		if (takeTimeTextView.getText().toString().isEmpty()) {
			AppUtils.showInfo(this, "请选择用车时间");
			return;
		}
		if (howLongTextView.getText().toString().isEmpty()) {
			AppUtils.showInfo(this, "请选择用车时长");
			return;
		}

		if (toggleCheckBox.isChecked()) {
			if (takeAddressTextView.getText().toString().isEmpty()) {
				AppUtils.showInfo(this, "请选择送车地址");
				return;
			}
			rateCarReqBean.setStartSite(takeAddressTextView.getText().toString());
			rateCarReqBean.setStartSiteXY(takeAddressXY);
		} else {
			if (storeNameTextView.getText().toString().isEmpty()) {
				AppUtils.showInfo(this, "请选择门店");
				return;
			}
			rateCarReqBean.setStartSite(storeAddress);
			rateCarReqBean.setStartSiteXY(storeAddressXY);
		}

		// A missing name or phone becomes an empty string in the request.
		rateCarReqBean.setLinkName(userSharedPreferences.getString("user_name",
				""));
		rateCarReqBean
				.setLlinkPhone(userSharedPreferences.getString("user_phone", ""));

		Intent intent = new Intent(this, DirectElectionActivity.class);
		intent.putExtra("action", "RATE_CAR");
		// subscripeTime carries the rental days, and the whole bean travels as the serializable
		// SubscripeBean extra.
		intent.putExtra("subscripeTime", rateCarReqBean.getHowLong());
		Bundle bundle = new Bundle();
		bundle.putSerializable("SubscripeBean", rateCarReqBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/****************************************************
	 * 选择用车时间
	 ****************************************************/
	@SuppressWarnings("deprecation")
	private void selectTime() {
		View view = View.inflate(this, R.layout.dialog_select_time, null);
		// "Now" is read each time the dialog opens, so the past-time check is not left behind.
		calendar = Calendar.getInstance();

		// Calendar months start at 0, hence the +1. Single-digit months and days are not zero
		// padded, and SimpleDateFormat still parses them in calculateBackCarTime.
		selectDate = new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("-").append(calendar.get(Calendar.MONTH) + 1)
				.append("-").append(calendar.get(Calendar.DAY_OF_MONTH))
				.toString();

		selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
		selectHour = currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		// Minutes below 10 get a leading zero, such as 9:05; hours are not padded.
		selectTime = new StringBuilder().append(currentHour).append(":")
				.append(currentMinute < 10 ? "0" + currentMinute : currentMinute)
				.toString();

		datePicker = (DatePicker) view.findViewById(R.id.dp_test);
		datePicker.setCalendarConfig(getSubscripeTimeCalendarConfig());

		timePicker = (TimePicker) view.findViewById(R.id.tp_test);
		okTextView = (TextView) view.findViewById(R.id.tv_ok);
		cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);

		// This listener is registered globally and removed when the popup is dismissed, by the
		// buttons, the back key or an outside touch.
		GlobalController.getInstance().addOnDatePickerChangeListener(
				datePickerChangeListener);
		timePicker.setOnChangeListener(timePickerChangeListener);

		timePicker.setCalendarConfig(getSubscripeTimeCalendarConfig());

		// Focusable, so the popup takes key input such as back. Any dismissal runs onPopupDismiss.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(onPopupDismiss);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity while the popup is shown. onPopupDismiss restores alpha to 1.
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);

		okTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a same-day pick is checked: an earlier hour, or the same hour with earlier
				// minutes, shows a toast and keeps the popup open. For example, if the dialog
				// opened at 14:30, then 14:20 today fails while 15:00 today or any other day
				// passes. Days are compared by day of month only.
				boolean isValid = false;
				if (selectDay == currentDay) {
					if (selectHour < currentHour) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT);
						toast.show();
					} else if (selectHour == currentHour
							&& selectMinute < currentMinute) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						isValid = true;
						closePopupWindow();
					}
				} else {
					isValid = true;
					closePopupWindow();
				}
				if (isValid) {
					// The request gets the machine form built from selectDate and selectTime,
					// while the TextView shows the pickers' display texts.
					rateCarReqBean.setUseCarTime(new StringBuilder()
							.append(selectDate).append(" ").append(selectTime)
							.toString());
					// If the time picker has no display text, only the date text is shown.
					if (timePicker.getDisplayListItem().trim().isEmpty()) {
						takeTimeTextView.setText(new StringBuilder().append(
								datePicker.getDisplayListItem()).append(" ")
								.toString());
					} else {
						takeTimeTextView.setText(new StringBuilder()
								.append(datePicker.getDisplayListItem())
								.append(" ")
								.append(timePicker.getDisplayListItem())
								.append(" ").toString());
					}
					// Recomputes the return time; this does nothing until a duration has also been
					// chosen.
					calculateBackCarTime();
				}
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
		// Does nothing if no popup is showing. popupWindow is set to null, so later calls also do
		// nothing until a new popup is built.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			// Dismissing also runs onPopupDismiss, so these two steps repeat with the same values.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			GlobalController.getInstance().removeOnDatePickerChangeListener(
					datePickerChangeListener);
		}
	}

	/** However a popup closes, the dimming and the date listener go with it. **/
	private final PopupWindow.OnDismissListener onPopupDismiss = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			GlobalController.getInstance().removeOnDatePickerChangeListener(
					datePickerChangeListener);
		}
	};

	/**
	 * Keeps timeNumber in step with the picker. If the picker is not moved, OK uses the reset
	 * value 1.
	 */
	NumberPicker.OnChangeListener numberPickerChangeListener = new NumberPicker.OnChangeListener() {
		@Override
		public void onChange(int number) {
			timeNumber = number;
		}
	};

	/**
	 * Registered on GlobalController only while the time popup is open; it stores the picked day
	 * and the date parts as received.
	 */
	OnDatePickerChangeListener datePickerChangeListener = new OnDatePickerChangeListener() {

		@Override
		public void onChange(int Year, int Month, int day, int day_of_week,
				boolean isNow) {
			selectDay = day;
			selectDate = new StringBuilder().append(Year).append("-")
					.append(Month).append("-").append(day).toString();
		}
	};

	/**
	 * Uses the same minute padding as selectTime, so both produce H:mm text.
	 */
	TimePicker.OnChangeListener timePickerChangeListener = new TimePicker.OnChangeListener() {
		@Override
		public void onChange(int Hour, int minute) {
			selectTime = new StringBuilder()
					.append(Hour)
					.append(":")
					.append(minute < 10 ? ("0" + minute) : minute).toString();
			selectHour = Hour;
			selectMinute = minute;
		}
	};

	/****************************************************
	 * 选择租车时长
	 ****************************************************/
	@SuppressWarnings("deprecation")
	private void selectHowTime() {
		// Reset to 1, matching MIN_NUMBER, so an earlier pick that was cancelled does not carry
		// over.
		timeNumber = 1;
		View view = View.inflate(this, R.layout.dialog_time_number, null);
		numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
		numberPicker.setNumberConfig(new NumberConfig(MIN_NUMBER, MAX_NUMBER,
				STEP_NUMBER, UNIT));
		numberPicker.setOnChangeListener(numberPickerChangeListener);

		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(onPopupDismiss);

		okTextView = (TextView) view.findViewById(R.id.tv_ok);
		cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);

		okTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes first, then shows the text "N 天", stores N as howLong, and recomputes the
				// return time.
				closePopupWindow();
				howLongTextView.setText(new StringBuilder()
						.append(timeNumber).append(" ").append(UNIT).toString());
				rateCarReqBean.setHowLong(timeNumber);
				calculateBackCarTime();
			}
		});

		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
	}

	/** 计算还车时间 **/
	private void calculateBackCarTime() {
		// Both texts must be filled; calling this after either pick lets whichever comes second
		// produce the result.
		if (takeTimeTextView.getText().toString().isEmpty()
				|| howLongTextView.getText().toString().isEmpty()) {
			return;
		}

		String useCarTime = rateCarReqBean.getUseCarTime();
		// A howLong of -1 counts as not set.
		if (useCarTime.isEmpty() || rateCarReqBean.getHowLong() == -1) {
			return;
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date useDateTime = format.parse(useCarTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(useDateTime);
			// Adds calendar days at the same clock time, so a start on the 30th plus 3 days rolls
			// into the next month. The result is printed zero padded.
			calendar.add(Calendar.DAY_OF_MONTH, rateCarReqBean.getHowLong());
			backCarTimeTextView.setText(format.format(calendar.getTime()));
		} catch (ParseException e) {
			// On a parse failure a message is shown and the return time stays as it was.
			AppUtils.showInfo(this, "时间格式错误");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker returns no data and is ignored here.
		if (data == null) {
			return;
		}

		switch (resultCode) {
		case 201: {// 门店自提地址
			String storeName = data.getExtras().getString("storeName");
			String storeAddress = data.getExtras().getString("storeAddress");
			String storeLatLonXY = data.getExtras().getString("storeLatLonXY");
			// Keeping the store address and coordinates in fields lets goSelectCar use the store
			// again if the toggle is switched back later.
			rateCarReqBean.setStartSite(this.storeAddress = storeAddress);
			rateCarReqBean.setStartSiteXY(storeAddressXY = storeLatLonXY);
			storeNameTextView.setText(storeName);
			break;
		}
		case 998: {// 快速获取地址
			// Applied only when the picker returns flag 2 and list set to "list".
			if (data.getStringExtra("flag").equals("2")
					&& data.getStringExtra("list").equals("list")) {
				// The address text is not kept in a field; goSelectCar reads it back from
				// takeAddressTextView.
				rateCarReqBean.setStartSite(data.getStringExtra("EndSites"));
				rateCarReqBean.setStartSiteXY(takeAddressXY = data.getExtras().getString("EndSitesXY"));
				takeAddressTextView.setText(rateCarReqBean.getStartSite());
			}
			break;
		}
		default:
			break;
		}

	}

	/** 获取提车时间的配置信息 **/
	private CalendarConfig getSubscripeTimeCalendarConfig() {
		return new CalendarConfig(HOUR_LATE, MINUTE_LATE);
	}

	@Override
	public void onLocationGet(PositionEntity entity) {
		// A location fix also makes the located address the delivery address, shown and ordered.
		currentCity = entity.city;
		cityTextView.setText(currentCity);
		takeAddressTextView.setText(entity.address);
		rateCarReqBean.setStartSite(entity.address);
		// Coordinates are kept as "latitude,longitude" text in takeAddressXY, the value the
		// delivery branch of goSelectCar sends.
		rateCarReqBean.setStartSiteXY(takeAddressXY = entity.latitue + "," + entity.longitude);
	}

	/**
	 * Reverse-geocode results are ignored.
	 */
	@Override
	public void onRegecodeGet(PositionEntity entity) {

	}

}
