/*
 * Shows a charter order that is in service and prices the trip as it runs. On create it requests
 * the order details and the driver details by order id, and the details reply then leads to a fare
 * rules request and after that a system config request. Order notifications drive the trip:
 * orderStart starts location updates and a one-second clock, and each location fix adds distance
 * and minutes to running totals and reprices the whole trip. orderOver stops both and swaps the
 * cancel button for the pay button. The beans and totals are shared fields filled by asynchronous
 * callbacks, so pricing gives 0 until the order details have arrived.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.example.yibucar.R;
import com.example.yibucar.bean.DeleteOrderBean;
import com.example.yibucar.bean.DriverMessageResBean;
import com.example.yibucar.bean.FareConfigBean;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.OrderInfoResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.RequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SysConfigResBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.OrderNotifyListener;
import com.example.yibucar.ui.PayMentActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.example.yibucar.utils.LocationTask;
import com.example.yibucar.utils.OnLocationGetListener;
import com.example.yibucar.utils.PositionEntity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 包车订单服务界面
 */
public class CharterServerActivity extends Activity implements View.OnClickListener, OnLocationGetListener, OrderNotifyListener {
	//标题栏
	private TextView titleTextView;
	//内容栏
	private TextView endSiteTextView;	//上车地点
	private TextView customerNameTextView;//车主姓名与车牌号
	private ImageView telCustomerImageView;//打电话按钮
	private TextView useTimeTextView;	//用车时间
	private TextView howTimeTextView;	//用车时长
	private TextView planKmTextView;	//计划里程
	private TextView actuallyTimeTextView;
	private TextView kmTextView;		//实际行驶信息
	private Button cancelServiceButton;	//取消订单按钮
	private Button payOrderButton;		//支付按钮
	private SharedPreferences prefers;	
	private LocationTask locationTask;	//位置计算的类
	/**
	 * Kilometres summed over every location fix since the first one.
	 */
	private double totalLength;			//实际行驶总里程
	private double totalSpendTime;		//实际行驶总时间（分钟）
	/**
	 * Millis of the previous fix. The first fix sets it to its own time, so that fix adds zero
	 * minutes.
	 */
	private long lastLocateTime;		//上一次定位时刻
	/**
	 * Null until the first fix arrives. onLocationGet then seeds it with that fix, so the first
	 * segment measures zero distance.
	 */
	private LatLng lastLocation = null;
	private Timer notifyTimer;			//定时器
	private LoadingDialog cancelOrderDialog;
	/**
	 * -1 means the clock has not ticked yet. refreshTime sets it on the first tick.
	 */
	private long startTime = -1;		//开始行驶时间
	/**
	 * Recomputed from the totals on each fix by calculatePrice, not added up.
	 */
	private double moneys;				//实际行驶产生的费用
	protected DriverMessageResBean driverMessageBean;
	protected OrderInfoResBean orderInfoResBean;
	private FareConfigResBean fareConfigResBean;
	private SysConfigResBean sysConfigBean;//系统配置
	private LoadingDialog loadingDialog;//loading界面
	
	/**
	 * Handles the driver reply requested in initData. The bean is stored so the phone button can
	 * dial the driver. Both this callback and orderDetailCallBack write customerNameTextView, so
	 * whichever reply arrives last decides the text.
	 */
	public final ICallBack driverMessageCallBack=new ICallBack(){
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if(resultBean==null|| !resultBean.getSuccess()){
				return ;
			}
			driverMessageBean=(DriverMessageResBean)resultBean;
			if(driverMessageBean.getState().equals("1")){
				customerNameTextView.setText(driverMessageBean.getDriverName()+"（"+
											driverMessageBean.getCarNumber()+"）");
			}
		}
	};
	//获取订单信息
	public final ICallBack orderDetailCallBack=new ICallBack(){
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if(resultBean==null|| !resultBean.getSuccess()){
				return ;
			}
			orderInfoResBean = (OrderInfoResBean) resultBean;
			if(orderInfoResBean != null){
				endSiteTextView.setText(orderInfoResBean.getStartSite());
				customerNameTextView.setText(orderInfoResBean.getLinkName());
				useTimeTextView.setText(orderInfoResBean.getUseCarTime());
				howTimeTextView.setText(orderInfoResBean.getUseCarTimeLength()+"h");
				fareConfigSubmit();
			}
		}
	};
	/**计费规则回调*/
	private ICallBack fareConfigCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if(resultBean!=null){
				fareConfigResBean=(FareConfigResBean) resultBean;
				if(resultBean.getSuccess()){
					if(fareConfigResBean.getState().equals("1")){
						planKmTextView.setText(orderInfoResBean.getUseCarTimeLength()
											   *fareConfigResBean.getIncludeKm()+"km");
						sysConfigSubmit();
					}else{
						AppUtils.showInfo(CharterServerActivity.this, fareConfigResBean.getMsg());
					}
				}
			}
		}
	};
	/**	系统配置回调	*/
	private ICallBack sysConfigCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			sysConfigBean = (SysConfigResBean) resultBean;
		}
	};
	/**
	 * Dismisses the cancel spinner first, whatever the outcome. On state "1" it stops the clock
	 * and closes the screen. Any other state shows the server message. A null or failed reply is
	 * reported as a network problem.
	 */
	private ICallBack cancelOrderCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if(cancelOrderDialog != null && cancelOrderDialog.isShowing()){
				cancelOrderDialog.dismiss();
			}
			if(resultBean != null && resultBean.getSuccess()){
				if(resultBean.getState().equals("1")){
					//call timer stop method
					stopNotifyTimer();
					AppUtils.showInfo(CharterServerActivity.this, resultBean.getMsg());
					finish();
				}else{
					AppUtils.showInfo(CharterServerActivity.this, resultBean.getMsg());
				}
			}else{
				AppUtils.showInfo(CharterServerActivity.this,"取消订单失败，请检查您的网络");
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_charter_service);
		initView();
		initData();
		// The shared LocationTask gets this listener before any fix can come, but locating only
		// starts on orderStart. The order-notify registration pairs with its removal in onDestroy.
		LocationTask.getInstance(this).setOnLocationGetListener(this);
		locationTask = LocationTask.getInstance(this);
		GlobalController.getInstance().addOrderNotifyListener(this);
	}

	private void initView() {
		// The "userinfos" preferences hold the user_id that cancelOrder sends.
		prefers = getSharedPreferences("userinfos", MODE_PRIVATE);
		loadingDialog = new LoadingDialog(this, "正在更新中...");
		initTitleContainer();
		initBody();
	}

	private void initBody() {
		endSiteTextView = (TextView) findViewById(R.id.tv_end_site);
		customerNameTextView = (TextView) findViewById(R.id.tv_customer_name);
		telCustomerImageView = (ImageView) findViewById(R.id.tv_tel_customer);
		useTimeTextView = (TextView) findViewById(R.id.tv_subscripe_time);
		howTimeTextView = (TextView) findViewById(R.id.tv_how_time);
		planKmTextView = (TextView) findViewById(R.id.tv_plan_km);
		actuallyTimeTextView = (TextView) findViewById(R.id.tv_actually_time);
		kmTextView = (TextView) findViewById(R.id.tv_km);
		cancelServiceButton = (Button) findViewById(R.id.btn_cancel_service);
		payOrderButton = (Button) findViewById(R.id.btn_pay_order);
		// On click listener
		telCustomerImageView.setOnClickListener(this);
		cancelServiceButton.setOnClickListener(this);
		payOrderButton.setOnClickListener(this);
	}

	private void initTitleContainer() {
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		Button rightTitleBar=(Button)findViewById(R.id.btn_right);
		Button leftTitleBar=(Button)findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);
		// The cast requires the right button to sit in a LinearLayout. The width is in pixels.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
        linearParams.width =180;
        rightTitleBar.setLayoutParams(linearParams);
        rightTitleBar.setTextSize(15);
        rightTitleBar.setBackgroundResource(R.color.touming);
        rightTitleBar.setTextColor(getResources().getColor(R.color.white));
        leftTitleBar.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText("服务中");
        titleTextView.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void initData() {
		// The order id comes from the launching intent, with 0 when it is absent. The details
		// request and the driver request run side by side and may return in either order.
		int orderId = getIntent().getIntExtra("orderId", 0);
		getDetaileOrder(orderId);//获取订单信息
		OrderSinglBean bean = new OrderSinglBean();
		bean.setBusinessCode(Code.B_125);
		bean.setOrderID(orderId);
		AsyncTaskUtil.getInstance(this).requestData(bean, driverMessageCallBack);
	}

	/**获得订单详情信息*/
	private void getDetaileOrder(int orderId) {
		OrderSinglBean bean = new OrderSinglBean();
		bean.setBusinessCode(Code.B_121);
		bean.setOrderID(orderId);
		AsyncTaskUtil.getInstance(this).requestData(bean, orderDetailCallBack);
	}
	
	/**获取计费规则信息，如起步价、夜间价格等*/
	private void fareConfigSubmit(){
		// Precondition: orderInfoResBean is non-null. This is only called from orderDetailCallBack, after
		// that field is assigned.
		FareConfigBean fcbean = new FareConfigBean();
		// Fare rules depend on this order's type and car grade.
		fcbean.setBusinessCode(Code.B_119);
		fcbean.setOrderTypeID(orderInfoResBean.getOrderType());
		fcbean.setCarGrade(orderInfoResBean.getCarGreadID());
		AsyncTaskUtil.getInstance(this).requestData(fcbean, fareConfigCallBack);
	}
	/**获取系统配置信息*/
	private void sysConfigSubmit(){
		RequestBean reqbean = new RequestBean();
		reqbean.setBusinessCode(Code.B_124);
		AsyncTaskUtil.getInstance(this).requestData(reqbean, sysConfigCallBack);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_tel_customer:		//拨打车主电话
			if (driverMessageBean != null) {
				// ACTION_DIAL opens the dialer with the number filled in, so no call permission is
				// needed. Nothing happens before the driver reply arrives or when it has no phone.
				final String phoneNumber = driverMessageBean.getDriverPhone();
				if(phoneNumber != null && !phoneNumber.isEmpty()){
					Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
					startActivity(dialIntent);
				}
			}
			break;
		case R.id.btn_cancel_service:	//取消服务
			// Cancels only after the user confirms. The negative button just closes the dialog.
			new AlertDialog.Builder(this).setTitle("确定要取消订单？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cancelOrder();
				}
			}).setNegativeButton("返回", null).show();
			break;
		case R.id.btn_pay_order:		//结算
			//call paymentActivity
			Intent intent = new Intent(this, PayMentActivity.class);
			intent.putExtra("action", "message");//刷新
			// The payment screen gets the same order id under the key "orderid". This screen then
			// finishes, so going back does not return to it.
			intent.putExtra("orderid", getIntent().getIntExtra("orderId", 0));
			startActivity(intent);
			//call finish method
			this.finish();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}
	/**取消订单*/
	protected void cancelOrder() {
		// A new spinner is made for each cancel. The user id comes from preferences, with 0 when
		// it is absent.
		cancelOrderDialog = new LoadingDialog(this, "正在取消订单...");
		DeleteOrderBean dobean = new DeleteOrderBean();
		dobean.setBusinessCode(Code.B_116);
		dobean.setUserID(prefers.getInt("user_id", 0));
		dobean.setOrderID(getIntent().getIntExtra("orderId", 0));
		cancelOrderDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(dobean,
													cancelOrderCallback);
	}
	/**启动定时器*/
	protected void startNotifyTimer() {
		TimerTask notifyTimerTask = new TimerTask() {
			@Override
			public void run() {
				//主线程执行
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshTime();
					}
				});
			}
		};
		//run task every second
		notifyTimer = new Timer(true);
		notifyTimer.schedule(notifyTimerTask, 0, 1000);
	}
	/**已用时间*/
	private void refreshTime() {
		// Elapsed time since the first tick, formatted as a date in GMT so no zone offset is
		// added. 3,725,000 ms shows 01:02:05.
		if(startTime == -1){
			startTime = System.currentTimeMillis();
		}
	    long currentTime = System.currentTimeMillis();
	    long calcTime = currentTime - startTime;	 
	    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
	    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); 
	    String format = dateFormat.format(calcTime);
	    actuallyTimeTextView.setText(format);
	}
	/**停止定时器*/
	protected void stopNotifyTimer() {
		// Only a started timer is cancelled. The field keeps the cancelled Timer, and cancelling
		// it again has no effect.
		if(notifyTimer != null){
			notifyTimer.cancel();	
		}
	}
	
	/**获取实时定位坐标点并计算总里程*/
	@Override
	public void onLocationGet(PositionEntity entity) {
		LatLng currentLocation = 
				new LatLng(entity.latitue, entity.longitude);
		long currentLocateTime = System.currentTimeMillis();
		if(lastLocation == null){	//如果第一次定位失败，那么在第一次定位成功时设置默认值
			lastLocation = new LatLng(entity.latitue, entity.longitude);
			lastLocateTime = currentLocateTime;
		}
	    	// Straight-line metres between the previous and current fix, turned into km, so 1500 m
	    	// becomes 1.5. On the first fix both points are equal, so this is 0.
	    	double currentLength = AMapUtils
				.calculateLineDistance(lastLocation, currentLocation) / 1000f;
		//毫秒数换算为分钟
		double spandTime = (currentLocateTime - lastLocateTime) / 1000.0 / 60.0;
		// totalSpendTime keeps the fraction, so updates seconds apart still add up.
		totalSpendTime += spandTime;
		// Km per minute for this segment: 0.5 km over 1 minute gives 0.5.
		double speed = currentLength/spandTime;	//km/min
		totalLength += currentLength;	//累计总公里数
		// The price is recomputed from the whole-trip totals, not added per segment.
		moneys = calculatePrice(totalLength,totalSpendTime,speed);	//计算已产生费用
		// The reference point moves forward only after this segment has used it.
		lastLocateTime = currentLocateTime;
		lastLocation = currentLocation;
		
		//利用BigDecimal保留两位小数方法
		BigDecimal lengthDecimal = new BigDecimal(totalLength);		//bigDecimal类型的数据
		BigDecimal moneyDecimal = new BigDecimal(moneys);
		// Rounds half up to two places for display only, while the fields keep full precision.
		// doubleValue then drops trailing zeros, so 12.3456 shows as 12.35 and 12.30 shows as
		// 12.3.
		kmTextView.setText(lengthDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"公里"+"￥"+
							moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());	//保留两位小数
	}
	/**
	 * Only orderType 2 is priced; other types give 0. The charge is booked hours times hourly
	 * fare, plus an over-km fare beyond the included distance, plus a per-minute overtime fare
	 * beyond the booked hours. With 4 hours, 20 included km per hour, fares of 100, 3 and 2, and
	 * 90 km in 250 minutes: 400 + 10×3 + (250/60−4)×60×2 = 400 + 30 + 20 = 450.
	 */
	protected double calculatePrice(double totalDistance,double spendTime,double speed){
		double calculateMoney = 0;////计算费用
		if(orderInfoResBean==null){
			return 0;
		}
		if(orderInfoResBean.getOrderType()==2){//包车价格，
			// Minutes come in and are turned into hours here, to compare with the booked hours.
			spendTime = spendTime/60;
			//按小时计费
			calculateMoney=fareConfigResBean.getHourFare()*(orderInfoResBean.getUseCarTimeLength());
			//over kilometer
			double payKm=fareConfigResBean.getIncludeKm()*(orderInfoResBean.getUseCarTimeLength());
			if(totalDistance>payKm){
				calculateMoney+=(totalDistance-payKm)*fareConfigResBean.getOverlengthFare();
			}
			//如果使用时间超出了客户预约时间的标准，则开始计算超时费用
			if(spendTime>orderInfoResBean.getUseCarTimeLength()){
				// Turns the excess hours back into minutes, so the overtime fare is charged per
				// minute.
				calculateMoney+=(spendTime-orderInfoResBean.getUseCarTimeLength())*60*fareConfigResBean.getOvertimeFare();
			}
		}
		return calculateMoney;
	}
	

	@Override
	public void onRegecodeGet(PositionEntity entity) {
		
	}


	@Override
	public void orderOver(int orderId) {
		//call timer cancel method
		locationTask.stopLocate();
		stopNotifyTimer();
		payOrderButton.setVisibility(View.VISIBLE);
		cancelServiceButton.setVisibility(View.GONE);
		
	}


	@Override
	public void orderReceive(int orderId) {
		
	}


	@Override
	public void driverArrived(int orderId) {
		
	}


	@Override
	public void orderStart(int orderId) {
		// Charging starts here: fixes begin adding distance, and the clock counts from its first
		// tick.
		locationTask.startLocate();
		startNotifyTimer();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops GlobalController from calling into this finished screen.
		GlobalController.getInstance().removeOrderNotifyListener(this);
		// The clock and the location updates stop with the screen, and the location task lets go of it.
		stopNotifyTimer();
		locationTask.stopLocate();
		locationTask.setOnLocationGetListener(null);
	}


	@Override
	public void orderCancel(int orderId) {
		
	}
}
