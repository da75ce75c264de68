/*
 * Pays the rest of an order after part of it was already paid. It reads the order id, the total
 * and the amount already paid from the launching intent, then shows the paid part and the
 * remainder. Every pay path and both success reports pass the remainder on to the inherited
 * payment code. initBody shows values that initDatas computed, so it relies on initDatas having
 * run first; otherwise both texts read 0.0元.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.ui.PayMentActivity;

/**
 * 支付其他金额
 */
public class PayOtherActivity extends PayMentActivity {

	/** 应支付金额 **/
	private double payMoney;
	/** 已支付金额 **/
	private double balanceMoney;
	/** 需要支付的金额 **/
	private double needToPayMoney;

	private TextView havePayTextView;
	private TextView otherPayTextView;

	@Override
	protected int getContentId() {
		return R.layout.activity_pay_other;
	}

	@Override
	protected void initDatas() {
		Intent intent = getIntent();
		orderId = intent.getIntExtra("orderId", 0);
		payMoney = intent.getDoubleExtra("payMoney", 0.0);
		// Sets the inherited paymoney field to the full total, while every pay call below passes
		// only the remainder.
		paymoney = payMoney;
		balanceMoney = intent.getDoubleExtra("balanceMoney", 0.0);
		// For example, payMoney 100.0 and balanceMoney 30.0 give 70.0; missing extras default to
		// 0.0.
		needToPayMoney = payMoney - balanceMoney;
	}

	@Override
	protected void initBody() {
		initOtherPayContainer();
		havePayTextView = (TextView) findViewById(R.id.tv_have_pay);
		otherPayTextView = (TextView) findViewById(R.id.tv_other_pay);
		// Appending a double prints Java's default form, such as 30.0元, not two decimals.
		havePayTextView.setText(new StringBuilder().append(balanceMoney).append("元").toString());
		otherPayTextView.setText(new StringBuilder().append(needToPayMoney).append("元").toString());
	}

	@Override
	protected void alipay() {
		alipay(needToPayMoney, balanceMoney);
	}

	@Override
	protected void trustPay() {
		trustPay(needToPayMoney);
	}

	@Override
	protected void wechatPay() {
		wechatPay(needToPayMoney, balanceMoney);
	}

	@Override
	protected void closeActivity() {
		super.closeActivity();
		finish();
	}

	@Override
	public void paySuccess() {
		// Reports success through the inherited pay with code 3; the WeChat success below uses
		// code 2.
		pay(3, "", balanceMoney, needToPayMoney);
	}

	@Override
	protected void wxpayOnSuccess() {
		pay(2, "", balanceMoney, needToPayMoney);
	}

}
