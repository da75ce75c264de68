/*
 * Shows the current user's past invoice applications in a list. onCreate sets up the title bar and
 * binds InvoiceHistoryAdapter to historyList. It then sends a B_118 request with the user ID from
 * the "userinfos" preferences while a loading dialog is shown. The callback refills that same list
 * in place and notifies the adapter, and the back button closes the screen.
 */
package com.example.yibucar.ui.persnal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.InvoiceHistoryAdapter;
import com.example.yibucar.bean.InvoiceHistory;
import com.example.yibucar.bean.InvoiceResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票历史
 * 
 */
public class InvoiceHistoryActivity extends Activity implements
		View.OnClickListener {

	private SharedPreferences userSharedPreference;
	/**
	 * The adapter holds this exact instance, so it must be cleared and refilled, never reassigned,
	 * or the list view would stop reflecting new data.
	 */
	private List<InvoiceHistory> historyList = new ArrayList<InvoiceHistory>();
	private ListView listView;
	private LoadingDialog loadingDialog;
	private InvoiceHistoryAdapter invoiceHistoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invoice_history);
		initView();
	}

	private void initView() {
		userSharedPreference = this.getSharedPreferences("userinfos",
				Context.MODE_PRIVATE);
		// Created before the request so requestInvoiceHistory can show it straight away.
		loadingDialog = new LoadingDialog(this, "查询中...");
		initTitleContainer();
		initBody();
		requestInvoiceHistory();
	}

	/**
	 * 初始化标题栏容器
	 */
	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar = (Button) findViewById(R.id.btn_right);
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleBar
				.getLayoutParams();
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
		rightTitleBar.setText("");
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));

		leftTitleBar.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("开票历史");// 设置标题内容
		titleTextView.setTextColor(getResources().getColor(R.color.white));

	}

	/**
	 * 初始化内容容器的数据
	 */
	private void initBody() {
		listView = (ListView) findViewById(R.id.lv_listview);
		invoiceHistoryAdapter = new InvoiceHistoryAdapter(this, historyList);
		listView.setAdapter(invoiceHistoryAdapter);
	}

	/**
	 * 请求开票列表
	 */
	private void requestInvoiceHistory() {
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setBusinessCode(Code.B_118);
		userInfoBean
				.setUserID(userSharedPreference.getInt("user_id", 0));
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(userInfoBean,new ICallBack() {
							@Override
							public void updateUI(ResponseBean resultBean,int bussinessCode,boolean isConnection) {
								// The dialog is closed whether or not the request succeeded. On
								// failure the list is left as it was (empty on the first load) and
								// no message is shown.
								if(loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								if(resultBean != null&& resultBean.getSuccess()) {
									historyList.clear();
									// The cast relies on the B_118 reply being delivered as an
									// InvoiceResBean.
									InvoiceResBean invoiceResBean = (InvoiceResBean) resultBean;
									// A null list from the server leaves the history empty instead
									// of throwing in addAll.
									if (invoiceResBean.getList() != null)
										historyList.addAll(invoiceResBean.getList());
									invoiceHistoryAdapter.notifyDataSetChanged();
								}
							}
						});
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
