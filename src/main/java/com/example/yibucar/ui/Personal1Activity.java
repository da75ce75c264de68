/*
 * Personal center screen. It shows the signed-in user's nickname, phone, balance and avatar from a
 * UserInfoResBean passed in the launching intent, and routes taps on the title buttons, the avatar
 * and nine menu rows to their screens. On every resume it sends a B_152 request through
 * AsyncTaskUtil with the user ID from the userinfos preferences, and on success writes the
 * returned unread count into tv_history_message, so the figure refreshes after the user comes back
 * from another screen.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoResBean;
import com.example.yibucar.bean.custom.UnReadCountResBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.ui.photo.TestPicActivity;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class Personal1Activity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate so other code can reach the current screen; each new instance overwrites it.
	 */
	public static Personal1Activity mPersonal1Activity;
	private SharedPreferences prefers;
	private TextView tv_history_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws; here it hides
		// the system title bar in favour of the layout's own title row.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal1);
		mPersonal1Activity = this;
		// Loaded in onCreate, which always runs before onResume, where user_id is read from these
		// preferences.
		prefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		initViews();
	}

	private void initViews() {
		Button left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1);
		left.setOnClickListener(this);
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("设置");
		right.setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("个人中心");

		// Launching requires a UserInfoResBean under "userbean"; the lines below use it directly,
		// so starting without this extra ends in an exception.
		UserInfoResBean userbean = (UserInfoResBean) getIntent().getSerializableExtra("userbean");
		((TextView) findViewById(R.id.tv_login)).setText(userbean.getVipNickName() + " " + userbean.getPhone());
		((TextView) findViewById(R.id.tv_sum_personal)).setText("￥" + userbean.getVipMoney());
		// The avatar is fetched asynchronously by Universal Image Loader, with a head placeholder
		// shown while loading.
		ImageLoader.getInstance().displayImage(userbean.getHeadImgUrl(), (ImageView) findViewById(R.id.btn_photo),
				ImageLoaderOptionUtil.getImageDisplayOption(0, ImageLoaderOptionUtil.HEAD_LOADING_IMAGE));
		tv_history_message = (TextView) findViewById(R.id.tv_history_message);

		// Each id here needs a matching case in onClick; an id registered without a case falls to
		// the default branch and does nothing.
		int[] rows = { R.id.btn_photo, R.id.layout_pernal_detail, R.id.layout_sum_personal,
				R.id.layout_bankcard_personal, R.id.layout_raward_personal, R.id.layout_gathering_personal,
				R.id.layout_history_personal, R.id.layout_management_personal, R.id.layout_xingc_personal,
				R.id.layout_news_personal };
		for (int row : rows) {
			findViewById(row).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_152);
		// A missing user_id sends 0.
		requestBean.put("userId", prefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {

			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
				// Only a successful result whose State is "1" updates the count, and the cast
				// expects that result to be an UnReadCountResBean; null or failed results leave
				// the previous number shown.
				if (resultBean != null && resultBean.getSuccess() && "1".equals(resultBean.getState())) {
					tv_history_message.setText(String.valueOf(((UnReadCountResBean) resultBean).getCount()));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every case except btn_left opens another screen on top and keeps this one on the back
		// stack; btn_left closes it.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			startActivity(new Intent(this, PersonalSetActivity.class));
			break;
		case R.id.btn_photo:
			startActivity(new Intent(this, TestPicActivity.class));
			break;
		case R.id.layout_pernal_detail:
			startActivity(new Intent(this, PersonalNewsActivity.class));
			break;
		case R.id.layout_sum_personal:
			startActivity(new Intent(this, PersonalSumActivity.class));
			break;
		case R.id.layout_bankcard_personal:
			startActivity(new Intent(this, PersonalBindingActivity.class));
			break;
		case R.id.layout_raward_personal:
			startActivity(new Intent(this, PersonalCuoponActivity.class));
			break;
		case R.id.layout_gathering_personal:
			startActivity(new Intent(this, PeraonalInviteActivity.class));
			break;
		case R.id.layout_history_personal:
			startActivity(new Intent(this, PersonalBillActivity.class));
			break;
		case R.id.layout_management_personal:
			startActivity(new Intent(this, PersonalCommonManageActivity.class));
			break;
		case R.id.layout_xingc_personal:
			startActivity(new Intent(this, PersonalRouteActivity.class));
			break;
		case R.id.layout_news_personal:
			startActivity(new Intent(this, PersonalNewsXiaoActivity.class));
			break;
		default:
			break;
		}
	}
}
