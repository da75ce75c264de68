/*
 * Confirm-order screen for a booked ride. It reads the car, route and fare data from the launching
 * Intent and shows them, fetches the user's coupons from the server, and redraws the price
 * whenever a coupon is applied. onCreate sets the layout, then initView finds the views and starts
 * the coupon request, and initData fills them. Both the server callback and the coupon picker go
 * through refreshContentByCoupon, which sets selectCoupon and the order's coupon id and then shows
 * the price from getCouponPrice. Subclasses provide submitOrder and getOrderType, and the
 * price-detail popup gets the same figures through getFutureDataBean.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.custom.Coupon;
import com.example.yibucar.bean.custom.CouponResBean;
import com.example.yibucar.bean.custom.FutureDataBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.ui.datecontrol.CouponPicker;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Subclasses must implement submitOrder and getOrderType. getOrderType is already called during
 * initView, through requestCouponBean, before initData runs, so it must not depend on fields that
 * initData sets.
 */
public abstract class AbstractSubcribeSubmitActivity extends Activity implements
OnClickListener {
	private ImageView carImageView;
	private TextView carNameTextView, startSiteTextView, subscripeTimeTextView;
	private TextView moneyTextView;
	private TextView couponTextView;
	private Button goPayButton;
	private LinearLayout couponContainer, moneyContainer,rootContainer;
	private PopupWindow popupWindow;
	private CouponPicker conponPicker;
	/**
	 * Read from the "fcresbean" extra and only passed on to the price-detail popup.
	 */
	protected FareConfigResBean fareConfigResBean;
	protected LoadingDialog submitDialog;

	protected SharedPreferences userInfoSharedPrefers;

	protected String carImageUrl;
	protected String carName;
	protected List<Coupon> couponList;
	/** 当前选中的优惠券 **/
	private Coupon selectCoupon;

	protected String time;
	protected String startSite;
	protected String startSiteXY;
	protected String endSite;
	protected String endSiteXY;
	protected int carGreadId;// 车辆级别
	/**
	 * Fare before any coupon, from the "money" extra (0 if absent); getCouponPrice always derives
	 * the shown price from this value.
	 */
	protected double money;
	protected double distance;
	protected int spendTime;

	/** 订单实体类对象 **/
	protected SubscripeBean subscripeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutView());
		// initView must run before initData, because initData writes into the views that initBody
		// looks up.
		initView();
		initData();
	}
	
	protected int getLayoutView(){
		return R.layout.activity_subcribe_submit;
	}

	private void initView() {
		// Its "user_id" entry, defaulting to 0, identifies the user in the coupon request.
		userInfoSharedPrefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		submitDialog = new LoadingDialog(AbstractSubcribeSubmitActivity.this, "提交订单...");
		rootContainer=(LinearLayout) findViewById(R.id.root);
		initTitleContainer();
		initBody();
		requestCouponBean();
	}
	
	private void initTitleContainer(){
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar=(Button)findViewById(R.id.btn_right);
		Button leftTitleBar=(Button)findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleBar.getLayoutParams(); //取控件当前的布局参数
		// Layout widths are in pixels, so this is 180 px whatever the screen density.
		linearParams.width = 180;// 控件的宽强制设成180
		rightTitleBar.setLayoutParams(linearParams);
		rightTitleBar.setTextSize(15);
		rightTitleBar.setBackgroundResource(R.color.touming);
		rightTitleBar.setTextColor(getResources().getColor(R.color.white));
		leftTitleBar.setOnClickListener(this);
		TextView titleTextView=(TextView)findViewById(R.id.title_text);
		titleTextView.setText("确认订单");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
	}

	protected void initBody() {
		carImageView = (ImageView) findViewById(R.id.iv_car_image);
		carNameTextView = (TextView) findViewById(R.id.tv_car_type);
		startSiteTextView = (TextView) findViewById(R.id.tv_sub_startsite);
		/*** 预订用车时间 ***/
		subscripeTimeTextView = (TextView) findViewById(R.id.tv_subscripe_time);
		/*** 预订用车时间 ***/
		/*** 明细 ***/
		moneyTextView = (TextView) findViewById(R.id.tv_money);
		couponContainer = (LinearLayout) findViewById(R.id.layout_coupon);
		couponContainer.setOnClickListener(this);
		couponTextView = (TextView) findViewById(R.id.tv_coupon);
		moneyContainer = (LinearLayout) findViewById(R.id.layout_money);
		moneyContainer.setOnClickListener(this);
		/*** 提交订单 ***/
		goPayButton = (Button) findViewById(R.id.btn_submit);
		goPayButton.setOnClickListener(this);
	}

	protected void initData() {
		Intent intent = getIntent();
		carImageUrl = intent.getStringExtra("carImage");
		carName = intent.getStringExtra("carName");
		carGreadId = intent.getIntExtra("carGreadId", 0);
		// The extra must be present, because the next lines call its getters without a null check.
		subscripeBean = (SubscripeBean) intent.getSerializableExtra("SubscripeBean");
		fareConfigResBean=(FareConfigResBean)intent.getSerializableExtra("fcresbean");
		startSite = subscripeBean.getStartSite();
		startSiteXY = subscripeBean.getStartSiteXY();
		
		time = subscripeBean.getUseCarTime();
		money = intent.getDoubleExtra("money", 0);
		distance = intent.getDoubleExtra("length", 0);
		spendTime = intent.getIntExtra("spendTime", 0);
		
		// The "carImage" extra must be non-null; its underscores are turned into slashes before
		// loading, so "a_b.png" loads "a/b.png".
		ImageLoader.getInstance().displayImage(carImageUrl.replace("_", "/"), carImageView);
		carNameTextView.setText(carName);
		startSiteTextView.setText(startSite);
		subscripeTimeTextView.setText(time);
		// Shows the raw double, so 35.0 appears as "￥35.0" until refreshFuturePrice replaces it
		// with a rounded whole number.
		moneyTextView.setText("￥" + money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_coupon:
			selectCoupon();
			break;
		case R.id.layout_money:
			popupMoneyDetail();
			break;
		case R.id.btn_submit:
			submitOrder();
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	// 显示价格明细
	private void popupMoneyDetail() {
		FutureDataBean futureDataBean = getFutureDataBean();
		// The popup is built from a fresh snapshot, so it reflects the coupon selected at the
		// moment of the tap.
		FuturePriceDetailPopupWindow popupWindow =new FuturePriceDetailPopupWindow(AbstractSubcribeSubmitActivity.this,rootContainer,futureDataBean);
		popupWindow.show();
	}

	protected FutureDataBean getFutureDataBean() {
		FutureDataBean futureDataBean=new FutureDataBean();
		futureDataBean.setBalance(money);
		futureDataBean.setCouponBalance(getCouponPrice());
		futureDataBean.setCoupon(selectCoupon);
		futureDataBean.setFareConfigBean(fareConfigResBean);
		futureDataBean.setLength(distance);
		futureDataBean.setOrderType(getOrderType());
		futureDataBean.setSpendTime(spendTime);
		futureDataBean.setCarTypeName(carName);
		return futureDataBean;
	}

	// 显示优惠券
	private void selectCoupon() {
		// With no coupons loaded, or an empty list returned, tapping the coupon row does nothing.
		if (couponList == null || couponList.size() == 0)
			return;
		View view = View.inflate(AbstractSubcribeSubmitActivity.this,
				R.layout.dialog_select_coupon, null);
		conponPicker = (CouponPicker) view.findViewById(R.id.cp_picker);
		conponPicker.setList(couponList);
		// 创建一个PopupWindow
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// The back key dismisses the popup without closePopupWindow, so the dimming is undone here
		// too.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		TextView okTextView = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
		// The window is dimmed while the picker is open; dismissing it, by any way, restores full
		// alpha.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
		okTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopupWindow();
				// closePopupWindow clears only popupWindow, so conponPicker can still be read
				// here. A null selection is handled as "no coupon".
				refreshContentByCoupon(conponPicker.getSelected());
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
	}

	// 关闭窗口
	private void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Clearing the reference makes a second call a no-op, so OK and cancel cannot dismiss
			// twice.
			popupWindow = null;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1.0f;
			getWindow().setAttributes(params);
		}
	}

	/**
	 * 拉取优惠券列表
	 */
	private void requestCouponBean() {
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_136);
		requestBean.put("userId", userInfoSharedPrefers.getInt("user_id", 0));
		requestBean.put("orderType",getOrderType());
		AsyncTaskUtil.getInstance(AbstractSubcribeSubmitActivity.this).requestData(requestBean,
				new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						// A null or failed response leaves couponList as it was, so the full fare
						// stays on screen.
						if (resultBean != null && resultBean.getSuccess()) {
							CouponResBean couponResBean = (CouponResBean) resultBean;
							couponList = couponResBean.getCouponList();
							if (couponList != null && couponList.size() > 0) {
								// The first coupon in the list is applied automatically, so the
								// shown price is already discounted before the user opens the
								// picker.
								refreshContentByCoupon(couponList.get(0));
							}
						}
					}
				});
	}

	// 刷新优惠券
	private void refreshContentByCoupon(Coupon coupon) {
		// 这里只显示优惠券名称和截止日期
		if (coupon == null) {
			selectCoupon = null;
			couponTextView.setText("不使用优惠券");
			// 0 is the coupon id sent when no coupon is used.
			subscripeBean.setCouponID(0);
		} else {
			selectCoupon = coupon;
			subscripeBean.setCouponID(coupon.getVipCouponID());//指定订单使用的优惠券
			couponTextView.setText(coupon.getCouponNameString()
					+ coupon.getEndTimeString());
		}
		refreshFuturePrice();
	}


	/*** 计算预期价格 ***/
	protected void refreshFuturePrice() {
		// The local money below shadows the fare field; only the display changes here.
		double fucturePrice = getCouponPrice();
		// DecimalFormat rounds half-even by default, so 12.5 shows as "￥12" and 13.5 as "￥14".
		int money = Integer.parseInt(new DecimalFormat("0")
				.format(fucturePrice));
		moneyTextView.setText("￥" + money);
	}

	// 获取当前优惠券优惠之后的价格
	protected double getCouponPrice() {
		// Stays 0 when a coupon's type is neither 1 nor 2.
		double prices = 0;
		if (selectCoupon != null) {
			// 金额优惠券
			if (selectCoupon.getAwardaType() == 1) {
				// An amount coupon larger than the fare leaves the price at 0. For example, fare
				// 20 with coupon 30 gives 0, while fare 50 with coupon 10 gives 40.
				if (money - selectCoupon.getMoney() >= 0) {
					prices = money - selectCoupon.getMoney();
				}
			} else if (selectCoupon.getAwardaType() == 2) {// 折扣券
				// The coupon's money value is used as a multiplier; if it returned 0.8, a fare of
				// 50 would give 40.
				prices = money * selectCoupon.getMoney();
			}
		} else {
			prices = money;
		}
		return prices;
	}
	
	/**
	 * Called when the submit button is tapped; submitDialog and subscripeBean, which carries the
	 * chosen coupon id, are available to it.
	 */
	protected abstract void submitOrder();
	/**
	 * Sent as "orderType" in the coupon request and stored in the price-detail data.
	 */
	protected abstract int getOrderType();
}
