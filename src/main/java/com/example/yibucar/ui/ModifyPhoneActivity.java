/*
 * Two-step screen for changing the account phone number. The user enters the current number and
 * requests an SMS code, which starts a 60-second resend countdown. "Next" works only after a code
 * response has arrived whose phone matches the entered number; it then swaps the old-number views
 * for the new-number ones. Submitting sends the user id, the new number and the entered code, and
 * on success the screen returns result code 10000 with the new number under "newPhone" and
 * finishes.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.LoginBean;
import com.example.yibucar.bean.LoginResBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.DataUtil;
import com.example.yibucar.utils.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhoneActivity extends Activity implements OnClickListener {
	private Button left;
	private View titleContainer;
	private TextView titleTextView;
	private TextView tv_chage_phone;
	private Button btn_chage_yan;
	private TextView tv_chage_yan;
	private Button okButton;

	private LinearLayout oldPhoneContainer;
	private LinearLayout getCodeContainer;
	private LinearLayout nextContainer;
	private Button nextButton;
	private LinearLayout newPhoneContainer;
	private EditText newPhoneEditText;
	private LinearLayout okContainer;
	/**
	 * Set by codeCallback from any non-null code response, successful or not. Null means no code
	 * response yet, which blocks the next step.
	 */
	private LoginResBean mloginres = null;
	private SharedPreferences prefers;
	/**
	 * A single timer per activity, reused for every countdown and cancelled in onDestroy.
	 */
	private Timer timer = new Timer();
	/**
	 * Seconds left in the countdown; startCountdown sets it to 60 before every run.
	 */
	private int time = 120;
	private TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_phone);
		initViews();

	}

	private LoadingDialog loadingDialog;

	private void initViews() {

		prefers = getSharedPreferences("userinfos", MODE_PRIVATE);

		loadingDialog = new LoadingDialog(ModifyPhoneActivity.this, "正在更改中...");
		left = (Button) findViewById(R.id.btn_left);
		Button right = (Button) findViewById(R.id.btn_right);
		right.setVisibility(View.INVISIBLE);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);
		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.texttitles);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("修改手机号码");
		titleTextView.setTextColor(getResources().getColor(R.color.apply));
		tv_chage_phone = (TextView) findViewById(R.id.tv_chage_phone);
		tv_chage_yan = (TextView) findViewById(R.id.tv_chage_yan);
		btn_chage_yan = (Button) findViewById(R.id.btn_chage_yan);
		btn_chage_yan.setOnClickListener(this);
		oldPhoneContainer = (LinearLayout) findViewById(R.id.layout_input_o_phone);
		getCodeContainer = (LinearLayout) findViewById(R.id.layout_input_code);
		nextContainer = (LinearLayout) findViewById(R.id.layout_next);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		newPhoneContainer = (LinearLayout) findViewById(R.id.layout_new_phone);
		okContainer = (LinearLayout) findViewById(R.id.layout_ok);
		newPhoneEditText = (EditText) findViewById(R.id.tv_new_phone);
		// The ok button looks and acts disabled while the new number is empty. okButton is
		// assigned below, but the watcher only fires on later edits, by which time it is set.
		newPhoneEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (newPhoneEditText.getText().toString().isEmpty()) {
					okButton.setBackgroundResource(R.drawable.btn_yuan_login);
					okButton.setClickable(false);
				} else {
					okButton.setBackgroundResource(R.drawable.b1utton1);
					okButton.setClickable(true);
				}
			}
		});
		okButton = (Button) findViewById(R.id.btn_chage_phone);
		okButton.setOnClickListener(this);
	}

	/**
	 * Moves to the second step by hiding the old-number, code and next rows and showing the
	 * new-number and ok rows.
	 */
	private void refreshUIOnPhoneCodeSucces() {
		oldPhoneContainer.setVisibility(View.GONE);
		getCodeContainer.setVisibility(View.GONE);
		nextContainer.setVisibility(View.GONE);
		newPhoneContainer.setVisibility(View.VISIBLE);
		okContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_next:
			if (mloginres == null) {
				AppUtils.showInfo(ModifyPhoneActivity.this, "请先获取验证码");
				return;
			}
			// Compares the phone echoed by the server with the field's current text, so editing
			// the number after requesting a code makes this step fail.
			if (!mloginres.getPhone().equals(tv_chage_phone.getText().toString())) {
				AppUtils.showInfo(ModifyPhoneActivity.this, "手机号码错误");
				return;
			}
			refreshUIOnPhoneCodeSucces();
			break;
		case R.id.btn_left:
			finish();
			break;

		case R.id.btn_chage_yan:
			// The countdown starts only for a number that passes the format check, and it starts
			// whatever the request's outcome.
			if (DataUtil.checkPhoneNumber(tv_chage_phone.getText().toString())) {
				requestSmsCode();
				startCountdown();
			} else {
				AppUtils.showInfo(ModifyPhoneActivity.this, "您输入的电话号码不正确，请重新输入");
			}
			break;

		case R.id.btn_chage_phone:
			// Only the new number's format is checked here.
			if (!DataUtil.checkPhoneNumber(newPhoneEditText.getText().toString())) {
				AppUtils.showInfo(ModifyPhoneActivity.this, "您输入的电话号码不正确，请重新输入");
				return;
			}
			changePhoneSubmit();
			break;
		}
	}

	private void changePhoneSubmit() {
		ParameterRequestBean bean = new ParameterRequestBean();
		bean.setBusinessCode(Code.B_128);
		bean.put("userId",prefers.getInt("user_id", 0));
		bean.put("newPhone" , newPhoneEditText.getText().toString());
		// The entered code goes to the server as testIng; nothing here checks it.
		bean.put("testIng", tv_chage_yan.getText().toString());
		loadingDialog.show();
		AsyncTaskUtil.getInstance(ModifyPhoneActivity.this).requestData(bean,
				changePhoneCallback);
	}

	private void requestSmsCode() {
		LoginBean mbean = new LoginBean();
		mbean.setBusinessCode(Code.B_100);
		mbean.setPhone(tv_chage_phone.getText().toString());
		AsyncTaskUtil.getInstance(ModifyPhoneActivity.this).requestData(mbean,
				codeCallback);
	}

	private final ICallBack changePhoneCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {

			// The dialog is dismissed first, so it closes on every outcome, including a null
			// response.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					if (resultBean.getState().equals("1")) {
						AppUtils.showInfo(ModifyPhoneActivity.this,
								resultBean.getMsg());
						Intent intent = new Intent();
						intent.putExtra("newPhone", newPhoneEditText.getText().toString());
						// The caller reads the new number from the "newPhone" extra of this
						// result.
						setResult(10000, intent);	
						finish();
					} else {
						AppUtils.showInfo(ModifyPhoneActivity.this,
								resultBean.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(ModifyPhoneActivity.this, "网络异常");
			}

		}

	};
	
	private final ICallBack codeCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {

			if (resultBean != null) {
				mloginres = (LoginResBean) resultBean;
				if (resultBean.getSuccess()) {
					if (mloginres.getState().equals("1")) {
						AppUtils.showInfo(ModifyPhoneActivity.this, mloginres.getMsg());
					} else {
						AppUtils.showInfo(ModifyPhoneActivity.this, mloginres.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(ModifyPhoneActivity.this, "网络异常");
			}

		}

	};

	/**
	 * The button stays disabled until the count reaches 0, so a second countdown cannot start
	 * while one is running.
	 */
	private void startCountdown() {
		btn_chage_yan.setEnabled(false);
		task = new TimerTask() {
			// Ticks arrive on the Timer thread, so view updates are posted to the UI thread.
			public void run() {
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						// With a delay of 0 and a 1000 ms period, the first tick shows 60 at once,
						// then 59 and so on. The tick that sees 0 re-enables the button, restores
						// its label and cancels this task, about 60 seconds in.
						if (time <= 0) {
							btn_chage_yan.setEnabled(true);
							btn_chage_yan.setText("获取验证码");
							task.cancel();
						} else {
							btn_chage_yan.setText("(" + time + ")秒后重发");
						}
						time--;
					}
				});
			}
		};
		time = 60;
		timer.schedule(task, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the shared timer so no queued tick touches views after destruction.
		timer.cancel();
		super.onDestroy();
	}
}
