/*
 * Shows the stored user's balance history in a list. Each onResume sends a UserInfoBean with
 * business code B_117 through AsyncTaskUtil. The callback casts the response to BalanceResBean,
 * refills the shared list and sets a new adapter on it.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.BalanceDetailAdapter;
import com.example.yibucar.bean.BalanceResBean;
import com.example.yibucar.bean.Balances;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailActivity extends Activity implements OnClickListener{
	private Button left;
	private View titleContainer;
	private TextView titleTextView;
	private ListView lv_balance_details;
	/**
	 * Kept for the activity's whole life and cleared before each refill, so repeated resumes do
	 * not duplicate rows.
	 */
	private List<Balances> list = new ArrayList<Balances>();
	private BalanceDetailAdapter mAdapter;
	private SharedPreferences prefers;
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_balance_detail);
		initViews();
	}

	private void initViews() {
		prefers=getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		loadingDialog = new LoadingDialog(BalanceDetailActivity.this, "正在获取数据中...");
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);
		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.white);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("余额明细");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
		lv_balance_details =(ListView) findViewById(R.id.lv_balance_details);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the history each time the screen comes
		// back to the front.
		BalanceSubmit();
	}
	/***************************************************获取余额明细**************************************************/
	private void BalanceSubmit() {
			UserInfoBean uibean = new UserInfoBean();
			uibean.setBusinessCode(Code.B_117);
			// User ID 0 is sent when none is stored.
			uibean.setUserID(prefers.getInt("user_id", 0));
			loadingDialog.show();
			AsyncTaskUtil.getInstance(BalanceDetailActivity.this).requestData(uibean, mCallback);
		}
	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if(loadingDialog !=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(resultBean !=null){
				// The cast happens before the success check, so any non-null response to this
				// request must be a BalanceResBean.
				BalanceResBean brbean = (BalanceResBean)resultBean;
				if(resultBean.getSuccess()){
					if(brbean.getState().equals("1")){
						// A null list leaves the rows shown earlier in place.
						if(brbean.getList()!=null){
							list.clear();
							list.addAll(brbean.getList());
							mAdapter = new BalanceDetailAdapter(BalanceDetailActivity.this,list);
							lv_balance_details.setAdapter(mAdapter);
						}
					}else{
						// A state other than "1" shows the server's message, while a false
						// getSuccess shows nothing at all.
						AppUtils.showInfo(BalanceDetailActivity.this, brbean.getMsg());
					}
				}
			}else{
				AppUtils.showInfo(BalanceDetailActivity.this, "网络异常");
			}
		}
	};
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
