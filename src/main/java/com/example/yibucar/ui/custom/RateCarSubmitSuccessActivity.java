/*
 * Shows the order-submitted screen after a rental order is accepted. It styles the title bar and
 * closes only when the left title button is tapped. getContentId is protected, so a subclass can
 * override it to supply another layout.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;

/**
 * 租车提交成功
 */
public class RateCarSubmitSuccessActivity extends Activity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentId());
		initView();
	}

	protected int getContentId() {
		return R.layout.activity_ratecar_submit_success;
	}

	/** 初始化视图 **/
	private void initView() {
		// 初始化头部区域
		initTitleContainer();
	}

	/** 初始化头部区域 **/
	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar = (Button) findViewById(R.id.btn_right);
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		// The cast requires the button's parent to be a LinearLayout; width 180 is in pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
		// No text is set on the right button here, so it keeps whatever the layout gives it.
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(this.getResources().getColor(R.color.white));
		// Only the left button is given this listener, so onClick acts on btn_left alone.
		leftTitleBar.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("订单提交成功");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

}
