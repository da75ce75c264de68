/*
 * Shows the account balance kept in preferences and lets the user top it up by Alipay, WeChat Pay
 * or a bank cashier page. Each option opens an amount dialog whose value is kept in payMoney and
 * dispatched by pay type. Alipay reports success straight back, WeChat success arrives as a local
 * broadcast, and the bank page's outcome comes through the TrustPayListener callbacks registered
 * with GlobalController. Every success path ends in payServerSubmit, which reports the top-up to
 * the server and, once it is accepted, adds the amount to the stored balance and refreshes the
 * label.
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
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.BalanceBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.custom.TrustPayResBean;
import com.example.yibucar.bean.custom.WeChartPayResBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.dialogs.RechargeDialog;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.TrustPayListener;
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

/**
 * 账号余额
 */
public class PersonalSumActivity extends Activity implements View.OnClickListener,
		TrustPayListener
{
	
	private Button left;
	private View titleContainer;
	private TextView titleTextView;
	
	/** 查看余额明细 */
	private LinearLayout layout_balance_detail;
	
	/**
	 * Opens the same userinfos file as prefers; both handles read the VIP_MONEY balance and
	 * user_id from it.
	 */
	private SharedPreferences preferences;
	
	/** 余额合计 */
	private TextView tv_balance_sum;
	/** 首选项参数 */
	private SharedPreferences prefers;
	/** 微信 */
	private IWXAPI api;
	
	/** 支付宝容器 */
	private LinearLayout aliPayContainer;
	private LinearLayout wechatContainer;
	private LinearLayout trustPayContainer;
	
	/** 加载对话框 */
	private LoadingDialog loadingDialog;
	/** 银行加载对话框trust */
	private LoadingDialog trustPayDialog;
	/** 微信加载对话框 */
	private LoadingDialog wechatDialog;
	
	/** 微信支付成功广播 */
	private WeChatPayBroadcastReceiver weChatPayBroadcastReceiver;
	
	/**
	 * Amount from the last confirmed recharge dialog. The WeChat broadcast and the trust pay
	 * callbacks carry no amount, so they submit this value, and a newer dialog overwrites it.
	 */
	private double payMoney = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_sum);
		initViews();
		// Registered here and removed in onDestroy, so paySuccess, payFailed and payCancel reach
		// this screen only while it exists.
		GlobalController.getInstance().addTrustPayListener(this);
		
		weChatPayBroadcastReceiver = new WeChatPayBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Sign.WECHAT_PAY_ACTION);
		// A local broadcast reaches only receivers in this app process; the receiver is
		// unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(weChatPayBroadcastReceiver, intentFilter);
	}
	
	@Override
	protected void onResume()
	{
		// Re-reads the stored balance each time the screen returns and prints it as stored, e.g.
		// "120.5" shows as ￥120.5.
		tv_balance_sum.setText("￥" + preferences.getString("VIP_MONEY", "0"));
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		GlobalController.getInstance().removeTrustPayListener(this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatPayBroadcastReceiver);
		super.onDestroy();
	}
	
	private void initViews()
	{
		preferences = this.getSharedPreferences("userinfos", MODE_PRIVATE);
		loadingDialog = new LoadingDialog(this, "正在获取余额...");
		trustPayDialog = new LoadingDialog(this, "信通宝...");
		wechatDialog = new LoadingDialog(this, "微信...");
		prefers = getSharedPreferences("userinfos", MODE_PRIVATE);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1);
		left.setOnClickListener(this);
		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.drawable.bg_01);
		
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("余额");
		titleTextView.setTextColor(this.getResources().getColor(R.color.white));
		
		layout_balance_detail = (LinearLayout) findViewById(R.id.layout_balance_detail);
		
		// 余额合计
		tv_balance_sum = (TextView) findViewById(R.id.tv_balance_sum);
		tv_balance_sum.setText("￥" + prefers.getString("VIP_MONEY", "0"));
		
		// 支付宝
		aliPayContainer = (LinearLayout) findViewById(R.id.layout_pay_alipay);
		aliPayContainer.setOnClickListener(this);
		
		// 微信
		wechatContainer = (LinearLayout) findViewById(R.id.layout_wechat);
		wechatContainer.setOnClickListener(this);
		
		// trust
		trustPayContainer = (LinearLayout) findViewById(R.id.layout_trustpay);
		trustPayContainer.setOnClickListener(this);
		
		// 查看余额明细
		layout_balance_detail.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_left:
				finish();
				break;
			// 支付宝充值
			case R.id.layout_pay_alipay:
				popupRechargeDialog(1);
				break;
			case R.id.layout_wechat:
				popupRechargeDialog(2);
				break;
			case R.id.layout_trustpay:
				popupRechargeDialog(3);
				break;
			// 查看余额明细
			case R.id.layout_balance_detail:
				Intent itn = new Intent(PersonalSumActivity.this,
						BalanceDetailActivity.class);
				startActivity(itn);
				break;
			default:
				break;
		}
		
	}
	
	/** payType: 1 支付宝, 2 微信, 3 信通宝 */
	private void popupRechargeDialog(final int payType)
	{
		// A new dialog is made on each click, and the listener captures payType so the amount goes
		// to the method that was tapped.
		RechargeDialog rechargeDialog = new RechargeDialog(
				PersonalSumActivity.this);
		rechargeDialog.setCanceledOnTouchOutside(false);
		rechargeDialog.show();
		rechargeDialog.setOnSuucessListener(new RechargeDialog.OnSuccessListener()
		{
			@Override
			public void onSuccess(double money)
			{
				// Stored before dispatch because the WeChat and trust pay completions read it
				// later.
				payMoney = money;
				switch (payType)
				{
					case 1:
						alipay(money);
						break;
					case 2:
						wechatPay(money);
						break;
					case 3:
						trustPay(money);
						break;
					default:
						AppUtils.showInfo(PersonalSumActivity.this, "不支持的支付方式");
						break;
				}
			}
		});
	}
	
	protected void trustPay(double money)
	{
		// Asks the server for a bank cashier page for this user and amount, then opens it in
		// TrustPayActivity. The payment outcome comes later through paySuccess, payFailed or
		// payCancel, not in this reply.
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_144);
		requestBean.put("userId", prefers.getInt("user_id", 0));
		requestBean.put("money", money);
		trustPayDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(requestBean,
				new ICallBack()
				{
					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection)
					{
						// The dialog closes before the result is checked, so it goes away on
						// failure as well as on success.
						if (trustPayDialog != null && trustPayDialog.isShowing())
						{
							trustPayDialog.dismiss();
						}
						if (resultBean != null && resultBean.getSuccess()
								&& resultBean.getState().equals("1"))
						{
							// Relies on the response for this business code being a
							// TrustPayResBean, whose payInfo is used as the page address.
							TrustPayResBean bean = (TrustPayResBean) resultBean;
							Intent intent = new Intent(PersonalSumActivity.this,
									TrustPayActivity.class);
							intent.putExtra("url", bean.getPayInfo());
							startActivity(intent);
						} else
						{
							AppUtils.showInfo(PersonalSumActivity.this,
									"调起收银台失败！");
						}
					}
				});
	}
	
	protected void wechatPay(double money)
	{
		// Created and registered with the app id on every top-up, before the request, so api is
		// ready when the reply arrives.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(Sign.WX_APPID);
		ParameterRequestBean requestBean = new ParameterRequestBean();
		// The server creates the WeChat order, and its reply supplies every PayReq field including
		// the signature, so nothing is signed on the device.
		requestBean.setBusinessCode(Code.B_151);
		requestBean.put("userId", prefers.getInt("user_id", 0));
		requestBean.put("money", money);
		wechatDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(requestBean,
				new ICallBack()
				{
					
					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection)
					{
						if (wechatDialog != null && wechatDialog.isShowing())
						{
							wechatDialog.dismiss();
						}
						if (resultBean != null && resultBean.getSuccess()
								&& resultBean.getState().equals("1"))
						{
							WeChartPayResBean resBean = (WeChartPayResBean) resultBean;
							PayReq req = new PayReq();
							req.appId = resBean.getAppID();
							req.partnerId = resBean.getMchID();
							req.prepayId = resBean.getPayInfo();
							req.nonceStr = resBean.getNonce_str();
							req.timeStamp = resBean.getTimeStamp();
							req.packageValue = resBean.getPackage();
							req.sign = resBean.getPaySign();
							req.extData = "app data";
							// Hands the request to WeChat; completion is handled when a
							// WECHAT_PAY_ACTION broadcast reaches WeChatPayBroadcastReceiver.
							api.sendReq(req);
						} else
						{
							AppUtils.showInfo(PersonalSumActivity.this,
									"调起微信失败！");
						}
						
					}
				});
		
	}
	
	/**
	 * 支付宝充值
	 * 
	 * @param money 充值金额
	 */
	public void alipay(final double money)
	{
		// On success the money captured by this method is submitted with pay type 1, not payMoney;
		// a failure does nothing.
		AliPayUtil aliPay = new AliPayUtil(this, "账号充值", money);
		aliPay.setAliPayListener(new AliPayUtil.AliPayListener()
		{
			
			@Override
			public void success(String resultStatus)
			{
				payServerSubmit(1, money);
			}
			
			@Override
			public void failed(String resultStatus)
			{
				
			}
		});
		aliPay.pay();
		
	}
	
	private class WeChatPayBroadcastReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Any broadcast with this action counts as a successful WeChat payment of the last
			// dialog amount; the intent's contents are not read.
			payServerSubmit(2, payMoney);
		}
		
	}
	
	/**
	 * Reports a finished top-up as business code B_120 with amount, user id and pay type (1
	 * Alipay, 2 WeChat, 3 trust). If the reply succeeds with state "1", the amount is added to the
	 * stored VIP_MONEY string instead of being re-read from the server. For example, stored "50.0"
	 * plus 20 gives 70.0, which is saved as "70.0" and shown as ￥70.0.
	 */
	private void payServerSubmit(int payType, final double money)
	{
		BalanceBean bean = new BalanceBean();
		bean.setBusinessCode(Code.B_120);
		bean.setMoney(money);
		bean.setUserID(prefers.getInt("user_id", 0));
		bean.setPayType(payType);
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, new ICallBack()
		{
			
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode,
					boolean isConnection)
			{
				if (loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				if (resultBean != null && resultBean.getSuccess()
						&& resultBean.getState().equals("1"))
				{
					double oldMoney = Double.parseDouble(preferences
							.getString("VIP_MONEY", "0"));
					double currentMoney = oldMoney + money;
					preferences
							.edit()
							.putString("VIP_MONEY",
									String.valueOf(currentMoney))
							.commit();
					tv_balance_sum.setText("￥" + currentMoney);
					// Lets listeners registered with GlobalController know that the stored user
					// info changed.
					GlobalController.getInstance().notifyUserInfoChanged();
				} else
				{
					AppUtils.showInfo(PersonalSumActivity.this, "支付失败");
				}
			}
		});
	}

	/**
	 * Called through GlobalController when the bank page succeeds, and submits the last dialog
	 * amount with pay type 3.
	 */
	@Override
	public void paySuccess()
	{
		//信通宝支付成功
		payServerSubmit(3, payMoney);
	}

	@Override
	public void payFailed()
	{
		//支付失败
		AppUtils.showInfo(PersonalSumActivity.this, "支付失败");
	}

	@Override
	public void payCancel()
	{
		AppUtils.showInfo(PersonalSumActivity.this, "取消支付");
	}
	
}
