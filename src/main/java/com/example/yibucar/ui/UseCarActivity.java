/*
 * Lets the user pick ride requirements from a server-supplied grid, adds a free-text note and
 * returns both to the caller. onCreate reads the "action" extra, builds the views, then asks for
 * the grid items with business code 110; mCallback fills list and attaches the adapter. Selection
 * state lives in GridViewsAdapter's static map, keyed by the same indexes as list. Item clicks
 * toggle that map, and the save button rebuilds a comma-joined demand string from it. Saving puts
 * "need" and "useneed" in the result with code 95 only when action is "UseCar".
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.GridViewsAdapter;
import com.example.yibucar.bean.GridList;
import com.example.yibucar.bean.GridViewsResBean;
import com.example.yibucar.bean.RequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：用车需求页面
 */
public class UseCarActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private GridView gv_use_car;
	private Button left, right;
	private View title;
	private TextView titleTextView, tv_content_use; // 输入需求内容
	private GridViewsAdapter mAdapter;
	/**
	 * Grid items in server order; an item's index here is its key in the selection map.
	 */
	private List<GridList> list = new ArrayList<GridList>();
	/**
	 * Comma-joined names of the selected items, rebuilt from scratch on each item click and on
	 * save.
	 */
	private String demands = "";
	private String mcontent = "";
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_use_car);
		initDatas();
		initViews();
		// Requested after initViews, so gv_use_car exists when the callback sets the adapter.
		GridSubmit();
	}

	private void initDatas() {
		// Read once; onClick uses it to decide whether a result is set on save.
		action = getIntent().getStringExtra("action");
	}

	private void GridSubmit() {
		RequestBean rbean = new RequestBean();
		rbean.setBusinessCode(Code.B_110);
		AsyncTaskUtil.getInstance(UseCarActivity.this).requestData(rbean,
				mCallback);
	}

	private void initViews() {
		right = (Button) findViewById(R.id.btn_right);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) right
				.getLayoutParams();
		// The width is in pixels and widens the save button to fit its text.
		linearParams.width = 150;
		right.setLayoutParams(linearParams);
		right.setText("保存");
		right.setTextSize(15);
		right.setBackgroundResource(R.color.touming);
		right.setTextColor(getResources().getColor(R.color.black));

		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);
		right.setOnClickListener(this);

		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("用车需求");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
		gv_use_car = (GridView) findViewById(R.id.gv_use_car);
		tv_content_use = (TextView) findViewById(R.id.tv_content_use);
		gv_use_car.setOnItemClickListener(this);
	}

	private ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int type, boolean flag) {
			if (resultBean != null) {
				// The reply is cast before the success check, so any non-null reply is expected to
				// be a GridViewsResBean.
				GridViewsResBean gvBean = (GridViewsResBean) resultBean;
				if (resultBean.getSuccess()) {
					if (gvBean.getState().equals("1")) {
						if (gvBean.getList() != null) {
							// Items are appended, so a second reply would add to the existing list
							// rather than replace it.
							list.addAll(gvBean.getList());
							mAdapter = new GridViewsAdapter(UseCarActivity.this,
									list);
							gv_use_car.setAdapter(mAdapter);
						}
					} else {
						AppUtils.showInfo(UseCarActivity.this, gvBean.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(UseCarActivity.this, "网络异常");
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's ViewHolder comes from the view tag; toggling its checkbox and writing the new
		// state into the map keeps the two in step.
		GridViewsAdapter.ViewHolder holder = (GridViewsAdapter.ViewHolder) view.getTag();
		holder.checkBox.toggle();
		GridViewsAdapter.getIsSelected().put(position, holder.checkBox.isChecked());
		HashMap<Integer, Boolean> map = GridViewsAdapter.getIsSelected();
		List<String> selected = new ArrayList<String>();
		// 按当前选中项重新拼接需求
		demands = "";
		// The loop treats the shared selection map as having keys 0..size-1, each mapped to a
		// non-null value. With only 0 and 2 selected, named A and C, demands becomes "A,C".
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i)) {
				demands += list.get(i).getDemandName() + ",";
				// selected is used only to tell whether anything was selected.
				selected.add(demands);
			}
		}
		// Drops the trailing comma; with nothing selected, demands stays the empty string.
		if (selected.size() != 0) {
			demands = demands.substring(0, demands.length() - 1);
		}
		mcontent = tv_content_use.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// Rebuilds demands the same way as onItemClick, so the result matches the selection
			// map as it is at the moment of saving.
			List<String> selected = new ArrayList<String>();
			HashMap<Integer, Boolean> map = GridViewsAdapter.getIsSelected();
			// 按当前选中项重新拼接需求
			demands = "";
			for (int i = 0; i < map.size(); i++) {
				if (map.get(i)) {
					demands += list.get(i).getDemandName() + ",";
					selected.add(demands);
				}
			}
			if (selected.size() != 0) {
				demands = demands.substring(0, demands.length() - 1);
			}
			mcontent = tv_content_use.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("need", demands);
			intent.putExtra("useneed", mcontent);
			// For any other action the screen closes without setting a result.
			if (action.equals("UseCar")) {// 用车需求
				// 95 is the result code delivered along with the "need" and "useneed" extras.
				setResult(95, intent);
			}
			finish();
			break;

		default:
			break;
		}
	}

}
