/*
 * Shows what an order costs and lets the user pay it from their stored balance, Alipay, WeChat or
 * trust pay. On create it reads the order id from the launching intent and asks the server for the
 * pay items and the amount due, which mCallback writes into the list and the header. It also
 * registers as a trust-pay listener and for a local WeChat broadcast, and both are removed in
 * onDestroy. Every payment path ends in pay(int, String, double, double), which records the
 * payment with the server. mBalanceCallBack then stores the returned balance, tells order
 * listeners the state changed and moves on to the comment screen.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.PayItemAdapter;
import com.example.yibucar.bean.OrderAll;
import com.example.yibucar.bean.OrderPayRes;
import com.example.yibucar.bean.OrderPayResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.custom.PayItem;
import com.example.yibucar.bean.custom.PayItemResBean;
import com.example.yibucar.bean.custom.TrustPayResBean;
import com.example.yibucar.bean.custom.WeChartPayResBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.dialogs.InputPayPasswordDialog;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.TrustPayListener;
import com.example.yibucar.ui.custom.OrderCommentActivity;
import com.example.yibucar.ui.custom.PayOtherActivity;
import com.example.yibucar.ui.custom.TrustPayActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.example.yibucar.utils.Sign;
import com.example.yibucar.zhifubao.AliPayUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是支付页面
 */
public class PayMentActivity extends Activity implements View.OnClickListener, TrustPayListener {
	private View titleContainer;
	private TextView titleTextView;
	private Button leftTitleButton;
	private LinearLayout needPayContainer;// 纯消费时候的查看费用明细
	private TextView needPayTextView;
	private double moneys=0;//总金额
	/**
	 * Amount due, taken from the server response. It keeps its default of 0 until mCallback has
	 * run.
	 */
	protected double paymoney;//需要支付的金额
	private SharedPreferences prefers;
	protected int orderId;
	/**
	 * Chooses where initDatas reads the order id from.
	 */
	private String  action = null;
	private LinearLayout balanceContainer;
	/**
	 * Starts empty and is replaced only when action is "orderings". It is handed to CostActivity
	 * with the current orderId.
	 */
	private OrderAll orderall=new OrderAll();
	private LinearLayout aliPayContainer;
	/**
	 * Balance cached in preferences under "VIP_MONEY". It is compared against paymoney to decide
	 * how a balance payment proceeds.
	 */
	private double balanceMoney;
	private TextView balanceTextView;

	
	private LoadingDialog loadingDialog;
	private LinearLayout wechartContainer;
	private View trustPayContainer;
	
	private LoadingDialog trustPayDialog;
	private LoadingDialog wechatDialog;
	// api
	private IWXAPI api;
	private WeChatPayBroadcastReceiver weChatPayBroadcastReceiver;
	
	private ListView payItemListView;
	private PayItemAdapter payItemAdapter=null;
	protected PayItemResBean payItemBean;
	/**
	 * Shared with payItemAdapter, so it must be changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<PayItem> payItemList = new ArrayList<PayItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Subclasses can supply a different layout through this hook, but it must still contain
		// every view id looked up below.
		setContentView(getContentId());
		// Starts the pay-info request before the views exist. mCallback writes to needPayTextView
		// and payItemAdapter, so it must not run before initViews returns.
		initDatas();
		initViews();
		// Trust-pay results reach paySuccess, payFailed and payCancel through this registration.
		GlobalController.getInstance().addTrustPayListener(PayMentActivity.this);
		weChatPayBroadcastReceiver = new WeChatPayBroadcastReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Sign.WECHAT_PAY_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(weChatPayBroadcastReceiver, mIntentFilter);
	}

	protected int getContentId() {
		return R.layout.activity_pay_ment;
	}

	protected void initViews() {
		loadingDialog=new LoadingDialog(this, "订单支付中...");
		trustPayDialog = new LoadingDialog(this, "信通宝...");
		wechatDialog = new LoadingDialog(this, "微信...");
		prefers=this.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		// The stored string is parsed to a double, so "12.5" becomes 12.5 and a missing key
		// becomes 0.0. mBalanceCallBack rewrites this key after a successful payment.
		balanceMoney=Double.parseDouble(prefers.getString("VIP_MONEY","0"));;
		initTitleContainer();
		initBody();
 
	} 
	private void initTitleContainer() {
		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.white);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		leftTitleButton = (Button) findViewById(R.id.btn_left);
		leftTitleButton.setBackgroundResource(R.drawable.btn_left);
		leftTitleButton.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("支付");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * 初始化主体布局，
	 */
	protected void initBody() {
		
		payItemListView = (ListView) findViewById(R.id.lv_pay_items);
		payItemAdapter = new PayItemAdapter(this, payItemList);
		payItemListView.setAdapter(payItemAdapter);
		needPayContainer = (LinearLayout) findViewById(R.id.layout_to_cost);
		needPayContainer.setOnClickListener(this);
		needPayTextView = (TextView) findViewById(R.id.tv_pay);
		
		balanceContainer=(LinearLayout) findViewById(R.id.layout_pay_balance);
		balanceContainer.setOnClickListener(this);
		balanceTextView = (TextView) findViewById(R.id.tv_balance_money);
		
	     balanceTextView.setText("（"+balanceMoney + "）");
		initOtherPayContainer();
	}

	/**
	 * 其它支付方式
	 */
	protected void initOtherPayContainer() {
		aliPayContainer = (LinearLayout) findViewById(R.id.layout_pay_alipay);
		aliPayContainer.setOnClickListener(this);
		wechartContainer=(LinearLayout) findViewById(R.id.layout_wechat);
		wechartContainer.setOnClickListener(this);
		trustPayContainer=findViewById(R.id.layout_trustpay);
		trustPayContainer.setOnClickListener(this);
		
	}

	protected void initDatas() {
		Intent it = getIntent();
		action=it.getStringExtra("action");
		// Only "orderings" and "message" set orderId. Any other value leaves it at 0.
		if(action.equals("orderings")){
			orderall=(OrderAll) it.getSerializableExtra("orderingfragment");
			orderId = orderall.getOrderID();
		} else if(action.equals("message")) {
			orderId = it.getIntExtra("orderid", 0);
		}
		
		// Must come after orderId is set, because the request carries it.
		orderInfoSubmit();
	}

	private ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,boolean connection) {

			// Only a successful response with state "1" fills in the totals. A successful response
			// with any other state changes nothing and shows no message.
			if (resultBean != null && resultBean.getSuccess()) {
				payItemBean = (PayItemResBean) resultBean;
				if(payItemBean.getState().equals("1")){
					moneys=payItemBean.getOrderSumMoney();
					paymoney = payItemBean.getPayMoney();
					needPayTextView.setText("需支付" + paymoney + "元");
					// Appends to the list the adapter already holds, then refreshes it.
					payItemList.addAll(payItemBean.getList());
					payItemAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.showInfo(PayMentActivity.this, "获取数据失败，请检查网络！");
			}
		}
	};
	
	/**
	 * 支付中心信息提交
	 */
	private void orderInfoSubmit(){
		OrderSinglBean osbean=new OrderSinglBean();
		osbean.setBusinessCode(Code.B_142);
		osbean.setOrderID(orderId);
		
		AsyncTaskUtil.getInstance(this).requestData(osbean,mCallback);
	}

	/**
	 * 返回/查看费用明细/选择支付方式
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.layout_to_cost:
			payFareDetail();
			break;
		case R.id.layout_pay_balance:
			pay(5);
			break;
		case R.id.layout_pay_alipay:
			pay(1);
			break;
		case R.id.layout_wechat:
			pay(2);
			break;
		case R.id.layout_trustpay:
			pay(3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 支付费用明细
	 */
	private void payFareDetail() {
		Intent intent = new Intent(this, CostActivity.class);
		intent.putExtra("action", "ordering");
		Bundle mBundle=new Bundle();
		orderall.setOrderID(orderId);
		mBundle.putSerializable("orderingfragment", orderall);
		intent.putExtras(mBundle);
		this.startActivity(intent);
	}

	// 1 支付宝，2 微信，3 信通宝，5 余额
	private void pay(int payType) {
		switch (payType) {
		case 1:
			alipay();
			break;
		case 2:
			wechatPay();
			break;
		case 3:
			trustPay();
			break;
		case 5:
			balancePay();
			break;
		default:
			break;
		}
	}
	
	private void balancePay() {
		// If the balance cannot cover the amount, for example 10 against 25, the order, amount and
		// balance go to PayOtherActivity and this screen closes. Equal or higher balance asks for
		// the pay password instead.
		if(balanceMoney < paymoney){
			Intent intent=new Intent(this,PayOtherActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("payMoney", paymoney);
			intent.putExtra("balanceMoney", balanceMoney);
			startActivity(intent);
			finish();
		}else{
			popupInputPayPasswordDialog();
		}
	}
	
	/**
	 * payType uses the same codes as pay(int). The last two arguments split the amount between
	 * balance and the external channel. A balance payment sends (paymoney, 0), while WeChat,
	 * Alipay and trust pay send (0, paymoney). The loading dialog shown here is dismissed in
	 * mBalanceCallBack.
	 */
	protected void pay(int payType,String payPwd,double moneyOfBalancePayType,double moneyOfotherPayType) {
		OrderPayRes opr=new OrderPayRes();
		opr.setBusinessCode(Code.B_122);
		opr.setUserID(prefers.getInt("user_id", 0));
		opr.setOrderID(orderId);
		opr.setPayType(payType);
		opr.setPwd(payPwd);
		opr.setBalanceMoney(moneyOfBalancePayType);
		opr.setMoney(moneyOfotherPayType);
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(opr, mBalanceCallBack);
	}
	
	protected void alipay() {
		// Charges the whole amount through Alipay, with nothing taken from the balance.
		alipay(paymoney,0);
	}
	
	/**
	 * Lets callers split the amount between Alipay and balance. The server is told only on Alipay
	 * success, and a failure does nothing.
	 */
	protected void alipay(double aliayMoney,double banlanceMoney){
		AliPayUtil aliPay = new AliPayUtil(this, "支付车费", aliayMoney);
		aliPay.setAliPayListener(new AliPayUtil.AliPayListener() {

			@Override
			public void success(String resultStatus) {
				pay(1, "",banlanceMoney,aliayMoney);
			}

			@Override
			public void failed(String resultStatus) {
			}
		});
		aliPay.pay();
	}

	protected void trustPay() {
		// Asks the server for a cashier URL and opens it in TrustPayActivity. The result comes
		// back through the TrustPayListener methods, not through this callback.
		trustPay(paymoney);
	}
	
	protected void trustPay(double payMoney) {
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_144);
		requestBean.put("userId", prefers.getInt("user_id", 0));
		requestBean.put("money", payMoney);
		trustPayDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode, boolean connection) {
				// The dialog is dismissed whatever the outcome, so a failed request does not leave
				// it on screen.
				if (trustPayDialog != null && trustPayDialog.isShowing()) {
					trustPayDialog.dismiss();
				}
				if(resultBean!=null && resultBean.getSuccess() && resultBean.getState().equals("1")){
					TrustPayResBean bean=(TrustPayResBean)resultBean;
					Intent intent = new Intent(PayMentActivity.this, TrustPayActivity.class);
					intent.putExtra("url",bean.getPayInfo());
					startActivity(intent);
				}else{
					AppUtils.showInfo(PayMentActivity.this, "调起收银台失败！");
				}
			}
		});
	}
	
	protected void wechatPay() {
		wechatPay(paymoney,0);
	}
	protected void wechatPay(double payMoney,double banlanceMoney) {
		// A new API instance is made on each call, and the callback below sends through it.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(Sign.WX_APPID);
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_151);
		requestBean.put("userId", prefers.getInt("user_id", 0));
		requestBean.put("money", payMoney);
		wechatDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode, boolean connection) {
				if (wechatDialog != null && wechatDialog.isShowing()) {
					wechatDialog.dismiss();
				}
				if(resultBean!=null && resultBean.getSuccess() && resultBean.getState().equals("1")){
					WeChartPayResBean resBean=(WeChartPayResBean)resultBean;
					//调起微信支付页面
					PayReq req=new PayReq();
					req.appId = resBean.getAppID();
					req.partnerId = resBean.getMchID();
					req.prepayId= resBean.getPayInfo();
					req.nonceStr = resBean.getNonce_str();
					req.timeStamp = resBean.getTimeStamp();
					req.packageValue = resBean.getPackage();
					req.sign=resBean.getPaySign();
					req.extData= "app data";
					// This screen learns of success only through the WECHAT_PAY_ACTION broadcast
					// handled by WeChatPayBroadcastReceiver.
					api.sendReq(req);
				}else{
					AppUtils.showInfo(PayMentActivity.this, "调起微信失败！");
				}
			}
		});
	}

	private void popupInputPayPasswordDialog() {
		InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, "请输入支付密码","支付",new InputPayPasswordDialog.OnFinishListener() {
			
			@Override
			public void finished(String inputPassword) {
				// The whole amount is taken from the balance, and the entered password goes to the
				// server for checking.
				pay(5, inputPassword,paymoney,0);
			}
		});
		dialog.show();
	}

	/**
	 * 关闭当前界面，进入订单评价
	 */
	protected void closeActivity() {
		// Passes the order id and the amount paid to the comment screen, then closes this one.
		Intent mIntent = new Intent(this, OrderCommentActivity.class);
		mIntent.putExtra("orderId", orderId);
		mIntent.putExtra("payMoney", paymoney);
		this.startActivity(mIntent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Undoes both registrations made in onCreate so that no callback reaches a destroyed
		// activity.
		GlobalController.getInstance().removeTrustPayListener(this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatPayBroadcastReceiver);
		super.onDestroy();
	}
	
	@Override
	public void paySuccess() {
		// The trust-pay channel has already taken the money, so the full amount is reported as
		// external with none from the balance.
		pay(3, "",0,paymoney);
	}

	@Override
	public void payFailed() {
		AppUtils.showInfo(PayMentActivity.this, "支付失败");
	}

	@Override
	public void payCancel() {
		AppUtils.showInfo(PayMentActivity.this, "取消支付");
	}
	
	/**
	 * 接收处理回调的数据
	 */
	private ICallBack mBalanceCallBack = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean connection) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (resultBean != null) {
				// The cast assumes that any non-null response to this request is an
				// OrderPayResBean.
				OrderPayResBean ordres1=(OrderPayResBean)resultBean;
				if (resultBean.getSuccess()) {
					if(ordres1.getState().equals("1")){
						// commit writes the returned balance at once, so the next payment screen
						// reads the updated value.
						prefers.edit().putString("VIP_MONEY",ordres1.getUserMoney()).commit();
						//刷新订单列表
						GlobalController.getInstance().notifyOrderStateChanged();
						PayMentActivity.this.closeActivity();
					}else{
						AppUtils.showInfo(PayMentActivity.this, resultBean.getMsg());
					}
				} else {
					AppUtils.showInfo(PayMentActivity.this, "网络异常");
				}
			} else {
				AppUtils.showInfo(PayMentActivity.this, "网络异常");
			}
		}
	};
	
	protected void wxpayOnSuccess(){
		pay(2, "", 0,paymoney);
	}

	private class WeChatPayBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action counts as success, and no extras from the intent are
			// read.
			wxpayOnSuccess();
		}
	}
}
