/*
 * Shows the details of one order fetched from the server. The intent's "action" extra says where
 * the order id comes from: an OrderAll for "ordering", an OrderHistory for "ordered", or a plain
 * int for "message". onCreate reads the intent, builds the views and sends a B_121 request through
 * AsyncTaskUtil; mCallback later dismisses the loading dialog and fills the views. Tapping the
 * total-money row opens PayItemPopupWindow for the same order id.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.OrderAll;
import com.example.yibucar.bean.OrderHistory;
import com.example.yibucar.bean.OrderInfoResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.ui.custom.PayItemPopupWindow;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

//账单明细
public class CostActivity extends Activity implements View.OnClickListener {

	/**
	 * Public static handle set to the current instance in onCreate and cleared in onDestroy.
	 */
	public static CostActivity mCostActivity;
	private Button left;
	private TextView titleTextView;
	private View titleContainer;

	private TextView orderStateTextView;
	private TextView tv_startsite_cost;
	private TextView tv_endsite_cost;
	private TextView tv_time_cost;
	private TextView tv_total_distance_cost;
	private TextView tv_total_time_cost;
	private TextView tv_starting_cost;
	private TextView tv_when_fee_cost;
	private TextView tv_distance_cost;
	private TextView tv_original_cost;
	private TextView tv_coupon_cost;
	private TextView tv_deel_cost;
	private TextView tv_paid_cost;
	private Button btn_cost;

	private LinearLayout totalMoneyContainer;

	/**
	 * Last response from the server, cast from ResponseBean; it is assigned even when the request
	 * did not succeed.
	 */
	private OrderInfoResBean oinfo;
	/**
	 * Selects which of orderall, orderhis or orderid holds the order id; initDatas fills only the
	 * one that matches.
	 */
	private String action = null;
	private OrderAll orderall;
	/**
	 * Order id for the "message" action; it is 0 when the extra is absent, and onClick treats 0 as
	 * no order.
	 */
	private int orderid;
	private OrderHistory orderhis;

	private LoadingDialog loadingDialog;
	private LinearLayout userTimeContainer;// 包车时长
	private LinearLayout rootContainer;

	// 异步回调数据
	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// The dialog is closed first, so it goes away on success and on failure alike.
			if (loadingDialog != null) {
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}
			if (resultBean != null) {
				oinfo = (OrderInfoResBean) resultBean;
				// Views are filled only when the response succeeded and its state is "1"; any
				// other answer leaves the fields empty and shows no message.
				if (resultBean.getSuccess() && oinfo.getState().equals("1")) {

					// 订单状态
					orderStateTextView.setText(getOrderStateString(oinfo
							.getOrderState()));
					tv_startsite_cost.setText(oinfo.getStartSite());
					tv_endsite_cost.setText(oinfo.getEndSite());
					tv_time_cost.setText(oinfo.getUseCarTime());
					// tv_total_distance_cost shows the order type label here, not a distance: 0
					// now, 1 booked, 2 charter, 3 rental, 4 pickup, 5 drop-off; any other value
					// leaves it unchanged.
					if (oinfo.getOrderType() == 1) {
						tv_total_distance_cost.setText("预约用车");
					} else if (oinfo.getOrderType() == 0) {
						tv_total_distance_cost.setText("立即用车");
					} else  if( oinfo.getOrderType() == 4){
						tv_total_distance_cost.setText("接机");
					}else if(  oinfo.getOrderType() == 5){
						tv_total_distance_cost.setText("送机");
					}else if ( oinfo.getOrderType() == 2){
						tv_total_distance_cost.setText("包车");
						// Only charter orders reveal the usage-length row, which otherwise keeps
						// its layout visibility.
						userTimeContainer.setVisibility(View.VISIBLE);// 显示包车时长
					}else if ( oinfo.getOrderType() == 3){
						tv_total_distance_cost.setText("租车");
					}
						
					tv_total_time_cost.setText(oinfo.getUseCarTimeLength() + "");
					// The views named starting and when-fee carry the driver name and the contact
					// phone.
					tv_starting_cost.setText(oinfo.getDriverName());
					tv_when_fee_cost.setText(oinfo.getLlinkPhone());

					tv_original_cost.setText(oinfo.getOrderSumMoney() + "");
					tv_coupon_cost.setText(oinfo.getCouponMoney() + "");
					tv_deel_cost.setText(oinfo.getPayMoney() + "");
					tv_paid_cost.setText(oinfo.getDemandID());

				}
			} else {
				// A null response is reported as a network error.
				AppUtils.showInfo(CostActivity.this, "网络异常");

			}

		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cost);
		// initDatas must run first because initViews reads `action`. initViews must come before
		// OrderInfoSubmit because it creates loadingDialog.
		initDatas();
		mCostActivity = this;
		initViews();
		// 订单详情提交到服务器
		if (action != null) {
			OrderInfoSubmit();
		} else {
			AppUtils.showInfo(this, "系统错误，请退出该界面重新进入");

		}

	}

	/**
	 * 向服务器发送请求订单详情
	 * */
	private void OrderInfoSubmit() {
		// 单个订单号
		OrderSinglBean osbean = new OrderSinglBean();
		osbean.setBusinessCode(Code.B_121);
		// The id source follows action; an action other than these three sets no order id on the
		// bean.
		if (action.equals("ordering")) {
			osbean.setOrderID(orderall.getOrderID());
		} else if (action.equals("ordered")) {
			osbean.setOrderID(orderhis.getOrderID());
		} else if (action.equals("message")) {
			osbean.setOrderID(orderid);
		}
		// loadingDialog exists here because onCreate runs initViews before this method.
		loadingDialog.show();// 显示加载数据过度条
		AsyncTaskUtil.getInstance(this).requestData(osbean, mCallback);

	}

	private void initViews() {

		loadingDialog = new LoadingDialog(this, "获取数据中...");
		rootContainer = (LinearLayout) findViewById(R.id.root);

		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);
		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.white);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("订单明细");
		titleTextView.setTextColor(getResources().getColor(R.color.black));

		orderStateTextView = (TextView) findViewById(R.id.tv_order_state);
		tv_startsite_cost = (TextView) findViewById(R.id.tv_startsite_cost);
		tv_endsite_cost = (TextView) findViewById(R.id.tv_endsite_cost);
		tv_time_cost = (TextView) findViewById(R.id.tv_time_cost);
		tv_total_distance_cost = (TextView) findViewById(R.id.tv_total_distance_cost);
		tv_total_time_cost = (TextView) findViewById(R.id.tv_total_time_cost);
		tv_starting_cost = (TextView) findViewById(R.id.tv_starting_cost);
		tv_when_fee_cost = (TextView) findViewById(R.id.tv_when_fee_cost);
		tv_distance_cost = (TextView) findViewById(R.id.tv_distance_cost);
		tv_distance_cost.setVisibility(View.GONE);// 隐藏预计里程
		tv_original_cost = (TextView) findViewById(R.id.tv_original_cost);
		tv_coupon_cost = (TextView) findViewById(R.id.tv_coupon_cost);
		tv_deel_cost = (TextView) findViewById(R.id.tv_deel_cost);
		tv_paid_cost = (TextView) findViewById(R.id.tv_paid_cost);
		btn_cost = (Button) findViewById(R.id.btn_cost);
		// The pay button is hidden for ordering and ordered, so it stays visible only for other
		// actions such as message.
		if (action.equals("ordering")) {
			btn_cost.setVisibility(View.GONE);
		} else if (action.equals("ordered")) {
			btn_cost.setVisibility(View.GONE);
		}
		userTimeContainer = (LinearLayout) findViewById(R.id.layout_usertimelength);
		totalMoneyContainer = (LinearLayout) findViewById(R.id.layout_total_money);
		// This row opens the payment item popup in onClick.
		totalMoneyContainer.setOnClickListener(this);
	}

	private void initDatas() {
		Intent it = getIntent();
		action = it.getStringExtra("action");
		if (action.equals("ordering")) {
			orderall = (OrderAll) it.getSerializableExtra("orderingfragment");
		} else if (action.equals("ordered")) {
			orderhis = (OrderHistory) it.getSerializableExtra("orderedfragment");

		} else if (action.equals("message")) {
			orderid = it.getIntExtra("orderid", 0);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_total_money:
			// Same id lookup as OrderInfoSubmit; 0 means no id was found, and then no popup opens.
			int currentOrderId = 0;
			if (action.equals("ordering")) {
				currentOrderId = orderall.getOrderID();
			} else if (action.equals("ordered")) {
				currentOrderId = orderhis.getOrderID();
			} else if (action.equals("message")) {
				currentOrderId = orderid;
			}
			if (currentOrderId != 0) {
				PayItemPopupWindow itemPopupWindow = new PayItemPopupWindow(
						this, rootContainer, currentOrderId, false);
				itemPopupWindow.show();
			}
			break;
		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	/**
	 * Maps a numeric order state to its label; 4 and 6 both read as completed, and an unknown
	 * value such as 7 gives the fallback label.
	 */
	public String getOrderStateString(int orderState) {
		String result = "";
		switch (orderState) {
		// 等待抢单
		case 0:
			result = "待接单";
			break;
		case 1:
			result = "司机已接单";
			break;
		case 2:
			result = "司机到达，正在等待";
			break;
		// 服务中
		case 3:
			result = "服务中";
			break;
		case 4:
			result = "已完成";
			break;
		case 5:
			result = "已撤销";
			break;
		case 6:
			result = "已完成";
			break;
		default:
			result = "未获取到有效状态";
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Cleared before super, so the static handle does not keep pointing at a destroyed screen.
		mCostActivity = null;
		super.onDestroy();
	}
}
