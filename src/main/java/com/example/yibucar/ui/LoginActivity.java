/*
 * Logs a user in by phone number and SMS code, or skips the form when a saved user id is still
 * accepted by the server. On start, a "logout" action clears the saved id; otherwise a nonzero
 * saved id sends a B_148 check that opens MainActivity on state "1". Requesting a code (B_100)
 * stores the server reply in mloginres and starts a 30-second countdown on the button. The login
 * button needs that reply and a matching phone before it sends B_101. A successful login saves
 * user_id and user_phone in the "userinfos" preferences and opens MainActivity.
 */
package com.example.yibucar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.base.BaseActivity;
import com.example.yibucar.bean.LoginBean;
import com.example.yibucar.bean.LoginIngResBean;
import com.example.yibucar.bean.LoginResBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.DataUtil;
import com.example.yibucar.utils.LoadingDialog;
import com.example.yibucar.utils.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements OnClickListener {
	private View title;
	private TextView title_text;
	private Button btn_left;
	// 验证码倒计时定时器
	private Timer timer = new Timer();
	// 当前倒计时
	private int time = 120;
	// 定时任务
	private TimerTask task;
	
	private EditText shuruhaoma;
	private EditText shuruyanzhengma;
	private Button huoquma;
	private Button login_button;
	private LinearLayout protocolContainer;
	/**
	 * Reply to the last code request. It stays null until a reply arrives, and that null check
	 * gates the login button.
	 */
	private LoginResBean mloginres = null;
	private SharedPreferences  prefers;
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initViews();
	}
	private void initViews() {
		loadingDialog = new LoadingDialog(this, "正在登陆中...");
		prefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		btn_left = (Button)findViewById(R.id.btn_left);
		title_text = (TextView)findViewById(R.id.title_text);
		btn_left.setBackgroundResource(R.drawable.btn_left);
		Button rightTitleBar = (Button)findViewById(R.id.btn_right);
		rightTitleBar.setVisibility(View.INVISIBLE);
		title_text.setText("一键登录");
		btn_left.setVisibility(View.GONE);
		btn_left.setOnClickListener(this);
		shuruyanzhengma = (EditText)findViewById(R.id.shuruyanzhengma);
		shuruhaoma = (EditText)findViewById(R.id.shuruhaoma);
		huoquma = (Button)findViewById(R.id.huoquma);
		protocolContainer = (LinearLayout)findViewById(R.id.layout_checkbox);
		protocolContainer.setOnClickListener(this);
		login_button = (Button)findViewById(R.id.login_button);
		login_button.setOnClickListener(this);
		huoquma.setOnClickListener(this);
		//如果有登陆过的记录，则重新登录   或者是从主界面过来重新登陆的///用intent传值判断
		String action = getIntent().getStringExtra("action");
		// On logout the saved id is removed and no automatic check runs, so the login form is
		// shown.
		if(action!=null&&!action.isEmpty()&&action.equals("logout")){
			prefers.edit().remove("user_id").commit();
		}else if(prefers.getInt("user_id", 0)!=0){
			ParameterRequestBean requestBean=new ParameterRequestBean();
			requestBean.setBusinessCode(Code.B_148);
			requestBean.put("UserID",prefers.getInt("user_id", 0));
			// ChannelID is null here when nothing is stored under baidu_userid.
			requestBean.put("ChannelID", MyApplication.sp.getString("baidu_userid", null));
			requestBean.put("UserType", 0);
			AsyncTaskUtil.getInstance(this).requestData(requestBean, loginCheckCallback);
			
		}
	}
	
	
	private final 	ICallBack loginCheckCallback=new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// The dialog is not shown before the B_148 request, so dismissal is guarded by
			// isShowing.
			if(loadingDialog!=null&&loadingDialog.isShowing()){
				loadingDialog.dismiss();
		    }
			// A null reply or a null state counts as a network error. Any state other than "1"
			// drops the saved id, so the next start shows the form.
			if(resultBean!=null&&resultBean.getState()!=null){
				if(resultBean.getState().equals("1")){
                  Intent intent =new Intent(LoginActivity.this, MainActivity.class);
				  startActivity(intent);
				  finish();
				}else{
					AppUtils.showInfo(LoginActivity.this, "该账号已被在其他设备登录，需要重新登录");
					prefers.edit().remove("user_id").commit();
				}
			}else{
				AppUtils.showInfo(LoginActivity.this, "网络异常");
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.huoquma:
			//获取验证码的接口
			boolean isPhoneValid;
			if(shuruhaoma.getText().toString().trim().isEmpty()){
				AppUtils.showInfo(this, "请输入手机号码");
			}else{
				isPhoneValid = DataUtil.checkPhoneNumber(shuruhaoma.getText().toString());
				if(!isPhoneValid){
					AppUtils.showInfo(this, "手机号码格式不正确，请重新输入！");
				}else{
				    if(shuruhaoma.getText().toString()!=null){
					    requestSmsCode();
					    // The countdown starts right after the request is sent, without waiting
					    // for its reply.
					    startCountdown();
				    }
				}
			}
			
			break;
		case R.id.layout_checkbox:
			Intent intent =new Intent(this,WebViewActivity.class);
			intent.putExtra("url",Code.CUSTOMER_PROTOCOL );
			intent.putExtra("title", "服务协议");
		    startActivity(intent);
			break;
		case R.id.login_button:
			// Compared against the current field, so editing the number after requesting a code
			// blocks login until a new code is requested for that number.
			if(mloginres!=null){
               if(mloginres.getPhone().equals(shuruhaoma.getText().toString())){
            	   loginSubmit();
               }else{
            	   AppUtils.showInfo(this, "手机号码错误");
               }
			}else{
				AppUtils.showInfo(this, "请先获取验证码");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登陆主界面提交到服务
	 */
	private void loginSubmit() {
		LoginBean mlogbean=new LoginBean();
		mlogbean.setBusinessCode(Code.B_101);
		mlogbean.setPhone(shuruhaoma.getText().toString());
		mlogbean.setTestIng(shuruyanzhengma.getText().toString());
		mlogbean.setLoginType(0);
		// Prefers the stored baidu_userid and falls back to MyApplication.channel_id when it is
		// absent.
		if(MyApplication.sp.getString("baidu_userid", null)!=null){
			mlogbean.setChannelId(MyApplication.sp.getString("baidu_userid", null));
		}else{
			mlogbean.setChannelId(MyApplication.channel_id);
		}
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(mlogbean, loginCallback);
	}
	private final ICallBack loginCallback = new ICallBack() {
		
		@Override
		public void updateUI(ResponseBean resultBean,
				int bussinessCode, boolean isConnection) {
			if(loadingDialog!=null&&loadingDialog.isShowing()){
				loadingDialog.dismiss();
		    }
			if(resultBean!=null){
				// The reply is cast to LoginIngResBean. Only a successful reply with state "1"
				// saves the session; any other state shows the server's message.
				LoginIngResBean mLoginIng= (LoginIngResBean) resultBean;
				if(resultBean.getSuccess()){
					if(mLoginIng.getState().equals("1")){
					  // Each value is written with its own commit. user_id is what onCreate reads
					  // on the next launch to decide whether to run the automatic check.
					  prefers.edit().putInt("user_id", mLoginIng.getUserID()).commit();
					  prefers.edit().putString("user_phone", shuruhaoma.getText().toString()).commit();
					  Intent intent =new Intent(LoginActivity.this, MainActivity.class);
					  startActivity(intent);
					  finish();
					}else{
						AppUtils.showInfo(LoginActivity.this, mLoginIng.getMsg());
					}
				}
	
			}else{
				AppUtils.showInfo(LoginActivity.this, "网络异常");
			}
		}
	};
	
	/**
	 * 请求登陆验证码
	 */
	private void requestSmsCode() {
		LoginBean mbean=new LoginBean();
		mbean.setBusinessCode(Code.B_100);
		mbean.setPhone(shuruhaoma.getText().toString());
		AsyncTaskUtil.getInstance(this).requestData(mbean, codeCallback);
	}
	
	private final ICallBack codeCallback = new ICallBack() {
		
		@Override
		public void updateUI(ResponseBean resultBean,
				int bussinessCode, boolean isConnection) {
			if(resultBean!=null){
				// Stored even when getSuccess() is false, so the login button's null check passes
				// once any reply has arrived.
				mloginres=(LoginResBean) resultBean;
				if(resultBean.getSuccess()){
					if(mloginres.getState().equals("1")){
					   AppUtils.showInfo(LoginActivity.this, mloginres.getMsg());
					}else{
						 AppUtils.showInfo(LoginActivity.this, mloginres.getMsg());
					}
				}else{
					AppUtils.showInfo(LoginActivity.this, "暂无数据");
				}
			}else{
				AppUtils.showInfo(LoginActivity.this, "网络异常");
			}
		}
	};
	
	/**
	 * 倒计时逻辑
	 */
	private void startCountdown() {
		// Disabled so the button cannot start a second task while one is counting down.
		huoquma.setEnabled(false);
		task = new TimerTask() {
			@Override
			public void run() {
				//更新操作
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With time set to 30 and a first run at delay 0, the button shows 30 down
						// to 1 over 30 seconds. On the 31st run time is 0, so the button is
						// re-enabled and the task cancelled.
						if(time<=0){//倒计时结束
							huoquma.setEnabled(true);
							huoquma.setText("获取验证码");
							task.cancel();
						}else{
							huoquma.setText("("+time+")秒后重发");
						}
						//时间-1
						time = time - 1;
					}
				});
			}
		};
		// Set before scheduling because the first run fires at once. This also resets the -1 left
		// behind by a previous countdown.
		time = 30;
		//定时器
		timer.schedule(task, 0,1000);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super.onKeyDown, so the base handling for Back does
		// not run on this screen; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onDestroy() {
		// Stops the shared timer and any running countdown so no button updates are posted after
		// the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}
