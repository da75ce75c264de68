/*
 * Runs the about screen, which shows the installed version name, starts an update check, opens the
 * help page in a web view and logs the user out. Logout sends the stored user id to the server in
 * the background. Without waiting for the reply, it then clears the stored id and phone, opens the
 * login screen, and finishes this screen together with two other activities reached through their
 * static fields. The server reply only decides whether an error message appears.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yibucar.R;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置界面
 * 
 */
public class PersonalSetActivity extends Activity implements View.OnClickListener {
	private Button left;
	private View titleContainer;
	private TextView titleTextView;
	private TextView versionTextView;

	private LinearLayout checkUpdateContainer;
	private LinearLayout helpContainer;

	/** 退出 */
	private Button btn_set_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_set);
		initViews();
	}
	
	/** 登录显示对话框 */
	private LoadingDialog loadingDialog;
	/** 首选项参数 */
	private SharedPreferences prefers;
	private void initViews() {
		loadingDialog = new LoadingDialog(this, "正在登陆中...");
		// Opened in private mode; logout reads user_id from it and resets user_id and user_phone.
		prefers = getSharedPreferences("userinfos", MODE_PRIVATE);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1);
		left.setOnClickListener(this);
		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.drawable.bg_01);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("关于");
		titleTextView.setTextColor(this.getResources().getColor(R.color.white));
		versionTextView = (TextView) findViewById(R.id.tv_version);
		versionTextView.setText(getVersionName());

		checkUpdateContainer = (LinearLayout) findViewById(R.id.layout_check_update);
		checkUpdateContainer.setOnClickListener(this);

		btn_set_exit = (Button) findViewById(R.id.btn_set_exit);
		btn_set_exit.setOnClickListener(this);

		helpContainer = (LinearLayout) findViewById(R.id.layout_terims);
		helpContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回上个界面 */
		case R.id.btn_left:
			finish();
			break;
		/** 检查更新 */
		case R.id.layout_check_update:
			// Statuses other than 0 to 3 match no case in the listener below and show nothing.
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(
								PersonalSetActivity.this, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(PersonalSetActivity.this, "当前已是最新版本",
								Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(PersonalSetActivity.this,
								"没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(PersonalSetActivity.this, "超时",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			break;
		/** 使用帮助 */
		case R.id.layout_terims: {
			Intent intent = new Intent(this, WebViewActivity.class);
			// Passes the help page address and its caption as the url and title extras.
			intent.putExtra("url", Code.HELP);
			intent.putExtra("title", "使用帮助");
			startActivity(intent);
			break;
		}
		/** 退出 */
		case R.id.btn_set_exit: {
			//退出登陆
			ParameterRequestBean requestBean = new ParameterRequestBean();
			requestBean.setBusinessCode(Code.B_147);
			// The id is read before the reset below; if none is stored, the default 0 is sent.
			requestBean.put("userId", prefers.getInt("user_id", 0));
			// The request is asynchronous, so the local logout below happens whether or not the
			// server call succeeds.
			AsyncTaskUtil.getInstance(PersonalSetActivity.this).requestData(requestBean, logoutCallback);
			
			// logout
			prefers.edit().putInt("user_id", 0).commit();
			// putString with null removes the user_phone key, so together with user_id set to 0 no
			// login remains stored.
			prefers.edit().putString("user_phone", null).commit();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			
			// Finishes the two other screens through their static fields so the user cannot go
			// back into them after logging out.
			Personal1Activity.mPersonal1Activity.finish();
			MainActivity.mainActivity.finish();
			finish();
			
			break;
		}

		default:
			break;
		}

	}
	
	/**
	 * Only state "0" is reported as a failure; any other state shows nothing, and a null response
	 * is reported as a network problem.
	 */
	private final ICallBack logoutCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			 
			/** 收到响应 */
			if (resultBean != null) {
				/** 退出失败 */
				if (resultBean.getState().equals("0")) {
					AppUtils.showInfo(PersonalSetActivity.this, "退出失败");

				}
			} else {
				AppUtils.showInfo(PersonalSetActivity.this, "网络异常");
			}
			
		}
	};


	/**
	 * Returns "v" followed by this package's versionName, or just "v" when the package lookup
	 * throws NameNotFoundException, after printing the trace.
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "v" + version;
	}
}
