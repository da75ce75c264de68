/*
 * Collects a flight number and lets the user pick a flight time in a popup date picker. Tapping
 * the time row builds the popup, dims the window and registers a date listener with the
 * GlobalController singleton. Confirm, cancel and any other dismiss all pass through
 * closePopupWindow, which undoes the dimming and the registration. The right title button checks
 * that the number is only letters and digits, then returns it to the caller with result code 200
 * under the extra "flightNumber". The picked time is only shown on screen and is not put in the
 * result.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.common.CalendarConfig;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.OnDatePickerChangeListener;
import com.example.yibucar.ui.datecontrol.DatePicker;
import com.example.yibucar.ui.datecontrol.TimePicker;
import com.example.yibucar.utils.AppUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightActivity extends Activity implements OnClickListener {

	private LinearLayout rootContainer;
	private Button rightTitleBar;
	private Button left;
	private TextView titleTextView;
	
	private LinearLayout flightTimeContainer;
	private EditText flightNumberEditText;
	private TextView flightTimeTextView;
	// 选择器控件内容
	private DatePicker datePicker;
	private TextView tv_cancel;
	private TextView tv_ok;
	/**
	 * Captured once when the activity is built and never refreshed, so the year, month and day
	 * read in selectTime are those of creation time.
	 */
	private Calendar calendar = Calendar.getInstance();
	private PopupWindow popupWindow;
	private int currentDay;// 当前日期
	private int selectDay;// 被选中的日期
	private String selectDate;// 被选中的日期---年-月-日

	/**
	 * Hands HOUR_LATE and MINUTE_LATE (0 and 20) to CalendarConfig; selectTime applies the result
	 * to the picker before the popup is shown.
	 */
	public CalendarConfig getAirFlightTimeCalendarConfig()
	{
		return new CalendarConfig(HOUR_LATE, MINUTE_LATE);
	}

	private static final int HOUR_LATE = 0;
	private static final int MINUTE_LATE = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flight);
		initViews();
		

	}

	private void initViews() {
		rootContainer = (LinearLayout) findViewById(R.id.root);

		
		rightTitleBar = (Button) findViewById(R.id.btn_right);
		left=(Button)findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
		// Width in raw pixels, set on the existing LinearLayout params so the button keeps its
		// other layout values.
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
        rightTitleBar.setText("确认");
        rightTitleBar.setTextSize(15);
        rightTitleBar.setBackgroundResource(R.color.touming);
        rightTitleBar.setTextColor(getResources().getColor(R.color.black));
        rightTitleBar.setOnClickListener(this);
        left.setOnClickListener(this);
        
        rightTitleBar.setOnClickListener(this);
        titleTextView=(TextView)findViewById(R.id.title_text);
        titleTextView.setText("航班信息");
        titleTextView.setTextColor(getResources().getColor(R.color.black));
		flightTimeContainer = (LinearLayout) findViewById(R.id.lv_flight_time);
		flightTimeContainer.setOnClickListener(this);
		flightTimeTextView = (TextView) findViewById(R.id.tv_flight_time);
		flightNumberEditText = (EditText) findViewById(R.id.et_fight_number);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_flight_time:
			selectTime();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			submit();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the number at tap time. On a format failure the activity stays open with a toast;
	 * otherwise the result is set before finish so the caller receives it.
	 */
	private void submit() {
		String flightNumber = flightNumberEditText.getText().toString();
		if (!checkFlightNumber(flightNumber)) {
			AppUtils.showInfo(this, "输入的航班号格式不对");
		}else {
			Intent intent = new Intent();
			intent.putExtra("flightNumber", flightNumber);
			// The caller must compare against 200 rather than RESULT_OK (-1) to detect a submitted
			// number.
			setResult(200, intent);
			finish();
		}
	}
	
	private void selectTime() {
		View view = View.inflate(this, R.layout.dialog_select_time, null);
		// Calendar.MONTH is zero-based, so the middle part is one less than the calendar month;
		// the date listener below overwrites this string with whatever the picker reports.
		selectDate = calendar.get(Calendar.YEAR) + "-"
				+ calendar.get(Calendar.MONTH) + "-"// 月份是从0开始的
				+ calendar.get(Calendar.DAY_OF_MONTH);

		selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		TimePicker tp_test = (TimePicker) view.findViewById(R.id.tp_test);
		// Only the date part of the shared dialog layout is used here; the time picker is hidden.
		tp_test.setVisibility(View.GONE);

		datePicker = (DatePicker) view.findViewById(R.id.dp_test);
		datePicker.setCalendarConfig(getAirFlightTimeCalendarConfig());
		tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		// Registered on each open and removed in closePopupWindow, which the confirm button, the
		// cancel button and the dismiss listener all call, so each add is paired with a remove.
		GlobalController.getInstance().addOnDatePickerChangeListener(
				datePickerChangeListener);

		// 创建pop窗口
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 返回键关闭时同样恢复透明度并移除监听
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				closePopupWindow();
			}
		});

		// Dims the activity while the popup is up; closePopupWindow sets alpha back to 1.
		LayoutParams backWindow = getWindow().getAttributes();
		backWindow.alpha = 0.7f;// 设置透明度为0.7
		getWindow().setAttributes(backWindow);

		popupWindow.showAtLocation(rootContainer, Gravity.NO_GRAVITY,
				0, Gravity.END);

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
				// Closing clears only the popup field; datePicker keeps its reference, so reading
				// the chosen item afterwards still works.
				flightTimeTextView.setText(datePicker.getDisplayListItem() + " ");
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});

	}

	OnDatePickerChangeListener datePickerChangeListener = new OnDatePickerChangeListener() {

		@Override
		public void onChange(int year, int month, int day, int day_of_week,
				boolean isNow) {
			// Keeps the latest picker values; the confirm button reads its text straight from
			// datePicker instead.
			selectDay = day;
			selectDate = year + "-" + month + "-" + day;

		}
	};

	/**
	 * Safe to call more than once. The field is nulled before dismiss() because dismiss() fires
	 * the OnDismissListener, which calls back in here. That second call sees null and does
	 * nothing, so alpha is restored and the listener removed only once.
	 */
	private void closePopupWindow() {
		if (popupWindow != null) {
			PopupWindow showing = popupWindow;
			popupWindow = null;
			showing.dismiss();
			LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			// 移除监听
			GlobalController.getInstance().removeOnDatePickerChangeListener(
					datePickerChangeListener);
		}
	}
	
	private boolean checkFlightNumber(String flightNumber) {
		// Matches one or more ASCII letters or digits over the whole string. "CA1234" passes,
		// while an empty field, spaces or a hyphen fail.
		String ePattern = "^[A-Za-z0-9]+$";
		Pattern p = Pattern.compile(ePattern);
		Matcher m = p.matcher(flightNumber);
		return m.matches();
	}
}
