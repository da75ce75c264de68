/*
 * Confirmation screen for a booking: adds the end site to the base layout and, on submit, opens
 * the class from getServerClass. It passes the bean, fare config and car grade as extras. No
 * action extra is set, so the opened activity submits at once.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;
import android.widget.TextView;

import com.example.yibucar.R;

// 预约确单界面
public class SubscribeSubmitActivity extends AbstractSubcribeSubmitActivity {
	private String endSite;
	private TextView endSiteTextView;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_subcribe_submit;
	}

	@Override
	protected void initBody() {
		super.initBody();
		endSiteTextView = (TextView) findViewById(R.id.tv_sub_endsite);
	}

	@Override
	protected void initData() {
		super.initData();
		endSite = subscripeBean.getEndSite();
		endSiteTextView.setText(endSite);
	}

	@Override
	protected int getOrderType() {
		return 1;
	}

	@Override
	protected void submitOrder() {
		Intent intent = new Intent(SubscribeSubmitActivity.this, getServerClass());
		intent.putExtra("msub", subscripeBean);
		// This may be null; the server activity then requests the fare config itself.
		intent.putExtra("fcresbean", fareConfigResBean);
		intent.putExtra("carGreadId", carGreadId);
		startActivity(intent);		
	}
	
	/**
	 * 子类重写此方法，返回不同的SubscribeServerActivity子类
	 * @return	待跳转（等待司机）的Activity
	 */
	protected Class getServerClass() {
		return SubscribeServerActivity.class;
	}
	
	
}
