/*
 * Collects invoice details for a set of trips and submits them to the server as one application.
 * onCreate builds the title bar and the form, then reads the amount and the order IDs from the
 * launching Intent. Tapping the area row opens a SelectAreaPopupWindow, and the chosen area is
 * written into the city field. The submit button runs checkValid, then submitToServer, which sends
 * the request with the user ID stored in the "userinfos" preferences and opens
 * InvoiceHistoryActivity on success. The protected hooks (getContentId, getTitleString, initBody,
 * initData, checkValid, submitToServer) let a subclass change the layout, title, fields or request
 * while keeping this flow.
 */
package com.example.yibucar.ui.persnal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.DataUtil;

public class InvoiceByRouteSubmitActivity extends Activity implements View.OnClickListener {
	/**
	 * Anchor view for the area popup, which is shown at the bottom of this view.
	 */
	private LinearLayout rootContainer;

	/**
	 * 抬头名称
	 */
	protected EditText headerNameEditText;
	/**
	 * 联系人名称
	 */
	protected EditText linkNameEditText;
	/**
	 * 联系人电话
	 */
	protected EditText linkPhoneEditText;
	/**
	 * 邮编
	 */
	protected EditText linkCodeEditText;
	/**
	 * 选择地区容器
	 */
	private LinearLayout selectAreaContainer;
	/**
	 * 城市
	 */
	protected TextView cityTextView;
	/**
	 * 联系地址
	 */
	protected EditText linkAddressEditText;
	/**
	 * 提交按钮
	 */
	private Button submitButton;
	/**
	 * Opened in initView before initBody and initData run, so overrides of those hooks can already
	 * use it; submitToServer reads "user_id" from it.
	 */
	protected SharedPreferences preferences;
	
	/**开票金额*/
	private double sumMoney;
	/**对应的订单IDS*/
	private String orderIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A subclass layout must keep the view IDs that initTitleContainer and initBody look up,
		// or findViewById returns null and the setup code throws.
		setContentView(getContentId());
		initView();
	}
	/**
	 * 获取整个页面的内容布局（不包含标题布局）
	 */
	protected int getContentId(){
		return R.layout.activity_invoice_route_submit;
	}

	private void initView(){
		rootContainer = (LinearLayout) findViewById(R.id.root);
		preferences = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		initTitleContainer();
		initBody();
		initData();
	}
	
	/**
	 * 读取开票金额和订单IDS，可覆盖后自定义逻辑
	 */
	protected void initData(){
		Intent intent = getIntent();
		// With no "sumMoney" extra the amount is 0; with no "orderIds" extra the field stays null
		// and is sent to the server as null.
		sumMoney = intent.getDoubleExtra("sumMoney", 0);
		orderIds = intent.getStringExtra("orderIds");
	}

	/**
	 * 初始化标题栏容器
	 */
	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar =(Button) findViewById(R.id.btn_right);
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
		// LayoutParams width is in pixels, so this is 180 px whatever the screen density.
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
		// The right title button is left blank with a transparent background, so it only takes up
		// space in the bar.
		rightTitleBar.setText("");
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));

		leftTitleBar.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getTitleString());//设置标题内容
		titleTextView.setTextColor(getResources().getColor(R.color.white));

	}
	/**
	 * 获取标题内容
	 */
	protected String getTitleString(){
		return "按行程开票";
	}
	/**
	 * 初始化页面内容
	 */
	protected void initBody() {
		headerNameEditText = (EditText) findViewById(R.id.et_header_name);
		linkNameEditText = (EditText) findViewById(R.id.et_link_name);
		linkPhoneEditText = (EditText) findViewById(R.id.et_link_phone);
		linkCodeEditText = (EditText) findViewById(R.id.et_link_code);

		selectAreaContainer = (LinearLayout) findViewById(R.id.layout_area);
		selectAreaContainer.setOnClickListener(this);
		cityTextView = (TextView) findViewById(R.id.tv_city);

		linkAddressEditText = (EditText) findViewById(R.id.et_link_address);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button, the area row and the back button register this listener.
		switch (v.getId()) {
		case R.id.btn_submit:
			//提交发票信息
			submitInvoice();
			break;
		case R.id.layout_area:
			//选择城市
			selectCity();
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交发票信息
	 */
	private void submitInvoice() {
		boolean valid = checkValid();
		if(valid) {
			//如果有效，提交到服务器
			submitToServer();
		}
	}
	/**
	 * 提交到服务器
	 */
	protected void submitToServer(){
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_140);
		// Falls back to user ID 0 when no "user_id" has been stored.
		requestBean.put("userId", preferences.getInt("user_id", 0));//用户ID
		requestBean.put("invoiceMoney", sumMoney);//开票钱数
		requestBean.put("orderIds", orderIds);//对应订单号
		requestBean.put("companyName", headerNameEditText.getText().toString().trim());//发票抬头
		requestBean.put("linkName", linkNameEditText.getText().toString().trim());//联系人
		requestBean.put("linkPhone", linkPhoneEditText.getText().toString().trim());//联系电话
		requestBean.put("postCode", linkCodeEditText.getText().toString().trim());//邮编
		// Area and address are sent untrimmed; the area text comes only from the popup selection.
		requestBean.put("area", cityTextView.getText().toString());//所在地区
		requestBean.put("address", linkAddressEditText.getText().toString());//详细地址
		// The callback runs after the request completes; every form value has already been copied
		// into requestBean, so later edits do not change this submission.
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode,boolean isConnection) {
				if(resultBean != null && resultBean.getSuccess()) {
					AppUtils.showInfo(InvoiceByRouteSubmitActivity.this, "提交开票申请成功，请等待工作人员审批！");
					// Tells other registered screens that the user's data changed after a
					// successful application.
					GlobalController.getInstance().notifyUserInfoChanged();
					//跳转到历史发票页面
					Intent intent = new Intent(InvoiceByRouteSubmitActivity.this,InvoiceHistoryActivity.class);
					// This form is not finished, so pressing back on the history screen returns to
					// it.
					startActivity(intent);
				}else {
					AppUtils.showInfo(InvoiceByRouteSubmitActivity.this, "提交开票申请失败！");
				}
			}
		});
	}

	/**
	 * 验证各个输入框的内容
	 */
	protected boolean checkValid(){
		// Checks run top to bottom and only the first failure is reported; for example, with both
		// the header and the phone empty, only "请输入发票抬头" is shown and false is returned.
		if(headerNameEditText.getText().toString().trim().isEmpty()) {
			AppUtils.showInfo(this, "请输入发票抬头");
		}else if(linkNameEditText.getText().toString().trim().isEmpty()) {
			AppUtils.showInfo(this, "请输入联系人名称");
		}else if(linkPhoneEditText.getText().toString().trim().isEmpty()) {
			AppUtils.showInfo(this, "请输入联系电话");
		}else if(!DataUtil.checkPhoneNumber(linkPhoneEditText.getText().toString().trim())) {
			AppUtils.showInfo(this, "请输入正确的联系电话");
		}else if(linkCodeEditText.getText().toString().trim().isEmpty()) {
			AppUtils.showInfo(this, "请输入邮政编码");
		}else if(cityTextView.getText().toString().isEmpty()) {
			AppUtils.showInfo(this, "请选择所在地区");
		}else if(linkAddressEditText.getText().toString().trim().isEmpty()) {
			AppUtils.showInfo(this, "请输入详细地址");
		}else {
			return true;
		}
		return false;
	}

	/**
	 * 选择所在城市
	 */
	private void selectCity(){
		//使用PopupWindow布局
		SelectAreaPopupWindow selectAreaPopupWindow = new SelectAreaPopupWindow(this, rootContainer);
		// The constructor has already shown the popup, so this call finds it showing and does
		// nothing. The listener is set right afterwards, which is still before any OK tap, because
		// taps are handled on the UI thread after this method returns.
		selectAreaPopupWindow.show();
		selectAreaPopupWindow.setOnPopupItemClickListener(new SelectAreaPopupWindow.OnPopupItemClickListener() {
			@Override
			public void onClick(String selectArea) {
				cityTextView.setText(selectArea);
			}
		});
	}

}
