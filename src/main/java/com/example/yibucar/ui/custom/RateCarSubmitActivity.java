/*
 * Confirms a rental order by reusing the inherited charter-car submission flow, changing only the
 * layout, order type 3, the day unit, the submit code and the success step. initData casts the
 * inherited subscripeBean to RateCarReqBean, as RateCarActivity sends it, and shows the pickup
 * way. It needs takeWayTextView from initBody, so initBody must run first. A server state other
 * than "1" shows the server message and stays here; "1" opens the success screen and finishes this
 * one.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.SubscripeResponseBean;
import com.example.yibucar.bean.custom.RateCarReqBean;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.Code;

/**
 * 租车订单确认
 */
public class RateCarSubmitActivity extends CharterCarSubmitActivity {

	/** 取车方式 **/
	private TextView takeWayTextView;
	
	@Override
	protected int getLayoutView() {
		return R.layout.activity_ratecar_submit;
	}

	@Override
	protected int getOrderType() {
		return 3;
	}

	@Override
	protected void initBody() {
		super.initBody();
		takeWayTextView = (TextView) findViewById(R.id.tv_take_way);
	}

	@Override
	protected void initData() {
		super.initData();
		RateCarReqBean rateCarReqBean = (RateCarReqBean) subscripeBean;
		int takeWay = rateCarReqBean.getTakeWay();
        // Codes 1 and 2 match the toggle in RateCarActivity; any other value leaves the label as
        // laid out.
        if (takeWay == 1) {
        	takeWayTextView.setText("门店自提");
		}else if (takeWay == 2) {
			takeWayTextView.setText("送车上门");
		}
	}
	
	@Override
	protected String getUseTimeUnit() {
		return "天";
	}

	@Override
	protected int getSubmitInterfaceCode() {
		return Code.B_134;
	}

	@Override
	protected void sumbitSucccess(SubscripeResponseBean subBean) {
		// A refused order shows the server's message and stays on this confirmation.
		if (!subBean.getState().equals("1")) {
			AppUtils.showInfo(this, subBean.getMsg());
			return;
		}
		Intent intent = new Intent(RateCarSubmitActivity.this,
				RateCarSubmitSuccessActivity.class);
		startActivity(intent);
		finish();
	}

}
