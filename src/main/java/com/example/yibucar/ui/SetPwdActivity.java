/*
 * Sets or changes the user's payment password. Each of the three password fields opens an
 * InputPayPasswordDialog on click instead of taking typed input. The dialog's result is copied
 * into the field, and checkInput then decides whether the submit button is enabled. The
 * old-password row is shown only when a non-empty "user_pwd" is stored in the "userinfos"
 * preferences. Submitting sends business code 127 with the stored user id and both passwords, and
 * mCallback closes the screen on state "1". The forgot-password link sends code 149 and starts a
 * 30-second countdown on a Timer that onDestroy cancels.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SetPwdBean;
import com.example.yibucar.dialogs.InputPayPasswordDialog;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：设置支付密码
 */
public class SetPwdActivity extends Activity implements View.OnClickListener {

	/**
	 * Row holding the old-password field; its visibility is set once in initViews and also decides
	 * in checkInput whether an empty old password keeps the button disabled.
	 */
	private LinearLayout layout_old_pwd;
	private EditText ed_old_pwd, ed_new_pwd, ed_new_pwd_is;
	private Button left;
	private View titleContainer;
	private TextView titleTextView, findPwdTextView;
	private Button btn_pwd;
	/**
	 * Read for "user_id", which is sent with both requests and defaults to 0, and for "user_pwd",
	 * which decides whether the old-password row shows.
	 */
	private SharedPreferences prefers;
	/**
	 * Shown before each request and dismissed by whichever callback answers it; it is created in
	 * initViews, so it exists before any click can start a request.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_pwd);
		initViews();
	}

	private void initViews() {
		prefers = getSharedPreferences("userinfos",
				Activity.MODE_PRIVATE);
		loadingDialog = new LoadingDialog(SetPwdActivity.this, "正在更新中...");
		// The shared title bar's right button has no use here; INVISIBLE hides it but keeps its
		// space, so the title stays in place.
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);

		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.white);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("支付密码设置");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
		layout_old_pwd = (LinearLayout) findViewById(R.id.layout_old_pwd);
		ed_old_pwd = (EditText) findViewById(R.id.ed_old_pwd);
		ed_new_pwd = (EditText) findViewById(R.id.ed_new_pwd);
		ed_new_pwd_is = (EditText) findViewById(R.id.ed_new_pwd_is);
		btn_pwd = (Button) findViewById(R.id.btn_pwd);
		findPwdTextView = (TextView) findViewById(R.id.tv_find_pwd);
		// An empty or missing stored password means none is set yet, so only the new password and
		// its repeat are asked for.
		if (prefers.getString("user_pwd", "").equals("")) {
			layout_old_pwd.setVisibility(View.GONE);
		} else {
			layout_old_pwd.setVisibility(View.VISIBLE);
		}
		initListener();
	}

	private void initListener() {
		btn_pwd.setOnClickListener(this);
		findPwdTextView.setOnClickListener(this);
		// The password fields get click listeners because their values come from the dialog opened
		// in onClick, not from the keyboard.
		ed_old_pwd.setOnClickListener(this);
		ed_new_pwd.setOnClickListener(this);
		ed_new_pwd_is.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ed_old_pwd:
			InputPayPasswordDialog oldPwdDialog = new InputPayPasswordDialog(
					SetPwdActivity.this, "请输入原密码", "确定",
					new InputPayPasswordDialog.OnFinishListener() {

						@Override
						public void finished(String inputPassword) {
							ed_old_pwd.setText(inputPassword);
							checkInput();
						}
					});
			oldPwdDialog.show();
			break;
		case R.id.tv_find_pwd: // 点击找回密码
			findPwd();
			break;
		case R.id.ed_new_pwd: // 点击新密码
			InputPayPasswordDialog newPwdDialog = new InputPayPasswordDialog(
					SetPwdActivity.this, "请输入新密码", "确定",
					new InputPayPasswordDialog.OnFinishListener() {

						@Override
						public void finished(String inputPassword) {
							ed_new_pwd.setText(inputPassword);
							checkInput();
						}
					});
			newPwdDialog.show();
			break;
		case R.id.ed_new_pwd_is: // 点击确认新密码
			InputPayPasswordDialog repeatPwdDialog = new InputPayPasswordDialog(
					SetPwdActivity.this, "请再次输入新密码", "确定",
					new InputPayPasswordDialog.OnFinishListener() {

						@Override
						public void finished(String inputPassword) {
							ed_new_pwd_is.setText(inputPassword);
							checkInput();
						}
					});
			repeatPwdDialog.show();
			break;
		case R.id.btn_pwd: // 确定支付密码设置
			// Only the new password and its repeat are checked here; the old password is sent as
			// it stands, which is empty when its row is hidden.
			if (!ed_new_pwd.getText().toString().equals("")) {
				if (ed_new_pwd_is.getText().toString()
						.equals(ed_new_pwd.getText().toString())) {
					PwdSubmit();
				} else {
					AppUtils.showInfo(SetPwdActivity.this,
							"确认密码和新密码不一致，请重新输入！");
				}
			} else {
				AppUtils.showInfo(SetPwdActivity.this, "请输入新密码");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The countdown starts before the request, so the link stays disabled even if the request
	 * fails. Code 149 carries the stored user id. State "1" means the server sent the old password
	 * by text message; any other state shows the server's message.
	 */
	private void findPwd() {
		timers();
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_149);
		requestBean.put("userId", prefers.getInt("user_id", 0));
		loadingDialog.show();
		AsyncTaskUtil.getInstance(SetPwdActivity.this).requestData(
				requestBean, new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean, int type,
							boolean flag) {
						// Dismissed before the result is looked at, so the dialog closes whatever
						// the outcome; the checks skip a dialog that is already closed.
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// A null result is reported as a network failure.
						if (resultBean == null) {
							AppUtils.showInfo(SetPwdActivity.this, "请求失败，请检查网络连接！");
						} else {
							if (resultBean.getState().equals("1")) {
								AppUtils.showInfo(SetPwdActivity.this,
										"原密码通过短信已发送至绑定手机中，请注意查看！");
							} else {
								AppUtils.showInfo(SetPwdActivity.this,
										resultBean.getMsg());
							}
						}
					}
				});
	}

	/**
	 * 功能：支付密码提交
	 */
	private void PwdSubmit() {
		// The old password is read even when its row is hidden, in which case it is the empty
		// string.
		SetPwdBean spbean = new SetPwdBean();
		spbean.setBusinessCode(Code.B_127);
		spbean.setUserID(prefers.getInt("user_id", 0));
		spbean.setOldPwd(ed_old_pwd.getText().toString());
		spbean.setNewPwd(ed_new_pwd.getText().toString());
		loadingDialog.show();
		AsyncTaskUtil.getInstance(SetPwdActivity.this).requestData(spbean,
				mCallback);
	}

	/**
	 * Handles the reply to business code 127. If getSuccess() is false, the network error is shown.
	 */
	private ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int type, boolean flag) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					if (resultBean.getState().equals("1")) {
						AppUtils.showInfo(SetPwdActivity.this, "设置成功");
						finish();
					} else {
						AppUtils.showInfo(SetPwdActivity.this,
								resultBean.getMsg());
					}
				} else {
					AppUtils.showInfo(SetPwdActivity.this, "网络异常");
				}
			} else {
				AppUtils.showInfo(SetPwdActivity.this, "网络异常");
			}
		}
	};
	/**
	 * Every call to timers() schedules a new task on this single Timer, which stops with the screen.
	 */
	private Timer timer = new Timer();
	/**
	 * The current countdown task; it is replaced on each timers() call and cancels itself once
	 * time reaches 0.
	 */
	private TimerTask task;
	/**
	 * Seconds left on the countdown. It is only changed on the UI thread, because the task posts
	 * all its work through runOnUiThread.
	 */
	private int time;

	/**
	 * Counts down once a second, with the first tick at once. Ticks for 30 through 1 show the
	 * seconds in gray. The tick that sees 0 re-enables the link, restores the saved colors and
	 * text, and cancels the task, leaving time at -1. The link stays disabled until then, so it
	 * cannot start a second countdown.
	 */
	private void timers() {
		// 记住原始按钮字体颜色
		final ColorStateList textColors = findPwdTextView.getTextColors();
		// 禁用找回密码按钮
		findPwdTextView.setEnabled(false);
		// 通过Timer来控制定时执行逻辑(秒数)
		task = new TimerTask() {

			@Override
			public void run() {
				// Timer在后台线程执行，所以需要在UI线程更改UI
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (time > 0) {
							// 改变字体颜色
							findPwdTextView.setTextColor(Color.GRAY);
							// 改变按钮提示信息
							findPwdTextView.setText("忘记密码？" + "(" + time
									+ ")" + "秒");
						} else {
							findPwdTextView.setEnabled(true);
							findPwdTextView.setTextColor(textColors);
							findPwdTextView.setText("忘记密码？");
							task.cancel();
						}
						time--;
					}
				});
			}
		};
		// Set before scheduling, so the immediate first tick already shows 30.
		time = 30;
		timer.schedule(task, 0, 1000);
	}

	/**
	 * The button becomes clickable only when the shown fields are non-empty.
	 */
	private void checkInput() {
		String oldPwd = ed_old_pwd.getText().toString();
		String newPwd = ed_new_pwd.getText().toString();
		String newPwdRepeat = ed_new_pwd_is.getText().toString();
		// Example: with the old row hidden, "123456" twice enables the button; with the row
		// visible, an empty old password keeps it disabled even though both new fields are filled.
		if ((oldPwd.isEmpty() && layout_old_pwd.getVisibility() == View.VISIBLE) || newPwd.isEmpty() || newPwdRepeat.isEmpty()) {
			btn_pwd.setBackgroundResource(R.drawable.btn_yuan_login);
			btn_pwd.setClickable(false);
		} else {
			btn_pwd.setBackgroundResource(R.drawable.b1utton1);
			btn_pwd.setClickable(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer stops any further countdown ticks once the screen is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}
