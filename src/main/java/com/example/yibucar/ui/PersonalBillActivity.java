/*
 * Shows the user's invoiceable amount and opens the invoice flows. onCreate builds the views, then
 * sends a B_138 request for the stored user. mCallback closes the loading dialog, keeps the
 * response in irbean and shows the amount when the state is "1". The activity also registers with
 * GlobalController as a user-info listener, so each onChanged sends the request again; onDestroy
 * removes that registration. The route and money entries pass irbean's three amounts to the next
 * screen once a response has arrived.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.InvoiceHistory;
import com.example.yibucar.bean.InvoiceMoneyResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.IUserInfoChangedListener;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.ui.persnal.InvoiceByMoneySubmitActivity;
import com.example.yibucar.ui.persnal.InvoiceByRouteActivity;
import com.example.yibucar.ui.persnal.InvoiceHistoryActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PersonalBillActivity extends Activity implements
		OnClickListener,IUserInfoChangedListener {
	private SharedPreferences prefers;
	private TextView invioceSumTextView;
	private LoadingDialog loadingDialog;
	/**
	 * Null until the first successful response; invoiceByRoute and invoiceByMoney check it before
	 * reading the amounts.
	 */
	private InvoiceMoneyResBean irbean;
	private List<InvoiceHistory> list=new ArrayList<InvoiceHistory>();
	private LinearLayout byRouteContainer;
	private LinearLayout byMoneyContainer;
	private LinearLayout descriptionContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_bill);
		initViews();
		// Needs prefers and loadingDialog, which initViews creates, so it must come after initViews.
		requestInvoiceMoney();
		// Paired with removeUserInfoChangedListener in onDestroy, so the listener is registered
		// for as long as the activity exists.
		GlobalController.getInstance().addUserInfoChangedListener(this);
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(PersonalBillActivity.this, "正在获取开票额度...");
		prefers = this.getSharedPreferences("userinfos", MODE_PRIVATE);
		initTitleContainer();
		invioceSumTextView=(TextView) findViewById(R.id.tv_invoice_sum);
		byRouteContainer=(LinearLayout) findViewById(R.id.layout_by_route);
		byRouteContainer.setOnClickListener(this);
		byMoneyContainer=(LinearLayout) findViewById(R.id.layout_by_money);
		byMoneyContainer.setOnClickListener(this);
		descriptionContainer=(LinearLayout) findViewById(R.id.layout_description);
		descriptionContainer.setOnClickListener(this);
	}
	private void requestInvoiceMoney() {
		UserInfoBean bibean=new UserInfoBean();
   		
   		bibean.setBusinessCode(Code.B_138);
   		// A missing "user_id" preference falls back to 0, and the request is still sent with that
   		// id.
   		bibean.setUserID(prefers.getInt("user_id", 0));
   		
   		// Shown before every request, including the ones onChanged starts; updateUI dismisses it
   		// whatever the outcome.
   		loadingDialog.show();
   		AsyncTaskUtil.getInstance(PersonalBillActivity.this).requestData(bibean, mCallback);
	}
	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar=(Button) findViewById(R.id.btn_right);
		Button leftTitleBar=(Button) findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
		// LayoutParams width is in pixels, so the button is 180 px wide whatever the screen
		// density.
		linearParams.width=180;
		rightTitleBar.setLayoutParams(linearParams);
		rightTitleBar.setText("开票历史");
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));
		rightTitleBar.setOnClickListener(this);
		leftTitleBar.setOnClickListener(this);
		TextView titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.setText("发票");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
		{
			Intent intent=new Intent(this, InvoiceHistoryActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.layout_by_route:
			invoiceByRoute();
			break;
		case R.id.layout_by_money:
			invoiceByMoney();
			break;
		case R.id.layout_description:
		{
			Intent intent=new Intent(this, WebViewActivity.class);
			intent.putExtra("url", Code.TAKE_TICKET);
			intent.putExtra("title", "开票说明");
			startActivity(intent);
		}
			break;

		default:
			break;
		}
	}
	private void invoiceByRoute(){
		Intent intent=new Intent(this, InvoiceByRouteActivity.class);
		// Before any response has arrived, InvoiceByRouteActivity starts with no amount extras at
		// all.
		if(irbean!=null){
			intent.putExtra("InvoiceMoney", irbean.getInvoiceMoney());
			intent.putExtra("InvoiceLow", irbean.getInvoiceLow());
			intent.putExtra("InvoiceExempt", irbean.getInvoiceExempt());
		}
		startActivity(intent);
	}
	private void invoiceByMoney(){
		Intent intent=new Intent(this, InvoiceByMoneySubmitActivity.class);
		if(irbean!=null){
			intent.putExtra("InvoiceMoney", irbean.getInvoiceMoney());
			intent.putExtra("InvoiceLow", irbean.getInvoiceLow());
			intent.putExtra("InvoiceExempt", irbean.getInvoiceExempt());
		}
		
		startActivity(intent);
	}
	 private ICallBack mCallback = new ICallBack() {
			
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode,
					boolean isConnection) {
				// Runs first for every callback, including a null result, so the dialog never
				// stays open after a reply.
				if(loadingDialog!=null){
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
				
				// A null or unsuccessful result changes nothing: the old text and any earlier
				// irbean stay as they were.
				if (resultBean != null&&resultBean.getSuccess()) {
					// Stored before the state check, so a response whose state is not "1" is still
					// forwarded by the route and money entries.
					irbean=(InvoiceMoneyResBean)resultBean;
					if(irbean.getState().equals("1")){
						// For example, an invoice money of "120" is shown as "￥120".
						invioceSumTextView.setText("￥"+irbean.getInvoiceMoney());
					}else{
						AppUtils.showInfo(PersonalBillActivity.this, irbean.getMsg());
					}
				}
			}
		};
		@Override
		protected void onDestroy() {
			super.onDestroy();
			GlobalController.getInstance().removeUserInfoChangedListener(this);
		}

		@Override
		public void onChanged() {
			// Called by GlobalController when user info changes; it re-reads user_id from prefs
			// and queries again.
			requestInvoiceMoney();
		}
}
