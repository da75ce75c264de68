/*
 * Sends the charter order built earlier and handles the reply. initData reads the duration from
 * the shared subscripeBean and shows it with the "h" unit. submitOrder completes the bean and
 * posts it asynchronously. submitCallBack hides the progress dialog and hands a successful reply
 * to sumbitSucccess.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SubscripeResponseBean;
import com.example.yibucar.bean.custom.CharterCarReqBean;
import com.example.yibucar.bean.custom.FutureDataBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;

/**
 * 提交包车Activity
 */
public class CharterCarSubmitActivity extends AbstractSubcribeSubmitActivity {
	private TextView howTimeTextView;// 用车时长
	private int useTime;// 时长
	/**
	 * Runs when the request returns. A null or unsuccessful reply only closes the dialog and shows
	 * nothing here.
	 */
	private ICallBack submitCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			submitDialog.dismiss();
			if ((resultBean != null) && resultBean.getSuccess()) {
				SubscripeResponseBean subBean = (SubscripeResponseBean) resultBean;
				sumbitSucccess(subBean);
				// The activity closes only when the order was taken (state "1"). Otherwise the
				// screen stays open for another try.
				if (subBean.getState().equals("1")) {
					finish();
				}
			}
		}
	};

	@Override
	protected int getLayoutView() {
		return R.layout.activity_chartercar_submit;
	}

	@Override
	protected void initData() {
		super.initData();
		// howTimeTextView is assigned in initBody, so this needs initBody to have run first. A
		// duration of 3 shows as "3h".
		useTime = ((CharterCarReqBean) subscripeBean).getHowLong();
		howTimeTextView.setText(useTime + getUseTimeUnit());
	}

	@Override
	protected void initBody() {
		super.initBody();
		howTimeTextView = (TextView) this.findViewById(R.id.tv_how_time);
	}

	@Override
	protected FutureDataBean getFutureDataBean() {
		FutureDataBean futureDataBean = super.getFutureDataBean();
		// Adds the duration to the data the superclass builds.
		futureDataBean.setHowLong(useTime);
		return futureDataBean;
	}

	@Override
	protected void submitOrder() {
		subscripeBean.setBusinessCode(getSubmitInterfaceCode());
		// A user id that was never stored is sent as 0.
		subscripeBean.setUserID(userInfoSharedPrefers.getInt("user_id", 0));
		subscripeBean.setCarGread(carGreadId);
		// 提交对话框显示
		submitDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(subscripeBean, submitCallBack);
	}

	/**
	 * 订单类型
	 */
	@Override
	protected int getOrderType() {
		return 2;
	}

	protected String getUseTimeUnit() {
		return "h";
	}

	protected int getSubmitInterfaceCode() {
		return Code.B_132;// 提交包车
	}

	protected void sumbitSucccess(SubscripeResponseBean subBean) {
		// 是否成功
		if (subBean.getState().equals("1")) {
			// 成功跳转到包车成功界面
			Intent intent = new Intent(CharterCarSubmitActivity.this, CharterCarSubmitSuccessActivity.class);
			startActivity(intent);
		} else {
			AppUtils.showInfo(this, subBean.getMsg());
		}
	}
}
