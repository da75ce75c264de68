/*
 * Turns the route-based submit screen into an amount-based one by overriding the hooks of
 * InvoiceByRouteSubmitActivity and reusing its inherited address and contact fields. The layout,
 * title and data setup are swapped, and the typed amount is checked against the limits passed in
 * the intent. The request is sent with code B_141, carrying the amount in place of order ids.
 */
package com.example.yibucar.ui.persnal;

import android.content.Intent;
import android.widget.EditText;

import com.example.yibucar.R;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;

public class InvoiceByMoneySubmitActivity extends
		InvoiceByRouteSubmitActivity {
	private EditText moneyEditText;

	private double invoiceMoney;

	private double invoiceLow;
	private double invoiceExempt;

	@Override
	protected int getContentId() {
		return R.layout.activity_invoice_money_submit;
	}

	@Override
	protected void initBody() {
		super.initBody();
		moneyEditText = (EditText) findViewById(R.id.et_money);
	}

	/**
	 * Does not call super.initData, so the parent's own data setup is skipped. Missing extras
	 * default to 0.0; with InvoiceMoney 0 any positive amount fails the upper bound.
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		invoiceMoney = intent.getDoubleExtra("InvoiceMoney", 0.0);
		invoiceLow = intent.getDoubleExtra("InvoiceLow", 0.0);
		invoiceExempt = intent.getDoubleExtra("InvoiceExempt", 0.0);

		moneyEditText.setHint("可开票额度为" + invoiceMoney+"元，满"+invoiceExempt+"元包邮");

	}

	@Override
	protected String getTitleString() {
		return "按金额开票";
	}

	@Override
	protected boolean checkValid() {
		// The inherited form checks run first; the amount is checked only if they pass.
		boolean isValid = super.checkValid();
		if (!isValid) {
			isValid = false;
		} else {
			if (moneyEditText.getText().toString().trim().isEmpty()) {
				AppUtils.showInfo(this, "开票金额输入不能为空");
				isValid = false;
			} else {
				try {
					double money = Double.parseDouble(moneyEditText.getText()
							.toString().trim());
					// Both bounds are inclusive: with a minimum of 100 and a limit of 500, 99.9 is
					// refused while 100 and 500 pass.
					if (money < invoiceLow) {
						AppUtils.showInfo(this, "开票金额不能小于" + invoiceLow + "元");
						isValid = false;
					}else if(money>invoiceMoney){
						AppUtils.showInfo(this, "开票金额不能大于可开票额度" + invoiceMoney + "元");
						isValid = false;
					}
				} catch (Exception e) {
					AppUtils.showInfo(this, "开票金额输入应是一个数字");
					isValid = false;
				}
			}
		}
		return isValid;
	}

	@Override
	protected void submitToServer() {
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_141);
		requestBean.put("userId", preferences.getInt("user_id", 0));
		// Parses the text again, so it relies on checkValid having accepted it first.
		requestBean.put("invoiceMoney", Double.parseDouble(moneyEditText
				.getText().toString().trim()));
		requestBean.put("companyName", headerNameEditText.getText().toString()
				.trim());
		requestBean.put("linkName", linkNameEditText.getText().toString()
				.trim());
		requestBean.put("linkPhone", linkPhoneEditText.getText().toString()
				.trim());
		requestBean.put("postCode", linkCodeEditText.getText().toString()
				.trim());
		requestBean.put("area", cityTextView.getText().toString());
		requestBean.put("address", linkAddressEditText.getText().toString());

		AsyncTaskUtil.getInstance(this).requestData(requestBean,
				new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						if (resultBean != null && resultBean.getSuccess()) {
							AppUtils.showInfo(InvoiceByMoneySubmitActivity.this,
									"提交开票申请成功，请等待工作人员审批！");
							// Tells listeners that user info changed; InvoiceByRouteActivity
							// answers by closing itself.
							GlobalController.getInstance()
									.notifyUserInfoChanged();
							
							Intent intent = new Intent(
									InvoiceByMoneySubmitActivity.this,
									InvoiceHistoryActivity.class);
							startActivity(intent);

						} else {
							AppUtils.showInfo(InvoiceByMoneySubmitActivity.this,
									"提交开票申请失败！");
						}
					}
				});
	}
}
