/*
 * Home screen that loads the signed-in user's profile, checks for unfinished orders, and routes
 * taps on its service icons to booking screens. On creation it asks the server once for open
 * orders and offers to open the order list when any exist. Each resume refetches the profile and
 * caches its fields in the "userinfos" preferences. Booking icons first ask the server whether the
 * user may order, and only open the chosen screen from that callback. A popup can fetch and dial
 * the service number, and the back key needs two presses within two seconds to close the screen.
 */
package com.example.yibucar.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yibucar.R;
import com.example.yibucar.base.BaseActivity;
import com.example.yibucar.bean.OrdeListResBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.UserInfoResBean;
import com.example.yibucar.bean.custom.PhoneServiceResBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.ui.custom.NowCarActivity;
import com.example.yibucar.ui.custom.SubscripeActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements OnClickListener {

	private ImageView img_message, imgbut_now_car, img_left, img_subscribe,
			img_tel_car, img_coach_car, img_charte_car;
	private LinearLayout rootContainer;

	/**
	 * Filled by the B_135 response in call400Service and null until then, so the dial action does
	 * nothing before the number arrives.
	 */
	private String servicePhoneNumber;
	/**
	 * Static handle to the latest instance, assigned in initViews.
	 */
	public static MainActivity mainActivity;

	private SharedPreferences prefers;

	/**
	 * Last profile response from userInfoCallback. It stays null until one arrives, and while null
	 * the profile icon shows a wait message instead of opening the profile.
	 */
	UserInfoResBean userbean;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// initViews must run first because it loads prefers, which OrderingSubmit and the later
		// onResume read for user_id.
		initViews();
		// The open-order check runs only here, once per creation, while the profile fetch runs on
		// every resume.
		OrderingSubmit();
		loadingDialog = new LoadingDialog(MainActivity.this, "加载中...");
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		UserInfoSubmit();
	}

	private void UserInfoSubmit() {
		UserInfoBean infobean = new UserInfoBean();
		infobean.setBusinessCode(Code.B_102);
		// A missing user_id is sent as 0.
		infobean.setUserID(prefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(MainActivity.this).requestData(infobean,
				userInfoCallback);

	}

	private void initViews() {
		mainActivity = this;

		prefers = getSharedPreferences("userinfos", MODE_PRIVATE);

		rootContainer = (LinearLayout) findViewById(R.id.root);
		imgbut_now_car = (ImageView) findViewById(R.id.imgbut_now_car);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_message = (ImageView) findViewById(R.id.img_message);
		img_subscribe = (ImageView) findViewById(R.id.img_subscribe);
		img_tel_car = (ImageView) findViewById(R.id.img_tel_car);
		img_coach_car = (ImageView) findViewById(R.id.img_coach_car);
		img_charte_car = (ImageView) findViewById(R.id.img_charte_car);
		img_message.setOnClickListener(this);
		imgbut_now_car.setOnClickListener(this);
		img_left.setOnClickListener(this);
		img_subscribe.setOnClickListener(this);
		img_tel_car.setOnClickListener(this);
		img_coach_car.setOnClickListener(this);
		img_charte_car.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_left:
			// The profile screen receives the cached response as an extra, so it opens only after
			// some profile response has arrived.
			if (userbean != null) {
				Intent intents = new Intent(this, Personal1Activity.class);
				intents.putExtra("userbean", userbean);
				startActivity(intents);
			} else {
				AppUtils.showInfo(MainActivity.this, "网络缓慢，请稍等！");
			}
			break;

		case R.id.img_message:
			// The coupon, reservation, transfer and immediate-ride icons all go through the server
			// check in checkCanOrder; the phone and charter icons only show a coming-soon notice.
			checkCanOrder(PersonalCuoponActivity.class);
			break;

		case R.id.img_subscribe:
			checkCanOrder(SubscripeActivity.class);
			break;

		case R.id.img_tel_car:
			AppUtils.showInfo(MainActivity.this, "即将开通，敬请期待！");
			break;

		case R.id.img_coach_car:
			checkCanOrder(TransferActivity.class);
			break;

		case R.id.img_charte_car:
			AppUtils.showInfo(MainActivity.this, "即将开通，敬请期待！");
			break;
		case R.id.imgbut_now_car:
			checkCanOrder(NowCarActivity.class);
			break;
		default:
			break;
		}
	}

	private void call400Service() {
		View view = View.inflate(this, R.layout.dialog_call_400_service, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		final TextView sevicePhoneTextView = (TextView) view
				.findViewById(R.id.tv_service_phone);
		// 从网络获取400电话号码

		Button closeButton = (Button) view.findViewById(R.id.btn_close_call);
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
		TextView callTextView = (TextView) view.findViewById(R.id.tv_call);
		callTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 执行拨打电话的action
				if (servicePhoneNumber != null
						&& !servicePhoneNumber.isEmpty()) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + servicePhoneNumber));
					startActivity(intent);
				}

			}
		});
		TextView cancelTextView = (TextView) view
				.findViewById(R.id.tv_cancel_call);
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
		// Dims the activity window to 70% opacity behind the popup; closePopupWindow restores it
		// to 1.
		LayoutParams params = getWindow().getAttributes();
		params.alpha = .7f;
		getWindow().setAttributes(params);
		popupWindow.showAtLocation(rootContainer, Gravity.CENTER, 0, 0);
		// The number is requested after the popup is shown, so its text stays empty until a
		// successful response fills it.
		ParameterRequestBean parameterRequestBean = new ParameterRequestBean();
		parameterRequestBean.setBusinessCode(Code.B_135);
		AsyncTaskUtil.getInstance(this).requestData(parameterRequestBean,
				new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						if (resultBean != null && resultBean.getSuccess()) {
							PhoneServiceResBean phoneServiceResBean = (PhoneServiceResBean) resultBean;
							servicePhoneNumber = phoneServiceResBean.getPhone();
							sevicePhoneTextView.setText(servicePhoneNumber);
						}
					}
				});
	}

	private void closePopupWindow() {
		// The guard makes a second close do nothing, and clearing popupWindow keeps the guard
		// valid after dismissal.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	private void OrderingSubmit() {
		UserInfoBean msgbean = new UserInfoBean();
		msgbean.setBusinessCode(Code.B_114);
		msgbean.setUserID(prefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(MainActivity.this).requestData(msgbean,
				orderingCallback);

	}

	@SuppressLint("NewApi")
	protected void showUnfinishedOrderDialog() {

		// The positive button opens the route list screen; the negative one only closes the
		// dialog.
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("订单提示")
				.setMessage("您有未完成的订单，是否到订单页面查看")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MainActivity.this,
								PersonalRouteActivity.class);
						startActivity(intent);
						dialog.dismiss();

					}
				}).show();

	}

	private long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back is consumed for both down and up events, so the default finish never runs. Only the
		// first down event with no repeats counts as a press, so holding the key does not trigger
		// an exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				exitApp();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	private void exitApp() {
		// exitTime starts at 0, so the first press always shows the toast. Example: presses at t
		// and t+1500 ms finish the screen, while presses at t and t+2500 ms show the toast again
		// and restart the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	private LoadingDialog loadingDialog;
	private final ICallBack userInfoCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {

			if (resultBean != null) {
				// Stored before the success check, so any non-null response enables the profile
				// screen.
				userbean = (UserInfoResBean) resultBean;
				if (resultBean.getSuccess()) {
					if (userbean.getState().equals("1")) {
						AppUtils.showInfo(MainActivity.this, userbean.getMsg());
						// Profile fields are cached only when state is "1", and each put is
						// committed separately.
						prefers.edit()
								.putString("user_name",
										userbean.getVipNickName()).commit();
						prefers.edit()
								.putString("user_pwd", TextUtils.isEmpty(userbean.getPayPwd()) ? "" : "******")
								.commit();
						prefers.edit()
								.putString("VIP_MONEY",
										userbean.getVipMoney() + "0").commit();
						prefers.edit().putString("user_sex", userbean.getSex())
								.commit();
						prefers.edit().putString("user_phone", userbean.getPhone())
								.commit();
						prefers.edit().putString("user_email", userbean.getEmail())
								.commit();
						prefers.edit()
								.putString("user_head_img",
										userbean.getHeadImgUrl()).commit();
					} else {
						AppUtils.showInfo(MainActivity.this, userbean.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(MainActivity.this, "网络异常");
			}

		}

	};
	private final ICallBack orderingCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {

			if (resultBean != null) {
				OrdeListResBean orderListRes = (OrdeListResBean) resultBean;
				if (resultBean.getSuccess()) {
					// The dialog appears only when state is "1" and the list holds at least one
					// order. A null response is ignored without a message.
					if (orderListRes.getState().equals("1")) {
						if (orderListRes.getList().size() > 0) {
							showUnfinishedOrderDialog();
						}
					} else {
						AppUtils.showInfo(MainActivity.this, orderListRes.getMsg());
					}
				}
			}

		}

	};

	/**
	 * Asks the server (B_146) whether the user may place another order, then opens clazz from the
	 * callback.
	 */
	private void checkCanOrder(final Class clazz) {
		final ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_146);
		requestBean.put("userId", prefers.getInt("user_id", 0));

		AsyncTaskUtil.getInstance(MainActivity.this).requestData(requestBean,
				new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						if (resultBean != null) {
							// State "0" means the unpaid-order limit is reached. Any other state
							// opens the screen, and a null response does nothing.
							if (resultBean.getState().equals("0"))
								AppUtils.showInfo(MainActivity.this,
										"未支付的用车订单额度已达上限，支付后才可以继续下单哦");
							else {
								final Intent intent = new Intent(
										MainActivity.this, clazz);
								startActivity(intent);
							}

						}
					}
				});
	}
}
