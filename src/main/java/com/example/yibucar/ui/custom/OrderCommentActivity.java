/*
 * Lets a passenger rate a finished order and leave a text comment. onCreate binds the views, then
 * initData reads the order id and the paid amount from the launching intent and requests the
 * driver and car details, which driverMessageCallBack writes into the header. The publish button
 * sends the star grade and the comment text, together with the user id from the "userinfos"
 * preferences, and closes the screen on success. The detail link opens a PayItemPopupWindow for
 * the same order.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.DriverMessageResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 乘客评价
 */
public class OrderCommentActivity extends Activity implements View.OnClickListener {
	
	private ImageView headerImageView;
	private TextView driverNameTextView;
	private RatingBar driverStarRatingBar;
	private TextView driverScoreTextView;
	private TextView carSignTextView;
	private TextView carNameTextView;
	private TextView queryDetailTextView;
	
	private TextView payMoneyTextView;
	
	
	private RatingBar userStarRatingBar;
	
	private EditText commentEditText;
	private Button publishButton;
	
	private int orderId;
	
	private TextView titleTextView;
	private View rootContainer;
	
	private SharedPreferences userSharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
		initData();
	}

	private void initView() {
		rootContainer = findViewById(R.id.root);
		initTitleContainer();
		headerImageView = (ImageView)findViewById(R.id.iv_dirver_head);
		driverNameTextView = (TextView)findViewById(R.id.tv_driver_name);
		driverStarRatingBar = (RatingBar)findViewById(R.id.rb_driver_star);
		driverScoreTextView = (TextView)findViewById(R.id.tv_driver_score);
		carSignTextView = (TextView)findViewById(R.id.tv_car_sign);
		carNameTextView = (TextView)findViewById(R.id.tv_car_name);
		queryDetailTextView = (TextView)findViewById(R.id.tv_query_detail);
		payMoneyTextView = (TextView)findViewById(R.id.tv_pay_money);
		userStarRatingBar = (RatingBar)findViewById(R.id.rb_user_star);
		commentEditText = (EditText)findViewById(R.id.et_comment);
		publishButton = (Button)findViewById(R.id.bt_publish);
	}

	/**
	 * 初始化标题
	 */
	private void initTitleContainer() {
		// The cast requires the view with id root to be a LinearLayout. initView already stored
		// the same view, so this assignment only re-reads it.
		rootContainer = (LinearLayout) findViewById(R.id.root);
		View titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.drawable.bg_01);
		
		Button rightTitleBar = ((Button)this.findViewById(R.id.btn_right));
		Button leftTitleBar = (Button)this.findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		// The right button is widened to 180 pixels and styled as a complaint button, then hidden,
		// so only the left back button can be used.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rightTitleBar.getLayoutParams(); 
		linearParams.width = 180;
		rightTitleBar.setLayoutParams(linearParams);
		rightTitleBar.setText("投诉");
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));
		leftTitleBar.setOnClickListener(this);
		rightTitleBar.setOnClickListener(this);
		rightTitleBar.setVisibility(View.GONE);
		titleTextView = (TextView) this.findViewById(R.id.title_text);
		titleTextView.setText("评价");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void initData() {
		userSharedPreference = getSharedPreferences("userinfos", Activity.MODE_PRIVATE);
		Intent intent = getIntent();
		// A missing orderId extra yields 0, which queryDetail treats as no order. The driver
		// request below is still sent with 0.
		orderId = intent.getIntExtra("orderId",0);
		double payMoney = intent.getDoubleExtra("payMoney", 0);
		// payMoney is shown exactly as the double prints, so 36.5 reads ￥36.5 and 36 reads ￥36.0.
		payMoneyTextView.setText("￥"+payMoney);
		OrderSinglBean bean = new OrderSinglBean();
		// Business code 125 fetches the driver and car info for this order. The response is
		// handled by driverMessageCallBack.
		bean.setBusinessCode(Code.B_125);
		bean.setOrderID(orderId);
		AsyncTaskUtil.getInstance(this).requestData(bean, driverMessageCallBack);
		queryDetailTextView.setOnClickListener(this);
		publishButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id for the detail link, the publish button and the back button. The
		// hidden complaint button has no case and falls to the default, which does nothing.
		switch (v.getId()) {
		case R.id.tv_query_detail://查看详情
			queryDetail();
			break;
		case R.id.bt_publish://发表评价
			orderComment();
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 发表评价
	 */
	private void orderComment() {
		ParameterRequestBean requestBean = new ParameterRequestBean();
		// Business code 150 submits the comment. If the user id is missing from the preferences,
		// it is sent as 0.
		requestBean.setBusinessCode(Code.B_150);
		requestBean.put("userId", userSharedPreference.getInt("user_id", 0));
		requestBean.put("orderId", orderId);
		// The rating is truncated to a whole grade, so 4.5 stars are sent as 4.
		requestBean.put("commentGrade",(int)userStarRatingBar.getRating());
		requestBean.put("commentContent", commentEditText.getText().toString());
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {
			
			public void updateUI(ResponseBean resultBean, int bussinessCode,
					boolean isConnection) {
				// Only a successful response whose state is "1" counts as accepted and closes the
				// screen. Any other outcome shows the same failure message and leaves the input in
				// place for another try.
				if (resultBean!=null && resultBean.getSuccess()) {
					if (resultBean.getState().equals("1")) {
						AppUtils.showInfo(OrderCommentActivity.this, "评价成功！");
						OrderCommentActivity.this.finish();//结束当前界面
					}else{
						AppUtils.showInfo(OrderCommentActivity.this, "评价失败！");
					}
				}else{
					AppUtils.showInfo(OrderCommentActivity.this, "评价失败！");
				}
			}
		});
	}

	/**
	 * 查看费用明细
	 */
	private void queryDetail() {
		// Orders without an id are ignored. inService is false here, so the popup shows the total
		// amount due.
		if (orderId!=0) {
			PayItemPopupWindow itemPopupWindow = new PayItemPopupWindow(this, rootContainer, orderId, false);
			itemPopupWindow.show();
		}
		
	}
	
	/**
	 * Handles the business code 125 reply and assumes a successful response is a
	 * DriverMessageResBean. An unsuccessful response, or a state other than "1", leaves the header
	 * as the layout shows it.
	 */
	public final ICallBack driverMessageCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,boolean isConnection) {
			if (resultBean!=null&&resultBean.getSuccess()) {
				DriverMessageResBean driverMessageBean = (DriverMessageResBean)resultBean;
				if (driverMessageBean.getState().equals("1")) {
					ImageLoader.getInstance().displayImage(driverMessageBean.getDriverImg(), headerImageView,ImageLoaderOptionUtil.getImageDisplayOption(180,ImageLoaderOptionUtil.HEAD_LOADING_IMAGE));
					// The name is followed by the order count, for example name（12单）.
					driverNameTextView.setText(driverMessageBean.getDriverName()+"（"+driverMessageBean.getOrderCount()+"单）");
					carSignTextView.setText(driverMessageBean.getCarNumber());
					carNameTextView.setText(driverMessageBean.getCarBrand());
					// An empty, missing or unparseable star string leaves the score at 0.0. A
					// value of "4.8" gives 4.8 stars and the text 4.8.
					float driverStar = 0.0f;
					if (driverMessageBean.getDriverStar()!=null&&!driverMessageBean.getDriverStar().isEmpty()) {
						try {
							driverStar = Float.parseFloat(driverMessageBean.getDriverStar());
						} catch (NumberFormatException e) {
						}
						
					}
					driverStarRatingBar.setRating(driverStar);
					driverScoreTextView.setText(driverStar+"");
				}
			}
		}
	};

}
