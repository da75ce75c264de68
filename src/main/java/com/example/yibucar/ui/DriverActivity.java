/*
 * Shows the wait-for-driver screen of a placed order: order details from the intent, a seconds
 * counter and the running count of drivers reached. The candidate driver ID string is split and
 * sent to the server in batches of five every five seconds, and each reply adds its pushed count
 * to the total. As an order listener, a receive notice for this order opens CharterServerActivity;
 * the user can also cancel through a confirm dialog. onDestroy stops both timers and unregisters
 * the listener.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.DeleteOrderBean;
import com.example.yibucar.bean.NearbyDriverAccount;
import com.example.yibucar.bean.NearbyDriverNumReqBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.OrderNotifyListener;
import com.example.yibucar.ui.custom.CharterServerActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待司机接单
 * 
 */
public class DriverActivity extends Activity implements View.OnClickListener,
		OrderNotifyListener {

	/**
	 * Sets the batch size and also the number of one-second waits in the single-batch push method.
	 */
	private static final int EVERY_PUSH_DRIVER_COUNT = 5;
	protected LoadingDialog cancelOrderDialog;
	private TextView timesTextView, carTypeTextView, priceTextView,
			driverCountTextView, startSiteTextView, timerTextView;
	/**
	 * Zero when the intent has no "orderId"; cleared to zero after a successful cancel so it no
	 * longer matches the old order.
	 */
	private int currentOrderId;
	private int notifyTime;
	private String driverIds;
	protected SharedPreferences userInfoSharedPrefers;
	private Timer notifyTimer;//提醒时间定时器
	private Timer pushOrderTimer;//推送订单定时器
	/**
	 * Index of the next batch; batch k covers list positions k*5 to k*5+4.
	 */
	int pushCount = 0;//已推送次数
	int notifyDriverCount = 0;//已经通知到的司机数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver);
		userInfoSharedPrefers = getSharedPreferences("userinfos", MODE_PRIVATE);
		initView();
		// initView must run first because initData writes into the text views it looks up.
		initData();
		pushOrderToDrivers();//推送订单到司机
		
		// Removed again in onDestroy so the closed screen gets no more notices.
		GlobalController.getInstance().addOrderNotifyListener(this);//添加通知信息
	}

	private void initView() {
		initTitleContainer();
		initBody();
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);//设置背景
		Button rightTitleBar = (Button) findViewById(R.id.btn_right);//取消订单按钮
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);
		leftTitleBar.setVisibility(View.GONE);//左侧不显示
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightTitleBar
				.getLayoutParams();
		params.width = 180;//取消订单按钮宽180
		rightTitleBar.setBackgroundResource(R.color.touming);//背景设置透明
		rightTitleBar.setLayoutParams(params);//设置更改参数
		rightTitleBar.setTextSize(15);//设置字体大小
		rightTitleBar.setText("取消订单");//设置显示内容取消订单
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));//设置字体颜色
		rightTitleBar.setOnClickListener(this);

		TextView text = (TextView) findViewById(R.id.title_text);//标题textview
		text.setText("安排司机");//显示内容
		text.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 初始化Body
	 */
	private void initBody() {
		timerTextView = (TextView) findViewById(R.id.tv_time_driver);
		driverCountTextView = (TextView) findViewById(R.id.tv_driverCount);
		startSiteTextView = (TextView) findViewById(R.id.tv_startsite_driver);
		timesTextView = (TextView) findViewById(R.id.tv_times_driver);
		carTypeTextView = (TextView) findViewById(R.id.tv_cartype);
		priceTextView = (TextView) findViewById(R.id.tv_prices_driver);
	}
	/**
	 * 初始化相关参数
	 */
	private void initData() {
		Intent intent = getIntent();
		currentOrderId = intent.getIntExtra("orderId", 0);//订单id号 无则0
		startSiteTextView.setText(intent.getStringExtra("startSite"));
		timesTextView.setText(intent.getStringExtra("useTime"));
		carTypeTextView.setText(intent.getStringExtra("carName"));
		// Shown as the double's string form, so 35 appears as "35.0" and a missing extra as "0.0".
		priceTextView.setText(intent.getDoubleExtra("price", 0) + "");
		driverIds = intent.getStringExtra("driverIds");
	}
	/**
	 * 推送订单到司机
	 */
	protected void pushOrderToDrivers() {
		// Counters are reset and the seconds timer started before the empty check, so the counter
		// runs even when no drivers are listed.
		pushCount = 0;
		notifyDriverCount = 0;//已提醒司机数量
		driverCountTextView.setText("0");
		startNotifyTimer();
		final List<String> list = toDriverList(driverIds);
		if (list.isEmpty()) {//无司机返回
			return;
		}
		TimerTask pushOrderTimerTask = new TimerTask() {
			@Override
			public void run() {
				//每五个司机为一组，推送订单
				String pushDriverIds = "";
				// With 12 drivers, run 0 sends 0..4, run 1 sends 5..9, run 2 sends 10 and 11 and
				// stops the timer at i==12. With 10 drivers, run 2 starts at i==10, stops the
				// timer and sends nothing.
				for (int i = pushCount * EVERY_PUSH_DRIVER_COUNT; i < (pushCount + 1)
						* EVERY_PUSH_DRIVER_COUNT; i++) {
					if (i == list.size()) {
						pushOrderTimer.cancel();
						break;
					}
					pushDriverIds += list.get(i) + ",";
				}
				if (!pushDriverIds.isEmpty()) {
					// Drops the trailing comma, e.g. "a,b," becomes "a,b".
					pushDriverIds = pushDriverIds.substring(0,
							pushDriverIds.length() - 1);
					pushOrderToDrivers(pushDriverIds);
				}

				pushCount++;
			}
		};
		pushOrderTimer = new Timer(true);
		// A daemon timer whose first run is after one second and then every five seconds, so
		// requests start on the timer thread.
		pushOrderTimer.schedule(pushOrderTimerTask, 1000, 5000);

	}
	/**
	 * 向后台发送司机号，推送订单，
	 * @param pushDriverIds
	 */
	private void pushOrderToDrivers(String pushDriverIds) {
		NearbyDriverNumReqBean nearDriverBean = new NearbyDriverNumReqBean();
		nearDriverBean.setBusinessCode(Code.B_126);
		nearDriverBean.setOrderId(currentOrderId);
		nearDriverBean.setDriverIDs(pushDriverIds);
		int count = EVERY_PUSH_DRIVER_COUNT;
		// Waits at most five one-second steps while the ID string is empty; the only shown caller
		// passes a non-empty string, so the request is sent at once.
		while ((pushDriverIds == null || pushDriverIds.trim().isEmpty())
				&& count > 0) {
			//没有获取司机id，等待1秒
			count--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		AsyncTaskUtil.getInstance(this).requestData(nearDriverBean,
				nearbyCallback);
	}
	/**
	 * 推送订单回调
	 */
	public final ICallBack nearbyCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				NearbyDriverAccount nearDriverBean = (NearbyDriverAccount) resultBean;
				// Adds each reply's count to the total, e.g. 5 then 3 shows "8"; a null count or
				// failed reply leaves it unchanged.
				if (nearDriverBean.getPushCont() != null) {
					DriverActivity.this.notifyDriverCount += nearDriverBean
							.getPushCont();//获得已提醒司机数
					driverCountTextView.setText(notifyDriverCount+"");
				}
			}

		}
	};
	/**
	 * 开始计时通知时间
	 */
	protected void startNotifyTimer() {
		TimerTask notifyTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The task runs on the timer thread, so the label is set on the UI thread;
						// the value is shown before it is incremented, so the first tick reads
						// "0s".
						timerTextView.setText(notifyTime++ + "s");//计时时间
					}
				});
			}
		};
		notifyTime = 0;
		notifyTimer = new Timer(true);
		notifyTimer.schedule(notifyTimerTask, 0, 1000);
	}
	/**
	 * 停止计时
	 */
	protected void stopNotifyTimer() {
		if (notifyTimer != null) {
			// A cancelled Timer cannot be reused, which is why startNotifyTimer builds a new one
			// each time.
			notifyTimer.cancel();
			notifyTime = 0;
		}
	}

	private List<String> toDriverList(String driverIds) {
		// Null or empty input yields an immutable empty list; "12,34" gives ["12","34"], and split
		// drops a trailing empty item, so "12,34," gives the same.
		if (driverIds == null || driverIds.isEmpty()) {
			return Collections.emptyList();
		}
		List<String> driverList = new ArrayList<String>();
		if (driverIds.indexOf(",") == -1) {//无逗号，单一数据
			driverList.add(driverIds);
		} else {//有逗号是多条数据
			String[] driverId = driverIds.split(",");
			for (String id : driverId) {
				driverList.add(id);
			}
		}
		return driverList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right://取消订单按钮
			cancelOrder();
			break;
		}
	}
	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// Only the positive button sends the cancel request, with the stored "user_id" (0 if
		// absent) and the current order ID.
		new AlertDialog.Builder(this)
				.setTitle("确认要取消？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelOrderDialog = new LoadingDialog(
								DriverActivity.this, "正在取消订单...");
						DeleteOrderBean dobean = new DeleteOrderBean();
						dobean.setBusinessCode(Code.B_116);
						dobean.setUserID(userInfoSharedPrefers.getInt("user_id",
								0));
						dobean.setOrderID(currentOrderId);
						cancelOrderDialog.show();
						AsyncTaskUtil.getInstance(DriverActivity.this)
								.requestData(dobean, cancelOrderCallback);
					}
				}).setNegativeButton("返回", null).show();
	}
	/**
	 * 取消订单回调
	 */
	private ICallBack cancelOrderCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// The loading dialog is dismissed first, whatever the reply.
			if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
				cancelOrderDialog.dismiss();
			}
			if (resultBean != null && resultBean.getSuccess()) {
				// Only state "1" clears the order and stops the counter; any successful reply
				// shows the server message and closes the screen, while a null or failed reply
				// keeps it open.
				if (resultBean.getState().equals("1")) {

					DriverActivity.this.currentOrderId = 0;
					stopNotifyTimer();//停止计时
					AppUtils.showInfo(DriverActivity.this, resultBean.getMsg());
				} else {
					AppUtils.showInfo(DriverActivity.this, resultBean.getMsg());
				}
				DriverActivity.this.finish();//返回上一层
			} else {
				AppUtils.showInfo(DriverActivity.this, "取消订单失败，请检查您的网络");
			}
		}
	};

	@Override
	public void orderCancel(int orderId) {

	}

	@Override
	public void orderOver(int orderId) {

	}
	//司机接单通知
	@Override
	public void orderReceive(int orderId) {
		// Notices for other orders are ignored; finishing leads to onDestroy, which stops the
		// timers.
		if (orderId == currentOrderId) {//判断是当前订单
			Intent intent = new Intent(this, CharterServerActivity.class);
			intent.putExtra("orderId", currentOrderId);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void driverArrived(int orderId) {

	}

	@Override
	public void orderStart(int orderId) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 页面关闭后停止计时和推送
		stopNotifyTimer();
		// Null when the driver list was empty, because pushOrderToDrivers returns before creating
		// it.
		if (pushOrderTimer != null) {
			pushOrderTimer.cancel();
		}
		GlobalController.getInstance().removeOrderNotifyListener(this);
	}

}
