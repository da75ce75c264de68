/*
 * Loads the user's trips with code B_139 and lets the user tick trips for an invoice, keeping a
 * running total and count. The ticks sit in checkMap, keyed by list position and shared with
 * InvoiceRouteAdapter. A row click moves the total up or down by one fare, while the select-all
 * box and each reload rebuild it through setAllCheckMap. The next button checks the total against
 * the limits from the intent and passes the total and the ticked order ids to
 * InvoiceByRouteSubmitActivity. The screen listens for user info changes from onCreate to
 * onDestroy and closes when one arrives.
 */
package com.example.yibucar.ui.persnal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.InvoiceRouteAdapter;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.custom.InvoiceRoute;
import com.example.yibucar.bean.custom.InvoiceRouteReqBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.IUserInfoChangedListener;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InvoiceByRouteActivity extends Activity implements
		View.OnClickListener, IUserInfoChangedListener {

	private TextView noteTextView;
	private ListView listView;
	private InvoiceRouteAdapter invoiceRouteAdapter;
	private List<InvoiceRoute> list = new ArrayList<InvoiceRoute>();
	private Button nextButton;
	private LinearLayout noDataContainer;

	private SharedPreferences prefers;
	private double sumMoney;

	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private CheckBox checkBox;
	private TextView sumMoneyTextView, countRouteTextView;
	private int countRoute;

	private LoadingDialog loadingDialog;

	private double invoiceMoney;

	private double invoiceLow;
	private double invoiceExempt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invoice_by_route);
		GlobalController.getInstance().addUserInfoChangedListener(this);
		// initView runs first because initData writes to noteTextView; the request goes out once
		// the list and adapter exist.
		initView();
		initData();
		requestInvoiceRouteList();
	}

	private void initData() {
		Intent intent = getIntent();
		invoiceMoney = intent.getDoubleExtra("InvoiceMoney", 0.0);
		invoiceLow = intent.getDoubleExtra("InvoiceLow", 0.0);
		invoiceExempt = intent.getDoubleExtra("InvoiceExempt", 0.0);

		noteTextView.setText("可开额度" + invoiceMoney + "元，满" + invoiceExempt
				+ "元包邮");

	}

	private void initView() {
		loadingDialog = new LoadingDialog(this, "获取行程...");
		prefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		initTitleContainer();

		noDataContainer = (LinearLayout) findViewById(R.id.layout_nodata);
		noDataContainer.setVisibility(View.GONE);
		noteTextView = (TextView) findViewById(R.id.tv_note);

		listView = (ListView) findViewById(R.id.lv_route);
		// The adapter gets the same map and list objects, so changes show after
		// notifyDataSetChanged.
		invoiceRouteAdapter = new InvoiceRouteAdapter(this, checkMap);
		invoiceRouteAdapter.setList(list);
		listView.setAdapter(invoiceRouteAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Needs an entry at this position; setAllCheckMap(false) creates them after each
				// load, and unboxing a missing one would throw.
				checkMap.put(position, !checkMap.get(position));
				if (checkMap.get(position)) {
					sumMoney += list.get(position).getPayMoney();
					countRoute++;
				} else {
					sumMoney -= list.get(position).getPayMoney();
					countRoute--;
				}
				Set<Integer> keySet = checkMap.keySet();
				boolean selectAll = true;
				for (int key : keySet) {
					if (!checkMap.get(key)) {
						selectAll = false;
						break;
					}
				}
				// setChecked keeps the box's state with the list; its listener resets every entry
				// only when all are ticked, so unticking one leaves the others.
				checkBox.setChecked(selectAll);
				if (selectAll) {
					checkBox.setBackgroundResource(R.drawable.icon_ty);
				} else {
					checkBox.setBackgroundResource(R.drawable.icon_bty);
				}
				refreshSumMoneyAndRoute();
			}
		});

		checkBox = (CheckBox) findViewById(R.id.cb_route_selector);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Select all, or none when all are ticked; totals are recomputed from scratch.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked with fewer than all ticked means a row click cleared the box, so the
				// other ticks are kept.
				if (isChecked || countRoute == list.size()) {
					setAllCheckMap(isChecked);
				}
				if (isChecked) {
					checkBox.setBackgroundResource(R.drawable.icon_ty);
				} else {
					checkBox.setBackgroundResource(R.drawable.icon_bty);
				}
			}
		});

		sumMoneyTextView = (TextView) findViewById(R.id.tv_sum_money);
		countRouteTextView = (TextView) findViewById(R.id.tv_count_route);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}

	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar = (Button) findViewById(R.id.btn_right);
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);

		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		leftTitleBar.setOnClickListener(this);

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleBar
				.getLayoutParams();
		// Layout width is in pixels here.
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
		rightTitleBar.setText("开票历史");
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));
		rightTitleBar.setOnClickListener(this);

		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("按行程开票");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
	}

	private void requestInvoiceRouteList() {
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setBusinessCode(Code.B_139);
		userInfoBean.setUserID(prefers.getInt("user_id", 0));
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(userInfoBean, new ICallBack() {

			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode,
					boolean isConnection) {

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				if (resultBean != null && resultBean.getSuccess()) {
					// The cast assumes the response for B_139 is an InvoiceRouteReqBean. On
					// failure the list is left as it was and no message is shown.
					InvoiceRouteReqBean invoiceRouteBean = (InvoiceRouteReqBean) resultBean;
					List<InvoiceRoute> responesList = invoiceRouteBean
							.getList();
					list.clear();
					if (responesList != null) {
						list.addAll(responesList);
					}
					// Clears every tick and zeroes the totals for the new list.
					setAllCheckMap(false);
					invoiceRouteAdapter.notifyDataSetChanged();
					// The empty view is only ever shown, never hidden again.
					if (list.size() == 0) {
						noDataContainer.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void setAllCheckMap(boolean state) {
		if (list == null || list.size() == 0)
			return;
		sumMoney = 0.0;
		countRoute = 0;
		// Rebuilds the total from scratch, e.g. fares 12.5 and 30 ticked give 42.5 and a count of
		// 2.
		for (int i = 0; i < list.size(); i++) {
			checkMap.put(i, state);
			if (state) {
				sumMoney += list.get(i).getPayMoney();
				countRoute++;
			}
		}
		refreshSumMoneyAndRoute();
	}

	private void refreshSumMoneyAndRoute() {
		// Fares go to the fen (two places), so the sum is rounded to two places as it is added up.
		sumMoney = Math.round(sumMoney * 100) / 100.0;
		sumMoneyTextView.setText(sumMoney + "");
		countRouteTextView.setText(countRoute + "");
		// Redraws the rows so their boxes follow checkMap.
		invoiceRouteAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			onClickNextButton();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			Intent intent = new Intent(this, InvoiceHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void onClickNextButton() {
		// Bounds are inclusive; with no trips ticked the total is 0 and passes whenever the
		// minimum is 0.
		if (sumMoney < invoiceLow) {
			AppUtils.showInfo(this, "开票行程金额不能低于" + invoiceLow + "元");
			return;
		}

		if (sumMoney > invoiceMoney) {
			AppUtils.showInfo(this, "开票行程金额不能大于" + invoiceMoney + "元");
			return;
		}

		Intent intent = new Intent(this, InvoiceByRouteSubmitActivity.class);
		intent.putExtra("sumMoney", sumMoney);
		Set<Integer> keySet = checkMap.keySet();
		List<Integer> orderList = new ArrayList<Integer>();
		// Ids follow the map's key iteration order, e.g. ticked rows with orders 101 and 305 give
		// "101,305".
		for (int key : keySet) {
			if (checkMap.get(key)) {
				orderList.add(list.get(key).getOrderID());
			}
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < orderList.size(); i++) {
			sb.append(orderList.get(i));
			if (i < orderList.size() - 1) {
				sb.append(",");
			}
		}

		intent.putExtra("orderIds", sb.toString());

		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobalController.getInstance().removeUserInfoChangedListener(this);
	}

	@Override
	public void onChanged() {
		this.finish();
	}
}
