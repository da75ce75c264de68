/*
 * Drives the passenger's "ride now" flow on one screen: choosing pickup and destination on an AMap
 * map, estimating the fare, submitting the order, pushing it to nearby drivers, then following the
 * driver's accept, arrival, start and finish events. The map centre becomes the pickup point, and
 * reverse geocoding and route calculation feed the price estimate. Order progress arrives through
 * OrderNotifyListener callbacks. Each callback acts only when its id matches currentOrderId, and
 * each one swaps which layout blocks are visible. The mOverBean request, the timers, the upCar
 * flag and the order state saved in the CURRENT_ORDER preferences are shared across these steps,
 * and resetting them together is what returns the screen to ordering.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearch.NearbyListener;
import com.amap.api.services.nearby.NearbySearch.NearbyQuery;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.NearbySearchResult;
import com.example.yibucar.R;
import com.example.yibucar.bean.CarGread;
import com.example.yibucar.bean.CarGreadBean;
import com.example.yibucar.bean.CarGreadResBean;
import com.example.yibucar.bean.CommonSite;
import com.example.yibucar.bean.DeleteOrderBean;
import com.example.yibucar.bean.DriverMessageResBean;
import com.example.yibucar.bean.FareConfigBean;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.NearbyDriverAccount;
import com.example.yibucar.bean.NearbyDriverNumReqBean;
import com.example.yibucar.bean.OrderAll;
import com.example.yibucar.bean.OrderInfoResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.OverbookingBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.RequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SysConfigResBean;
import com.example.yibucar.bean.custom.Coupon;
import com.example.yibucar.bean.custom.CouponResBean;
import com.example.yibucar.bean.custom.FutureDataBean;
import com.example.yibucar.bean.custom.OrderFareResBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.OrderNotifyListener;
import com.example.yibucar.ui.DefaultAddressActivity;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.PayMentActivity;
import com.example.yibucar.ui.WebViewActivity;
import com.example.yibucar.ui.custom.CommonAddressManagerPopupWindow.OnPopupItemClickListener;
import com.example.yibucar.ui.datecontrol.CouponPicker;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.ImageLoaderOptionUtil;
import com.example.yibucar.utils.LoadingDialog;
import com.example.yibucar.utils.LocationTask;
import com.example.yibucar.utils.OnLocationGetListener;
import com.example.yibucar.utils.PositionEntity;
import com.example.yibucar.utils.RegeocodeTask;
import com.example.yibucar.utils.RouteTask;
import com.example.yibucar.utils.RouteTask.OnRouteCalculateListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 现在用车
 */
public class NowCarActivity extends Activity implements OnClickListener, OnLocationGetListener,
		OnRouteCalculateListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
		OnGeocodeSearchListener, NearbyListener, OrderNotifyListener,LocationSource,AMapLocationListener {

	/**
	 * Position in the server's car-grade list that is preselected when that list arrives; the
	 * first entry becomes the default car type.
	 */
	private static final int DEFAULT_CARGREAD_INDEX = 0;
	/**
	 * Number of driver ids sent in each push batch; the push timer sends one batch per tick.
	 */
	private static final int EVERY_PUSH_DRIVER_COUNT = 5;
	protected TextView titleTextView;
	private RegeocodeTask mRegeocodeTask;
	private LocationTask mLocationTask;
	private RouteTask routeTask;
	private ImageView collentStartSiteImageView1;
	private ImageView collentStartSiteImageView2;
	private ImageView collentEndSiteImageView;
	private LinearLayout balancePricelayout;
	private Button payOrderButton;
	private Button endSiteInputButton;
	private LinearLayout couponContainer;
	private LinearLayout noticeMessageContainer;
	private LinearLayout driverInfoLayoutContainer;
	private LinearLayout payOrderContainer;
	private FrameLayout driverInfoContainer;
	private LinearLayout rootContainer;
	protected LinearLayout startSiteContainer;
	protected LinearLayout startEndSiteContainer;
	private LinearLayout serviceSiteContainer;
	protected LinearLayout priceLayout;

	private ImageView callDriverImageView;
	private ImageView driverHeadImageView;

	protected LinearLayout layoutPriceContainer;
	private LinearLayout serviceInfoContainer;
	private LinearLayout cancelOrderContainer;

	private TextView carSignTextView;
	private TextView carNameTextView;
	private TextView driverNameTextView;
	private TextView driverScoreTextView;
	private TextView driverOrderCountTextView;
	private TextView serviceStartSiteTextView;
	private TextView serviceEndSiteTextView;
	private Button selectCarTypeButton;
	private Button submitOrderButton;
	protected TextView notifyDriverTimeTextView;
	protected TextView notifyDriverCountTextView;
	private TextView couponNameTextView;
	private TextView couponEndTimeTextView;
	private TextView kmTextView;
	private TextView moneyTextView;
	private TextView startSiteTextView2;
	private TextView startSiteTextView1;
	private TextView endSiteTextView;
	private TextView noticeMessageTextView;
	private TextView futurePriceTextView;
	private Button leftTitleButton;
	/**
	 * Route duration reported by RouteTask. The fare estimate multiplies it by the per-minute
	 * fare, and it is passed on to the car-type picker.
	 */
	protected int spendTime;
	/**
	 * Seconds shown since the order was pushed; only the notify timer's UI-thread runnable
	 * increments it.
	 */
	protected int notifyTime;
	private Button cancelOrderButton;
	private RatingBar driverStarRatingBar;
	private RouteOverLay mRouteOverLay;

	private LinearLayout notifyDrverContainer;

	private PopupWindow popupWindow;
	// 地图控制访问的系统类
	private AMap mAmap;
	// 位置标记
	private Marker mPositionMark;
	/**
	 * City code from the last location or reverse geocode. Every address picker is blocked with a
	 * "定位失败" message until it is non-null.
	 */
	private String cityCode;
	//目前位置
	private PositionEntity currentPosition;
	/**
	 * Comma-joined ids of the drivers found by the last nearby search, for example "a,b,c". An
	 * empty nearby result leaves the previous value in place.
	 */
	protected String driverIds;
	private String drivePhoneNumber;

	//打车点
	private LatLng mStartPosition;
	//地图控件
	private MapView mMapView;
	/**
	 * Single order request that collects the start and end sites with their "lat,lng" strings, the
	 * car grade, the coupon and the user fields until orderSubmit sends it.
	 */
	private OverbookingBean mOverBean = new OverbookingBean();
	private CarGreadResBean carGreadBean;
	/**
	 * -1 means no car grade is known yet, and orderSubmit refuses to send while it stays -1.
	 */
	private int selectCarGreadId = -1;
	protected SysConfigResBean sysConfigBean;
	protected FareConfigResBean fareConfigBean;
	/**
	 * Route distance from the last route calculation, used for the estimate and the price detail
	 * popup.
	 */
	private double length = 0;
	/**
	 * Estimated price after the coupon is applied; noCouponPrices keeps the same estimate before
	 * any discount for the price detail popup.
	 */
	private double prices;
	private double noCouponPrices;
	private Timer pushOrderTimer;
	private Coupon selectCoupon;
	private String orderDriverId = null;
	/**
	 * True from orderStart until orderOver or cancellation. While true, location fixes ask the
	 * server for the running fare, and nearby car markers stop being redrawn.
	 */
	private boolean upCar;
    private double totalLength;
	private int totalSpendTime;
    private double moneys;
    private double slowLength;
	/**
	 * -1 means no order is in progress, and only then does the back key behave normally. Other
	 * values are the *_NOTICE_TYPE constants.
	 */
	private int currentOrderState = -1;
	//计算时间
	private long lastLocateTime;
	private LatLng lastLocation;
	/**
	 * Order phases in sequence: sent, accepted, driver arrived, ride started, ride over. They are
	 * used both as notice-message keys and as the saved order state.
	 */
	public static final int ORDER_SEND_NOTICE_TYPE = 0;
	public static final int ORDER_RECEIVE_NOTICE_TYPE = 1;
	public static final int ARRIVED_NOTICE_TYPE = 2;
	public static final int ORDER_START_NOTICE_TYPE = 3;
	public static final int ORDER_OVER_NOTICE_TYPE = 4;
	private OrderInfoResBean orderInfoResBean;
	/**
	 * 0 means no current order. Each OrderNotifyListener callback compares the incoming id with
	 * this value and ignores any mismatch.
	 */
	protected int currentOrderId;
	protected List<Coupon> couponList;
	private CouponPicker conponPicker;
	protected SharedPreferences currentOrderSharedPrefers;
	private double nightMoney;
	/**
	 * Running total of drivers notified, summed from the pushCont of each push response.
	 */
	protected int notifyDriverCount = 0;
	/**
	 * Milliseconds between the driver's arrival and the ride start, computed in orderStart.
	 */
	private long waitTime;
	protected SharedPreferences userInfoSharedPrefers;
	/**
	 * Listener handed over by the map's LocationSource.activate; AMap locations are forwarded to
	 * it so the map's own location layer moves.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Continuous location provider created only once a ride is in service, and released in
	 * deactivate, on payment or on cancel.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();

	/**
	 * The listeners registered here are the same four removed in onDestroy. They must be in place
	 * before init, because init starts the location and request flow whose results come back
	 * through them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usercar);
		mLocationTask = LocationTask.getInstance(getApplicationContext());
		mLocationTask.setOnLocationGetListener(this);
		mRegeocodeTask = new RegeocodeTask(getApplicationContext());
		routeTask = RouteTask.getInstance(getApplicationContext());
		RouteTask.getInstance(getApplicationContext()).addRouteCalculateListener(this);
		NearbySearch.getInstance(getApplicationContext()).addNearbyListener(this);
		GlobalController.getInstance().addOrderNotifyListener(this);
		init(savedInstanceState);
		
	}

	/**
	 * The order of these steps matters. The preferences must exist before the requests read
	 * user_id. The views must be bound before listeners attach, and before syncUIOrderState writes
	 * into them.
	 */
	private void init(Bundle savedInstanceState) {
		rootContainer = (LinearLayout) findViewById(R.id.root);

		userInfoSharedPrefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		currentOrderSharedPrefers = getSharedPreferences("CURRENT_ORDER",
			    Context.MODE_PRIVATE);
        prepareDataFromServer();
		initMap(savedInstanceState);
		initControl();
		initListener();
		syncUIOrderState();
	}
	/**
	 * 通过订单状态，同步UI已经当前状态
	 */
	public void syncUIOrderState(){
		 // Restores the screen for an order opened from the order list with action "orderings".
		 // For each saved state it replays the same callbacks that live notifications would
		 // trigger.
		 Intent intent=getIntent();
		    String action=intent.getStringExtra("action");
		    if(action!=null && action.equals("orderings")){
		    	OrderAll orderall = (OrderAll) intent.getSerializableExtra("orderingfragment");
		    	// Set before any handler runs, because orderReceive, driverArrived, orderStart and
		    	// orderOver all return without doing anything unless the id matches
		    	// currentOrderId.
		    	currentOrderId = orderall.getOrderID();
		    		int orderId = orderall.getOrderID();
		    		int orderState = orderall.getOrderState();
		    		// State 1 is accepted and state 2 is arrived; arrived first replays the accept
		    		// so the driver details load. State 3 is in service and state 4 is finished.
		    		if(orderState==1){
		    			orderReceive(orderId);
		    		}else if(orderState==2){
		    			orderReceive(orderId);
		    			driverArrived(orderId);
		    		}else if(orderState==3){
		    			serviceStartSiteTextView.setText(orderall.getStartSite());
		    			serviceEndSiteTextView.setText(orderall.getEndSite());
		    			orderStart(orderId);
		    			// Asks AMap for "lbs" fixes at most every 1000 ms and 10 m. The manager is
		    			// only created if none exists, so a repeated restore does not register
		    			// twice.
		    			if(mAMapLocationManager==null){
						mAMapLocationManager = LocationManagerProxy.getInstance(this);
						mAMapLocationManager.requestLocationData(
								"lbs", 1000, 10, this);
					}
		    			if(mPositionMark!=null){
			    			mPositionMark.setVisible(false);
		    			}
		    			mEndPoints.clear();
		    			// End coordinates are stored as "lat,lng", so index 0 is latitude and
		    			// index 1 is longitude.
		    			String[] endXY = orderall.getEndSiteXY().split(",");
		    			NaviLatLng naviEnd = new NaviLatLng(Double.parseDouble(endXY[0]),Double.parseDouble(endXY[1]));
		    			mEndPoints.add(naviEnd);
		    		}else if(orderState==4){
		    			orderOver(orderId);
		    		}
		    }
	};
	/**
	 * Three independent asynchronous requests. Their callbacks may arrive in any order, and
	 * refreshFuturePrice does nothing until the fare configuration has arrived.
	 */
	protected void prepareDataFromServer() {
		requestCarGreadBean();
		requestSysPriceRuleBean();
		requestCouponBean();
	}

	/**
	 * MapView.onCreate must receive the saved bundle before getMap is used.
	 * setLocationSource(this) makes the map call activate and deactivate on this activity.
	 */
	private void initMap(Bundle savedInstanceState) {
		mMapView = (MapView)findViewById(R.id.gaodemap);
		mMapView.onCreate(savedInstanceState);
		mAmap = mMapView.getMap();
        mAmap.setLocationSource(this);// 设置定位监听
        mAmap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAmap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAmap.getUiSettings().setZoomControlsEnabled(false);
		mAmap.setOnMapLoadedListener(this);
		mAmap.setOnCameraChangeListener(this);
		mAmap.setMyLocationType(2);
		// Route overlay bound to this map, with no route attached yet.
		mRouteOverLay = new RouteOverLay(mAmap, null);
	}
	private LoadingDialog sendOrderDialog;
	private LoadingDialog collecteLoadingDialog;

	/**
	 * Both loading dialogs are created once and then reused by order submission and address
	 * collecting.
	 */
	private void initControl() {
		sendOrderDialog = new LoadingDialog(this, "正在下单中...");
		collecteLoadingDialog = new LoadingDialog(this, "收藏地址中...");
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		titleTextView = ((TextView) findViewById(R.id.title_text));
		titleTextView.setText("现在用车");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		Button rightTitleButton = (Button) findViewById(R.id.btn_right);
		rightTitleButton.setBackgroundResource(R.color.touming);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rightTitleButton.getLayoutParams();
		// Widens the right title button to 180 pixels so the "计费规则" label fits.
		linearParams.width = 180;
		rightTitleButton.setLayoutParams(linearParams);
		rightTitleButton.setText("计费规则");
		rightTitleButton.setTextSize(15);
		rightTitleButton.setTextColor(getResources().getColor(R.color.white));
		rightTitleButton.setOnClickListener(this);
		leftTitleButton = ((Button) findViewById(R.id.btn_left));
		leftTitleButton.setBackgroundResource(R.drawable.btn_left1);
		startSiteTextView1 = (TextView) findViewById(R.id.et_groud);
		startSiteTextView2 = (TextView) findViewById(R.id.et_start_site);
		endSiteTextView = (TextView) findViewById(R.id.tv_end_site);
		startSiteContainer = (LinearLayout) findViewById(R.id.layout_start_site);
		startEndSiteContainer = (LinearLayout) findViewById(R.id.layout_start_and_end_site);
		collentStartSiteImageView1 = (ImageView) findViewById(R.id.img_start_collect);
		collentStartSiteImageView2 = (ImageView) findViewById(R.id.img_site_start_collent);
		collentEndSiteImageView = (ImageView) findViewById(R.id.img_site_end_collect);
		futurePriceTextView = (TextView) findViewById(R.id.tv_future_price);
		priceLayout = (LinearLayout) findViewById(R.id.layout_price);
		balancePricelayout = (LinearLayout) findViewById(R.id.layout_balance_1moneys);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_end_site);
		layoutPriceContainer = (LinearLayout) findViewById(R.id.layout_now_car);
		endSiteInputButton = (Button) findViewById(R.id.btn_input_endsite);
		submitOrderButton = (Button) findViewById(R.id.btn_submit);
		selectCarTypeButton = (Button) findViewById(R.id.btn_election);
		couponContainer = (LinearLayout) findViewById(R.id.layout_coupon);
		couponNameTextView = (TextView) findViewById(R.id.tv_coupon_name);
		couponEndTimeTextView = (TextView) findViewById(R.id.tv_coupon_end);
		notifyDrverContainer = (LinearLayout) findViewById(R.id.layout_notify_driver);
		notifyDriverTimeTextView = (TextView) findViewById(R.id.tv_notify_driver_time);
		notifyDriverCountTextView = (TextView) findViewById(R.id.tv_notify_driver_count);
		cancelOrderContainer = (LinearLayout) findViewById(R.id.layout_cancel_order);
		cancelOrderButton = (Button) findViewById(R.id.btn_cancel_order);
		// The driver and service blocks must be bound here, because the refresh methods and
		// initListener later touch their views.
		initDriverGetOrderControl();
		initDriverServiceOrderControl();
		//初始化支付
		initPayOrderControl();
		refreshViewOnInit();
	}
	
	private void initPayOrderControl() {
		payOrderContainer = (LinearLayout) findViewById(R.id.layout_pay_order);
		payOrderButton = (Button) findViewById(R.id.btn_pay_order);
	}
	private void initDriverGetOrderControl() {
		driverInfoContainer = (FrameLayout) findViewById(R.id.layout_order_driver_info);
		driverInfoLayoutContainer = (LinearLayout) findViewById(R.id.layout_driver_info);
		driverHeadImageView = (ImageView) findViewById(R.id.iv_dirver_head);
		driverNameTextView = (TextView) findViewById(R.id.tv_driver_name);
		carSignTextView = (TextView) findViewById(R.id.tv_car_sign);
		carNameTextView = (TextView) findViewById(R.id.tv_car_name);
		driverStarRatingBar = (RatingBar) findViewById(R.id.rb_driver_star);
		driverScoreTextView = (TextView) findViewById(R.id.tv_driver_score);
		driverOrderCountTextView = (TextView) findViewById(R.id.tv_driver_order_count);
		callDriverImageView = (ImageView) findViewById(R.id.image_call_driver);
		noticeMessageContainer = (LinearLayout) findViewById(R.id.layout_noticemessage);
		noticeMessageTextView = (TextView) findViewById(R.id.tv_notice_message);
	}

	private void initDriverServiceOrderControl() {
		serviceInfoContainer = (LinearLayout) findViewById(R.id.layout_km_money);
		serviceSiteContainer = (LinearLayout) findViewById(R.id.layout_service_site);
		serviceStartSiteTextView = (TextView) findViewById(R.id.tv_service_start_site);
		serviceEndSiteTextView = (TextView) findViewById(R.id.tv_service_end_site);
		kmTextView = (TextView) findViewById(R.id.tv_km);
		moneyTextView = (TextView) findViewById(R.id.tv_money);
		moneyTextView.setOnClickListener(this);
	}

	private void initListener() {
		leftTitleButton.setOnClickListener(this);
		startSiteTextView2.setOnClickListener(this);
		balancePricelayout.setOnClickListener(this);
		collentStartSiteImageView1.setOnClickListener(this);
		collentStartSiteImageView2.setOnClickListener(this);
		collentEndSiteImageView.setOnClickListener(this);
		layoutPriceContainer.setOnClickListener(this);
		endSiteTextView.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		selectCarTypeButton.setOnClickListener(this);
		startSiteTextView1.setOnClickListener(this);
		endSiteInputButton.setOnClickListener(this);
		couponContainer.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		callDriverImageView.setOnClickListener(this);
		payOrderButton.setOnClickListener(this);
	}

	/**
	 * Starting layout: only the pickup entry is shown, and the destination and price blocks stay
	 * hidden until a destination is picked.
	 */
	protected void refreshViewOnInit() {
		startSiteContainer.setVisibility(View.VISIBLE);
		startEndSiteContainer.setVisibility(View.GONE);
		priceLayout.setVisibility(View.GONE);
		layoutPriceContainer.setVisibility(View.GONE);
	}

	/**
	 * Hides every ordering input and shows the waiting counter and the cancel button while drivers
	 * are being notified.
	 */
	protected void refreshViewOnSumbitOrder() {
		startSiteContainer.setVisibility(View.GONE);
		startEndSiteContainer.setVisibility(View.GONE);
		priceLayout.setVisibility(View.GONE);
		layoutPriceContainer.setVisibility(View.GONE);
		notifyDrverContainer.setVisibility(View.VISIBLE);
		cancelOrderContainer.setVisibility(View.VISIBLE);
		titleTextView.setText("通知师傅");
	}

	/**
	 * Returns to a fresh pre-order state. It clears the order flags and ids, stops both the notify
	 * and push timers, re-shows the ordering inputs and wipes the saved order preferences.
	 */
	protected void refreshViewOnCancelOrder() {
		upCar = false;
		orderDriverId = null;
		currentOrderId = 0;
		currentOrderState = -1;
		stopNotifyTimer();
		if (pushOrderTimer != null) {
			pushOrderTimer.cancel();
		}
		refreshUIOnPrepareOrder();
		serviceSiteContainer.setVisibility(View.GONE);
		notifyDrverContainer.setVisibility(View.GONE);
		driverInfoContainer.setVisibility(View.GONE);
		cancelOrderContainer.setVisibility(View.GONE);
		serviceInfoContainer.setVisibility(View.GONE);
		payOrderContainer.setVisibility(View.GONE);
		leftTitleButton.setVisibility(View.VISIBLE);
		clearCache();
	}

	/**
	 * Shows the pickup-and-destination form with the price row, and hides the separate destination
	 * input button.
	 */
	private void refreshUIOnPrepareOrder() {
		// 准备下单
		startSiteContainer.setVisibility(View.GONE);
		startEndSiteContainer.setVisibility(View.VISIBLE);
		priceLayout.setVisibility(View.VISIBLE);
		layoutPriceContainer.setVisibility(View.VISIBLE);
		endSiteInputButton.setVisibility(View.GONE);
		titleTextView.setText("现在用车");
	}

	/**
	 * Builds on the submit layout, then swaps the waiting counter for the driver card. The back
	 * title button is hidden so the user cannot leave mid-order.
	 */
	private void refreshUIOnDriverGetOrder() {
		refreshViewOnSumbitOrder();
		notifyDrverContainer.setVisibility(View.GONE);
		driverInfoContainer.setVisibility(View.VISIBLE);
		titleTextView.setText("等待接驾");
		leftTitleButton.setVisibility(View.GONE);
	}

	/**
	 * Switches to the in-service layout. All map overlays are cleared and continuous location
	 * starts, so the map follows the car while the centre pickup marker stays hidden.
	 */
	private void refreshUIOnDriverStartService() {
		serviceSiteContainer.setVisibility(View.VISIBLE);
		startSiteContainer.setVisibility(View.GONE);
		notifyDrverContainer.setVisibility(View.GONE);
		cancelOrderButton.setVisibility(View.GONE);
		serviceInfoContainer.setVisibility(View.VISIBLE);
		driverInfoLayoutContainer.setVisibility(View.GONE);
		titleTextView.setText("服务中");
		if(mPositionMark!=null)
		    mPositionMark.setVisible(false);
		    if(mAmap!=null)
		mAmap.clear();
		
		if(mAMapLocationManager==null){
			// 创建定位对象
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 请求定位点
			mAMapLocationManager.requestLocationData(
					"lbs", 1000, 10, this);
		}
		
	}

	/**
	 * Finished-ride layout. It shows the pickup marker again and stops the continuous location
	 * updates.
	 */
	private void refreshUIOnPayOrder() {
		cancelOrderButton.setVisibility(View.GONE);
		serviceInfoContainer.setVisibility(View.GONE);
		titleTextView.setText("服务完成");
		if(mPositionMark!=null)
		    mPositionMark.setVisible(true);
		if(mAMapLocationManager!=null){
			mAMapLocationManager.removeUpdates(this);
		}
	}

	/**
	 * The address pickers all use request code 998: flag "1" edits the destination and flag "2"
	 * edits the pickup. onActivityResult then reads the result code and that flag.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_end_site:
			if (mOverBean.getStartSite() != null && cityCode != null) {
				intent = new Intent(this, DefaultAddressActivity.class);
				intent.putExtra("flag", "1");
				intent.putExtra("City", cityCode);
				intent.putExtra("StartSite", mOverBean.getEndSite());
				startActivityForResult(intent, 998);
			} else {
				AppUtils.showInfo(NowCarActivity.this, "定位失败，请退出该页面重新定位");
			}
			break;
		case R.id.btn_pay_order:
			intent = new Intent(this, PayMentActivity.class);
			intent.putExtra("action", "message");
			intent.putExtra("orderid", currentOrderId);
			startActivity(intent);
			// The activity finishes after opening payment, so the user does not come back to a
			// finished order.
			finish();
			break;
		case R.id.layout_coupon:
			selectCoupon();
			break;
		case R.id.tv_money:
			// Fare details are only available once an order id exists.
			if(currentOrderId!=0){
			PayItemPopupWindow itemPopupWindow = new PayItemPopupWindow(this, rootContainer,currentOrderId,true);
			itemPopupWindow.show();
			}
			break;
		case R.id.btn_submit:
			// Pickup is checked before destination, so a missing location fix is reported first.
			if (mOverBean.getStartSite() == null || mOverBean.getStartSiteXY() == null) {
				AppUtils.showInfo(NowCarActivity.this, "定位失败，请退出该页面重新定位");
			} else if (mOverBean.getEndSite() == null || mOverBean.getEndSiteXY() == null) {
				AppUtils.showInfo(NowCarActivity.this, "请输入目的地");
			} else
				orderSubmit();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", Code.CALC_MONEY);
			intent.putExtra("title", "计费规则");
			startActivity(intent);
			break;
		case R.id.et_groud:
			if (mOverBean.getStartSite() != null && cityCode != null) {
				intent = new Intent(this, DefaultAddressActivity.class);
				intent.putExtra("City", cityCode);
				intent.putExtra("flag", "2");
				startActivityForResult(intent, 998);
			} else {
				AppUtils.showInfo(NowCarActivity.this, "定位失败，请退出该页面重新定位");
			}
			break;
		case R.id.img_start_collect:
			setSiteByCommonSite(true);
			break;
		case R.id.et_start_site:
			if (mOverBean.getStartSite() != null && cityCode != null) {
				intent = new Intent(this, DefaultAddressActivity.class);
				intent.putExtra("City", cityCode);
				intent.putExtra("flag", "2");
				startActivityForResult(intent, 998);
			} else {
				AppUtils.showInfo(NowCarActivity.this, "定位失败，请退出该页面重新定位");
			}
			break;
		case R.id.img_site_start_collent:
			setSiteByCommonSite(true);
			break;
		case R.id.img_site_end_collect:
			setSiteByCommonSite(false);
			break;
		case R.id.layout_balance_1moneys:
			popPriceDetail();
			break;
		case R.id.btn_election:
			intent = new Intent(this, DirectElectionActivity.class);
			intent.putExtra("action", "NowCar");
			intent.putExtra("spendTime", spendTime);
			intent.putExtra("length", length);
			intent.putExtra("selectCarGreadId", selectCarGreadId);
			// The picker receives the route time, distance and current grade so it can price each
			// car type. Its result comes back under result code 98.
			startActivityForResult(intent, 98);
			break;
		case R.id.btn_input_endsite:
			if (mOverBean.getStartSite() != null && cityCode != null) {
				intent = new Intent(this, DefaultAddressActivity.class);
				intent.putExtra("City", cityCode);
				intent.putExtra("flag", "1");
				startActivityForResult(intent, 998);
			} else {
				AppUtils.showInfo(NowCarActivity.this, "定位失败，请退出该页面重新定位");
			}
			break;
		case R.id.image_call_driver:
			// Only dials when the driver message supplied a non-empty phone number. ACTION_DIAL
			// opens the dialer without placing the call.
			if (drivePhoneNumber != null&&!drivePhoneNumber.isEmpty()) {
				Intent call = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + drivePhoneNumber));
				startActivity(call);
			}
			break;
		case R.id.btn_cancel_order:
			cancelOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when the coupon list is still loading or empty. Confirming applies the picker's
	 * selection to the order and to the estimate.
	 */
	private void selectCoupon() {
		if (couponList != null && couponList.size() != 0) {
			View view = View.inflate(this, R.layout.dialog_select_coupon, null);
			conponPicker = (CouponPicker) view.findViewById(R.id.cp_picker);
			conponPicker.setList(couponList);
			popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			// The back key dismisses the picker without closePopupWindow: full opacity comes back
			// however it closes.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			});
			TextView okTextView = (TextView) view.findViewById(R.id.tv_ok);
			TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
			// 弹出时背景变暗
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// Dims the activity to 70% while the coupon picker is open. Dismissing it restores full
			// opacity.
			params.alpha = 0.7f;
			getWindow().setAttributes(params);
			popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
			// 在确定的点击监听方法中执行
			okTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					closePopupWindow();
					// Passes the picker's selection straight through; a null selection falls into
					// the "不使用优惠券" branch of refreshContentByCoupon.
					Coupon selectCoupon = conponPicker.getSelected();
					refreshContentByCoupon(selectCoupon);
				}
			});
			// 在取消的点击事件中
			cancelTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					closePopupWindow();
				}
			});
		}
	}

	/**
	 * Clears the field after dismissing, so a later call with nothing showing has nothing to do.
	 */
	private void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	/**
	 * The wait timer, marker and location changes run before the confirmation dialog, so they take
	 * effect even if the user picks "返回".
	 */
	private void cancelOrder() {
		stopNotifyWaitTimer();
		if(mPositionMark!=null)
		    mPositionMark.setVisible(true);
		if(mAMapLocationManager!=null){
			mAMapLocationManager.removeUpdates(this);
		}
		
		new AlertDialog.Builder(this).setTitle("确认要取消？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is created on each confirmation, and the cancel callback dismisses
				// whichever instance is current.
				cancelOrderDialog = new LoadingDialog(NowCarActivity.this, "正在取消订单...");
				DeleteOrderBean dobean = new DeleteOrderBean();
				dobean.setBusinessCode(Code.B_116);
				dobean.setUserID(userInfoSharedPrefers.getInt("user_id", 0));
				dobean.setOrderID(currentOrderId);
				cancelOrderDialog.show();
				AsyncTaskUtil.getInstance(NowCarActivity.this).requestData(dobean, cancelOrderCallback);
			}
		}).setNegativeButton("返回", null).show();
	}

	private LoadingDialog cancelOrderDialog;
	/**
	 * 取消订单返回回调
	 */
	private ICallBack cancelOrderCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
				cancelOrderDialog.dismiss();
			}
			if (resultBean != null && resultBean.getSuccess()) {
				if (resultBean.getState().equals("1")) {
					refreshViewOnCancelOrder();
					AppUtils.showInfo(NowCarActivity.this, resultBean.getMsg());
				} else {
					AppUtils.showInfo(NowCarActivity.this, resultBean.getMsg());
				}
			} else {
				AppUtils.showInfo(NowCarActivity.this, "取消订单失败，请检查您的网络");
			}

		}
	};

	/**
	 * Car grade is only taken from selectCarGreadId when the bean still holds 0, so a grade set by
	 * the car-type picker is kept.
	 */
	private void orderSubmit() {
		if (selectCarGreadId == -1) {
			AppUtils.showInfo(NowCarActivity.this, "赶快先选择喜欢的车型吧");
		} else {
			mOverBean.setBusinessCode(Code.B_103);
			if (mOverBean.getCarGread() == 0)
			mOverBean.setCarGread(selectCarGreadId);
			//member赋值
			mOverBean.setUserID(userInfoSharedPrefers.getInt("user_id", 0));
			mOverBean.setLinkName(userInfoSharedPrefers.getString("user_name", null));
			mOverBean.setLlinkPhone(userInfoSharedPrefers.getString("user_phone", null));
			// Sends the passenger's own fix as "lat,lng", or an empty string when no location has
			// arrived yet.
			mOverBean.setVipSiteXY(currentPosition!=null?currentPosition.latitue + "," + currentPosition.longitude:"");
			sendOrderDialog.show();
			AsyncTaskUtil.getInstance(this).requestData(mOverBean, submitOrderCallBack);
		}
	}

	/**
	 * 提交订单回调
	 */
	private final ICallBack submitOrderCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (sendOrderDialog != null && sendOrderDialog.isShowing()) {
				sendOrderDialog.dismiss();
			}
			if (resultBean != null && resultBean.getSuccess()) {
				if (resultBean.getState().equals("1")) {
					// 提交订单成功
					refreshViewOnSumbitOrder();
					currentOrderId = resultBean.getOrderID();
					pushOrderToDrivers();
					AppUtils.showInfo(NowCarActivity.this, resultBean.getMsg());
				} else {
					AppUtils.showInfo(NowCarActivity.this, resultBean.getMsg());
				}
			} else {
				AppUtils.showInfo(NowCarActivity.this, "下单失败，数据请求失败");
			}
		}
	};

	/**
	 * Records the sent state, resets the counters and starts the elapsed-time display. It then
	 * walks driverIds in batches on a background timer; with no known drivers, nothing is pushed.
	 */
	protected void pushOrderToDrivers() {
		leftTitleButton.setVisibility(View.GONE);
		saveCurrentOrderState(ORDER_SEND_NOTICE_TYPE);
		pushCount = 0;
		notifyDriverCount = 0;
		notifyDriverCountTextView.setText("0");
		startNotifyTimer();
		final List<String> list = toDriverList(driverIds);
		if (!list.isEmpty()) {
			TimerTask pushOrderTimerTask = new TimerTask() {
				@Override
				public void run() {
					String pushDriverIds = "";
					// Batch n covers indexes 5n to 5n+4. With 12 ids: tick 0 sends 0–4, tick 1
					// sends 5–9, tick 2 sends 10 and 11, then reaches index 12 and cancels. With
					// exactly 10 ids, the third tick cancels and sends nothing.
					for (int i = pushCount * EVERY_PUSH_DRIVER_COUNT; i < (pushCount + 1) * EVERY_PUSH_DRIVER_COUNT; i++) {
						if (i == list.size()) {
							pushOrderTimer.cancel();
							break;
						}
						pushDriverIds = pushDriverIds + list.get(i) + ",";
					}
					if (!pushDriverIds.isEmpty()) {
						// Drops the trailing comma so the server receives "id1,id2,…".
						pushDriverIds = pushDriverIds.substring(0, pushDriverIds.length() - 1);
						pushOrderToDrivers(pushDriverIds);
					}
					pushCount++;
				}
			};
			// A daemon timer with its first batch after 1 s and later batches every 5 s.
			// orderReceive or a cancel stops it early.
			pushOrderTimer = new Timer(true);
			pushOrderTimer.schedule(pushOrderTimerTask, 1000, 5000);
		}
	}

	int pushCount = 0;

	/**
	 * 推送司机数量回调
	 */
	public final ICallBack nearbyCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				NearbyDriverAccount nearDriverBean = (NearbyDriverAccount) resultBean;
				if (nearDriverBean.getPushCont() != null) {
					notifyDriverCount += nearDriverBean.getPushCont();
					notifyDriverCountTextView.setText(String.valueOf(notifyDriverCount));
				}
			}
		}
	};

	/**
	 * Sends one batch of driver ids for the current order. The response is counted by
	 * nearbyCallback.
	 */
	private void pushOrderToDrivers(String driverIds) {
		NearbyDriverNumReqBean bean = new NearbyDriverNumReqBean();
		bean.setBusinessCode(Code.B_126);
		bean.setOrderId(currentOrderId);
		bean.setDriverIDs(driverIds);
		int count = 5;
		while ((driverIds == null || driverIds.trim().isEmpty()) && count > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			count--;
		}
		AsyncTaskUtil.getInstance(this).requestData(bean, nearbyCallback);
	}

	/**
	 * Fills either the pickup or the destination from a saved address. Coordinates are parsed as
	 * "lat,lng".
	 */
	private void setSiteByCommonSite(final boolean isStart) {
		CommonAddressManagerPopupWindow popupWindow = new CommonAddressManagerPopupWindow(NowCarActivity.this,rootContainer);
		popupWindow.show();
		popupWindow.setOnPopupItemClickListener(new OnPopupItemClickListener() {
			@Override
			public void onClick(CommonSite commonSite) {
				String siteName = commonSite.getVipAddressName();
				String siteNameXY = commonSite.getVipAddressXy();
				PositionEntity entity = null;
				// Without stored coordinates, the name and an empty XY are still written to the
				// order, but the route and estimate are not recalculated.
				if (siteNameXY != null && !siteNameXY.isEmpty()) {
					String[] xy = siteNameXY.split(",");
					double latitude = Double.parseDouble(xy[0]);
					double longtitude = Double.parseDouble(xy[1]);
					entity = new PositionEntity();
					entity.latitue = (latitude);
					entity.longitude = (longtitude);
					entity.address = siteName;
				}
				if (isStart) {
					mOverBean.setStartSite(siteName);
					mOverBean.setStartSiteXY(siteNameXY);
					startSiteTextView1.setText(mOverBean.getStartSite());
					startSiteTextView2.setText(mOverBean.getStartSite());
					if (entity != null)
						routeTask.setStartPoint(entity);
				} else {
					mOverBean.setEndSite(siteName);
					mOverBean.setEndSiteXY(siteNameXY);
					endSiteTextView.setText(mOverBean.getEndSite());
					if (entity != null)
						routeTask.setEndPoint(entity);
				}
				if (entity != null)
					routeTask.search();
			}
		});
	}

	/**
	 * Requests the car grades for order type 0, the type this screen uses for ride-now.
	 */
	private void requestCarGreadBean() {
		CarGreadBean cgbean = new CarGreadBean();
		cgbean.setBusinessCode(Code.B_111);
		cgbean.setOrderTypeID(0);
		AsyncTaskUtil.getInstance(this).requestData(cgbean, carGreadCallBack);
	}

	/**
	 * On state "1" the first grade becomes the default, and its fare table is requested so the
	 * estimate can be computed.
	 */
	private ICallBack carGreadCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				carGreadBean = (CarGreadResBean) resultBean;
				if (carGreadBean.getState().equals("1")) {
					if (carGreadBean.getList() != null) {
						CarGread defaultCarGread = carGreadBean.getList().get(DEFAULT_CARGREAD_INDEX);
						selectCarTypeButton.setText(defaultCarGread.getCarGradeName());
						selectCarGreadId = defaultCarGread.getCarGradeID();
						requestPriceRateByCarGread(defaultCarGread.getCarGradeID());
					}
				} else
					AppUtils.showInfo(NowCarActivity.this, carGreadBean.getMsg());
			}
		}
	};

	protected void requestSysPriceRuleBean() {
		RequestBean reqbean = new RequestBean();
		reqbean.setBusinessCode(Code.B_124);
		AsyncTaskUtil.getInstance(NowCarActivity.this).requestData(reqbean, sysConfigCallBack);
	}

	/**
	 * Keeps the server's system pricing settings (slow-speed threshold, free wait length, night
	 * window) for calculatePrice.
	 */
	private ICallBack sysConfigCallBack = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				sysConfigBean = (SysConfigResBean) resultBean;
			}
		}
	};

	/**
	 * Loads this user's coupons for order type 0 and preselects the first one.
	 */
	private void requestCouponBean() {
		ParameterRequestBean requestBean = new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_136);
		requestBean.put("userId", userInfoSharedPrefers.getInt("user_id", 0));
		requestBean.put("orderType", 0);// 0为现在用车
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
				if (resultBean != null && resultBean.getSuccess()) {
					CouponResBean couponResBean = (CouponResBean) resultBean;
					couponList = couponResBean.getCouponList();
					if (couponList != null && couponList.size() > 0) {
						refreshContentByCoupon(couponList.get(0));
					}
				}
			}
		});
	}

	/**
	 * Keeps selectCoupon, the order's coupon id and the labels in step; a null coupon means coupon
	 * id 0. The estimate is recomputed each time.
	 */
	private void refreshContentByCoupon(Coupon coupon) {
		if (coupon == null) {
			selectCoupon = null;
			couponNameTextView.setText("不使用优惠券");
			couponEndTimeTextView.setText("");
			couponEndTimeTextView.setVisibility(View.GONE);
			mOverBean.setCouponID(0);
		} else {
			selectCoupon = coupon;
			mOverBean.setCouponID(coupon.getVipCouponID());
			couponEndTimeTextView.setVisibility(View.VISIBLE);
			couponNameTextView.setText(coupon.getCouponNameString());
			couponEndTimeTextView.setText(coupon.getEndTimeString());
		}
		refreshFuturePrice();
	}

	/**
	 * Fetches the fare table for one car grade; priceRateCallBack stores it as fareConfigBean.
	 */
	private void requestPriceRateByCarGread(int carGreadId) {
		FareConfigBean fcBean = new FareConfigBean();
		fcBean.setBusinessCode(Code.B_119);
		fcBean.setOrderTypeID(0);
		fcBean.setCarGrade(carGreadId);
		AsyncTaskUtil.getInstance(this).requestData(fcBean, priceRateCallBack);
	}

	private ICallBack priceRateCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				fareConfigBean = (FareConfigResBean) resultBean;
			}
		}
	};

	/**
	 * AMap's MapView needs these lifecycle calls forwarded from the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Ends the location task and the map together with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mLocationTask.onDestroy();
		// Stops order notifications, routes and nearby results from reaching this activity once it
		// is destroyed.
		GlobalController.getInstance().removeOrderNotifyListener(this);
		routeTask.removeRouteCalculateListener(this);
		NearbySearch.getInstance(getApplicationContext()).removeNearbyListener(this);
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	/**
	 * Whatever point the user pans the map to becomes the pickup. It is reverse-geocoded for an
	 * address, and nearby cars are searched around it.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		mStartPosition = cameraPosition.target;
		mRegeocodeTask.setOnLocationGetListener(this);
		mRegeocodeTask.search(mStartPosition.latitude,mStartPosition.longitude);
		if(mPositionMark!=null)
			mPositionMark.setToTop();
		mOverBean.setStartSiteXY(mStartPosition.latitude + "," + mStartPosition.longitude);
		searchNearBy(new NaviLatLng(mStartPosition.latitude, mStartPosition.longitude));
	}
	
	/**
	 * Searches nearby users within radius 10000 of the point, over a 24-hour window given as 86400
	 * seconds, by driving distance. Results arrive in onNearbyInfoSearched.
	 */
	private void searchNearBy(NaviLatLng mNaviStart){
		NearbyQuery query=new NearbyQuery();
    	query.setCenterPoint(new LatLonPoint(mNaviStart.getLatitude(), mNaviStart.getLongitude()));
    	query.setCoordType(1);
    	query.setRadius(10000);
    	query.setTimeRange(24*60*60);
    	query.setType(NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH);
    	NearbySearch.getInstance(getApplicationContext()).searchNearbyInfoAsyn(query);    
	}

	/**
	 * The pickup marker is pinned to the pixel centre of the map view, so it stays put while the
	 * map pans under it. A single location fix is then requested.
	 */
	@Override
	public void onMapLoaded() {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.setFlat(true);
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.position(new LatLng(0, 0));
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_qd)));
		mPositionMark = mAmap.addMarker(markerOptions);
		mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
		mLocationTask.startSingleLocate();
	}

	@Override
	public void onLocationGet(PositionEntity entity) {
		currentPosition = entity;
		startSiteTextView1.setText(entity.address);
		startSiteTextView2.setText(entity.address);
		cityCode = entity.cityCode;
		mOverBean.setStartSite(entity.address);
		mOverBean.setStartSiteXY(entity.latitue + "," + entity.longitude);
		RouteTask.getInstance(getApplicationContext()).setStartPoint(entity);
		mStartPosition = new LatLng(entity.latitue, entity.longitude);
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(mStartPosition, 18f);
		// This camera move ends in onCameraChangeFinish, which reverse-geocodes the same point and
		// starts the nearby search.
		this.mAmap.moveCamera(update);
		// During a ride, each fix also asks the server for the running distance and fare.
		if(upCar)
			requestPriceFromServer();
		
	}
	
	/**
	 * Fetches the server's mileage and fare so far for the current order, and shows both rounded
	 * half up to two decimals.
	 */
	private void requestPriceFromServer(){
		ParameterRequestBean requestBean=new ParameterRequestBean();
		requestBean.setBusinessCode(Code.B_145);
		requestBean.put("OrderID", currentOrderId);
		requestBean.put("UserID", userInfoSharedPrefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {
			
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
				if(resultBean!=null&&resultBean.getSuccess()){
					OrderFareResBean orderFareResBean = (OrderFareResBean) resultBean;
					if(orderFareResBean.getState().equals("1")){
						BigDecimal lengthDecimal = new BigDecimal(orderFareResBean.getServiceMileage());
						// Rounds half up to two decimals, e.g. 3.456 shows
						// as 3.46.
						kmTextView.setText(String.valueOf(lengthDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
						BigDecimal moneyDecimal = new BigDecimal(orderFareResBean.getOrderSumMoney());
						moneyTextView.setText(String.valueOf(moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
					}
				}
			}
		} );
	}

	private void refreshPrice(PositionEntity entity) {
		LatLng currentLocation = new LatLng(entity.latitue, entity.longitude);
        long currentLocateTime=System.currentTimeMillis();
		if(lastLocation==null){
			float latitue = currentOrderSharedPrefers.getFloat("current_order_location_lat", 0);
			float longitude = currentOrderSharedPrefers.getFloat("current_order_location_long", 0);
			long time = currentOrderSharedPrefers.getLong("current_order_time", 0);
			if(latitue!=0&&longitude!=0){
				lastLocation = new LatLng(latitue, longitude);
				lastLocateTime = time;
			}else{
				lastLocation = new LatLng(entity.latitue, entity.longitude);
				lastLocateTime = currentLocateTime;
			}
		}
		double currentLength = AMapUtils.calculateLineDistance(lastLocation, currentLocation)/1000f;
		double spandTime = (currentLocateTime-lastLocateTime)/(1000)/((double)60);
		double speed=currentLength/spandTime;
		totalLength+=currentLength;
		totalSpendTime+=spandTime;
		moneys = calculatePrice(totalLength, totalSpendTime, speed, currentLength);
		if(waitTime/1000.0/60.0>sysConfigBean.getAwaitTimeLength()){
			double waitPriceTime = (waitTime/1000.0/60.0)-sysConfigBean.getAwaitTimeLength();
			moneys+=fareConfigBean.getAwaitFare()*waitPriceTime;
		}
		lastLocateTime = currentLocateTime;
		BigDecimal lengthDecimal = new BigDecimal(totalLength); 
		kmTextView.setText(String.valueOf(lengthDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
		BigDecimal moneyDecimal = new BigDecimal(moneys); 
		moneyTextView.setText(String.valueOf(moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
		currentOrderSharedPrefers.edit().putFloat("current_order_location_lat", (float) lastLocation.latitude);
		currentOrderSharedPrefers.edit().putFloat("current_order_location_long", (float) lastLocation.longitude);
		currentOrderSharedPrefers.edit().putLong("current_order_time", lastLocateTime);
		currentOrderSharedPrefers.edit().putFloat("current_order_money",(float) moneys);
		currentOrderSharedPrefers.edit().putFloat("current_total_length", (float) totalLength);
		currentOrderSharedPrefers.edit().putInt("current_order_total_time", totalSpendTime);
		currentOrderSharedPrefers.edit().putFloat("current_slow_length", (float)slowLength);
	}

	/**
	 * Fare equals km fare times total distance, plus the start fare, plus the minute fare times
	 * minutes. At or below the slow speed, the slow fare times accumulated slow distance is added.
	 * slowLength is a field, so it grows across calls.
	 */
	protected double calculatePrice(double totalDistance, double spendTime,
			double speed, double currentDistance) {
		double calculateMoney;
		if(speed<= sysConfigBean.getSlow()){
			slowLength+=currentDistance;
			calculateMoney  = fareConfigBean.getKmFare()*totalDistance +fareConfigBean.getStartFare()+fareConfigBean.getMinuteFare()*spendTime+slowLength*fareConfigBean.getSlowFare();
		}else{
			calculateMoney  = fareConfigBean.getKmFare()*totalDistance +fareConfigBean.getStartFare()+fareConfigBean.getMinuteFare()*spendTime;
		}
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Hour and minute are joined as text into a decimal, for example 22:30 becomes "22.30",
		// which is 22.3. That number is compared with the night start and end bounds from the
		// system config.
		double time = Double.parseDouble(hour + "." + minute);
		if(sysConfigBean.getNightStartTime()<=time&&time<=sysConfigBean.getNightEndTime()){
			// The night surcharge is charged per kilometre of the whole trip, not only of the
			// distance driven at night.
			nightMoney = fareConfigBean.getNightFare()*totalDistance;
			calculateMoney+=nightMoney;
		}
		return calculateMoney;
	}

	@Override
	public void onRegecodeGet(PositionEntity entity) {
		startSiteTextView1.setText(entity.address);
		startSiteTextView2.setText(entity.address);
		entity.latitue = mStartPosition.latitude;
		entity.longitude = mStartPosition.longitude;
		mOverBean.setStartSite(entity.address);
		mOverBean.setStartSiteXY(entity.latitue + "," + entity.longitude);
		RouteTask.getInstance(getApplicationContext()).setStartPoint(entity);
		RouteTask.getInstance(getApplicationContext()).search();
	}

	@Override
	public void onRouteCalculate(float cost, float distance, int duration) {
		spendTime = duration;
		length = distance;
		refreshFuturePrice();
	}
	
	/**
	 * Estimate is start fare + km fare × length + minutes × minute fare. For example 10 + 2 × 5 +
	 * 0 = 20. Coupon type 1 subtracts its money, floored at 0, so a 25 coupon gives 0. Type 2
	 * multiplies, so 0.8 gives 16.
	 */
	private void refreshFuturePrice(){
		if (fareConfigBean != null) {
			prices = fareConfigBean.getStartFare()
					+ fareConfigBean.getKmFare()
					* length + spendTime
					* fareConfigBean.getMinuteFare();
			noCouponPrices=prices;
			if (selectCoupon != null) {
				if (selectCoupon.getAwardaType() == 1) {
					prices = prices - selectCoupon.getMoney() >= 0 ? prices
							- selectCoupon.getMoney() : 0;
				} else if (selectCoupon.getAwardaType() == 2) {
					prices = prices * selectCoupon.getMoney();
				}
			}
			// DecimalFormat rounds half-even to a whole number, so 16.5 shows as ￥16 and 17.5 as
			// ￥18.
			int money = Integer.parseInt(new DecimalFormat("0")
					.format(prices));
			futurePriceTextView.setText("￥" + money);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		cityCode = result.getRegeocodeAddress().getCityCode();
		String address = result.getRegeocodeAddress().getFormatAddress().replace(result.getRegeocodeAddress().getProvince() + result.getRegeocodeAddress().getCity(), "");
		startSiteTextView1.setText(address);
		startSiteTextView2.setText(address);
		mOverBean.setStartSite(startSiteTextView2.getText().toString());
	}

	/**
	 * Redraws the car markers around the pickup and rebuilds driverIds from the results. Nothing
	 * is redrawn during a ride, and nothing is done unless the result code is 0.
	 */
	@Override
	public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult,
			int resultCode) {
		//显示周边车辆位置
		if(upCar)
			return;
		if(resultCode==0){
			//先移除所有车标点
			List<Marker> saveMarkerList = mAmap.getMapScreenMarkers();
			// Removes every marker on screen except the pickup marker, so old car positions do not
			// pile up.
			if(saveMarkerList!=null&&saveMarkerList.size()>0){
		       for(Marker marker:saveMarkerList){
		    	   if(marker.equals(mPositionMark)){
					continue;
		    	   }
		    	   marker.remove();
		       }
			}
			boolean isCurrent = false;
			if(nearbySearchResult!=null&&nearbySearchResult.getNearbyInfoList()!=null&&nearbySearchResult.getNearbyInfoList().size()>0){
				driverIds = "";
				List<NearbyInfo> nearbyInfo = nearbySearchResult.getNearbyInfoList();
				for (int i=0;i<nearbyInfo.size();i++) {
					driverIds+=nearbyInfo.get(i).getUserID()+",";
					// Once the accepted driver appears in the list, the loop stops after drawing
					// that car. The ids after it are not collected, and their cars are not drawn.
					if(orderDriverId!=null){
						if(nearbyInfo.get(i).getUserID().equals(orderDriverId)){
							isCurrent=true;
						}
					}
					mAmap.addMarker(new MarkerOptions()
	                .anchor(0.5f, 1f)
	                .icon(BitmapDescriptorFactory
	                        .fromResource(R.drawable.nearby_car))
	                .position(new LatLng(nearbyInfo.get(i).getPoint().getLatitude(),
	                		nearbyInfo.get(i).getPoint().getLongitude()))).showInfoWindow();
					if(isCurrent)
						break;
				}
				// Drops the trailing comma added after the last id.
				driverIds = driverIds.substring(0, driverIds.length()-1);
			}
		}
	}

	@Override
	public void onNearbyInfoUploaded(int rcode) {
		
	}

	@Override
	public void onUserInfoCleared(int rcode) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 98:// 选择车型
				fareConfigBean = (FareConfigResBean) data.getExtras().getSerializable("fareconfig");
				// The chosen grade is also saved as CAR_GRADE in the user preferences. The fare
				// table returned by the picker replaces the current one before the estimate is
				// recomputed.
				userInfoSharedPrefers.edit().putInt("CAR_GRADE", data.getExtras().getInt("CarGrade")).commit();
				mOverBean.setCarGread(data.getExtras().getInt("CarGrade"));
				selectCarGreadId = mOverBean.getCarGread();
				selectCarTypeButton.setText(data.getStringExtra("CarName"));
				refreshFuturePrice();
				break;
			case 998:// 选择地址
				if (data.getStringExtra("flag").equals("2")) {
					// When the pickup is changed while the full order form is showing, the
					// destination input button comes back and the price container is hidden again.
					if (layoutPriceContainer.isShown()) {
						startSiteContainer.setVisibility(View.GONE);
						startEndSiteContainer.setVisibility(View.VISIBLE);
						priceLayout.setVisibility(View.VISIBLE);
						layoutPriceContainer.setVisibility(View.GONE);
						endSiteInputButton.setVisibility(View.VISIBLE);
					}
					// The address is only applied when the picker returns "list" under that key.
					// The picker always returns it in the EndSites fields, whichever site was
					// edited.
					if (data.getStringExtra("list").equals("list")) {
						mOverBean.setStartSite(data.getStringExtra("EndSites"));
						mOverBean.setStartSiteXY(data.getExtras().getString("EndSitesXY"));
						startSiteTextView2.setText(mOverBean.getStartSite());
						startSiteTextView1.setText(mOverBean.getStartSite());
					}
				} else {
					refreshUIOnPrepareOrder();
					if (data.getStringExtra("list").equals("list")) {
						mOverBean.setEndSite(data.getExtras().getString("EndSites"));
						mOverBean.setEndSiteXY(data.getExtras().getString("EndSitesXY"));
						endSiteTextView.setText(mOverBean.getEndSite());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Counts seconds from 0 while drivers are being notified. The text is written on the UI thread
	 * because the timer runs on its own thread.
	 */
	protected void startNotifyTimer() {
		TimerTask notifyTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows the value and then increments it, so the first tick reads "0s".
						notifyDriverTimeTextView.setText(notifyTime + "s");
						notifyTime++;
					}
				});
			}
		};
		notifyTime = 0;
		notifyTimer = new Timer(true);
		notifyTimer.schedule(notifyTimerTask, 0, 1000);
	}

	private Timer notifyTimer;
	private Timer notifyWaitTimer;

	/**
	 * Cancelling makes this timer unusable, so startNotifyTimer always creates a new one.
	 */
	protected void stopNotifyTimer() {
		if (notifyTimer != null) {
			notifyTimer.cancel();
			notifyTime=0;
		}
	}

	/**
	 * Splits the comma-joined ids into a list. Null or empty input gives an immutable empty list,
	 * and a single id gives a one-element list.
	 */
	private List<String> toDriverList(String driverIds) {
		List<String> list;
		if (driverIds == null || driverIds.isEmpty())
			list = Collections.emptyList();
		else {
			list = new ArrayList<String>();
			if (driverIds.indexOf(",") == -1) {
				list.add(driverIds);
			} else {
				String[] split = driverIds.split(",");
				for (String id : split) {
					list.add(id);
				}
			}
		}
		return list;
	}
	
	/**
	 * Passes the estimate before and after the coupon, the route figures and the current car-type
	 * label to the price breakdown popup.
	 */
	private void popPriceDetail(){
		FutureDataBean futureDataBean=new FutureDataBean();
		futureDataBean.setBalance(noCouponPrices);
		futureDataBean.setCouponBalance(prices);
		futureDataBean.setCoupon(selectCoupon);
		futureDataBean.setFareConfigBean(fareConfigBean);
		futureDataBean.setLength(length);
		futureDataBean.setOrderType(0);
		futureDataBean.setSpendTime(spendTime);
		futureDataBean.setCarTypeName(selectCarTypeButton.getText().toString());
		FuturePriceDetailPopupWindow popupWindow = new FuturePriceDetailPopupWindow(NowCarActivity.this, rootContainer, futureDataBean);
		popupWindow.show();
	}

	/**
	 * Wipes every key in the CURRENT_ORDER preferences, the saved order state included.
	 */
	private void clearCache() {
		currentOrderSharedPrefers.edit().clear().commit();
	}

	@Override
	public void orderOver(int orderId) {
		if(currentOrderId==orderId){
		    stopNotifyWaitTimer();
		    currentOrderId = orderId;
			upCar = false;
			noticeMessageTextView.setText(getNoticeMessage(ORDER_OVER_NOTICE_TYPE));
			refreshUIOnPayOrder();
			saveCurrentOrderState(ORDER_OVER_NOTICE_TYPE);
			clearCache();
			Intent intent = new Intent(NowCarActivity.this, PayMentActivity.class);
			intent.putExtra("action", "message");
			intent.putExtra("orderid", currentOrderId);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void orderReceive(int orderId) {
		if(currentOrderId==orderId){
			currentOrderId = orderId;
			stopNotifyTimer();
			if(pushOrderTimer!=null){
	            pushOrderTimer.cancel();
			}
			OrderSinglBean bean = new OrderSinglBean();
			bean.setBusinessCode(Code.B_125);
			bean.setOrderID(orderId);
			AsyncTaskUtil.getInstance(this).requestData(bean, driverMessageCallBack);
			saveCurrentOrderState(ORDER_RECEIVE_NOTICE_TYPE);
		}
	}
	
	/**
	 * Ticks every second on a daemon timer. Each tick refreshes the waiting message on the UI
	 * thread.
	 */
	protected void startNotifyWaitTimer() {
		TimerTask notifyTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshWaitTime();
					}
				});
			}
		};
		// Each arrival's wait counts from its own first tick.
		startTime = -1;
		notifyWaitTimer = new Timer(true);
		notifyWaitTimer.schedule(notifyTimerTask, 0, 1000);
	}
	private long startTime=-1;
	/**
	 * Shows the time elapsed since the timer's first tick as a clock reading next to the arrival
	 * message.
	 */
	private void refreshWaitTime() {
		 // startTime is set on the first tick after startNotifyWaitTimer resets it.
		 if(startTime==-1) 
			 startTime=System.currentTimeMillis();
		 long currentTime=System.currentTimeMillis();
		 long calc=currentTime-startTime;
		 SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");//设置日期格式
		 // With the zone fixed to GMT, elapsed milliseconds format as a plain duration. For
		 // example, 65000 ms shows as 00:01:05.
		 df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		 String format = df.format(calc);
		noticeMessageTextView.setText(getNoticeMessage(ARRIVED_NOTICE_TYPE) + "，" + "等待计时：" + format);
	}
	
	protected void stopNotifyWaitTimer() {
		if (notifyWaitTimer != null) {
			notifyWaitTimer.cancel();
		}
	}

	@Override
	public void driverArrived(int orderId) {
		if(currentOrderId==orderId){
			currentOrderId = orderId;
			lastWaitTime = System.currentTimeMillis();
			noticeMessageTextView.setText(getNoticeMessage(ARRIVED_NOTICE_TYPE));
			saveCurrentOrderState(ARRIVED_NOTICE_TYPE);
			startNotifyWaitTimer();
		}
	}
    private long lastWaitTime;
	@Override
	public void orderStart(int orderId) {
		if(currentOrderId==orderId){
			stopNotifyWaitTimer();
			currentOrderId = orderId;
			waitTime = System.currentTimeMillis()-lastWaitTime;
			upCar = true;
			noticeMessageTextView.setText(getNoticeMessage(ORDER_START_NOTICE_TYPE));
			refreshUIOnDriverStartService();
			// Continuous fixes from the location task arrive in onLocationGet and drive the live
			// fare during the ride.
			mLocationTask.startLocate();
			getDetaileOrder(orderId);
			saveCurrentOrderState(ORDER_START_NOTICE_TYPE);
		}
	}

	/**
	 * Loads the full order so the service start and end sites can be shown.
	 */
	private void getDetaileOrder(int orderId) {
		OrderSinglBean bean = new OrderSinglBean();
		bean.setBusinessCode(Code.B_121);
		bean.setOrderID(orderId);
		AsyncTaskUtil.getInstance(this).requestData(bean,orderDetailCallBack);
	}

	/**
	 * 司机信息回调
	 */
	public final ICallBack driverMessageCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				DriverMessageResBean driverMessageBean = (DriverMessageResBean) resultBean;
				if(driverMessageBean.getState().equals("1")){
					orderDriverId = driverMessageBean.getDriverID();
					ImageLoader.getInstance().displayImage(driverMessageBean.getDriverImg(),driverHeadImageView, ImageLoaderOptionUtil.getImageDisplayOption(0, ImageLoaderOptionUtil.HEAD_LOADING_IMAGE));
					driverNameTextView.setText(driverMessageBean.getDriverName());
					carSignTextView.setText(driverMessageBean.getCarNumber());
					drivePhoneNumber = driverMessageBean.getDriverPhone();
					carNameTextView.setText(driverMessageBean.getCarBrand());
					// A missing or non-numeric star value shows as 0 rather than failing.
					float driverStar=0.0f;
					if(driverMessageBean.getDriverStar()!=null&&!driverMessageBean.getDriverStar().isEmpty()){
						try {
							driverStar=Float.parseFloat(driverMessageBean.getDriverStar());
						} catch (NumberFormatException e) {
						}
					}
					driverStarRatingBar.setRating(driverStar);
					driverScoreTextView.setText(String.valueOf(driverStar));
					driverOrderCountTextView.setText(driverMessageBean.getOrderCount() + "单");
					noticeMessageTextView.setText(getNoticeMessage(ORDER_RECEIVE_NOTICE_TYPE));
					refreshUIOnDriverGetOrder();
				}
			}
		}
	};

	/**
	 * 订单详情回调
	 */
	public final ICallBack orderDetailCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				orderInfoResBean = (OrderInfoResBean) resultBean;
				serviceStartSiteTextView.setText(orderInfoResBean.getStartSite());
				serviceEndSiteTextView.setText(orderInfoResBean.getEndSite());
				mEndPoints.clear();
				String[] endXY = orderInfoResBean.getEndSiteXY().split(",");
				NaviLatLng naviEnd = new NaviLatLng(Double.parseDouble(endXY[0]),Double.parseDouble(endXY[1]));
				mEndPoints.add(naviEnd);
			}
		}
	};

	/**
	 * Maps an order phase to its banner text. The sent phase and unknown values give an empty
	 * string.
	 */
	private String getNoticeMessage(int status) {
		String message = "";
		switch (status) {
		case ORDER_RECEIVE_NOTICE_TYPE:
			message = "司机师傅已接单，正在赶来接驾";
			break;
		case ARRIVED_NOTICE_TYPE:
			message = "司机师傅已到达预定地点，正在恭候你上车";
			break;
		case ORDER_START_NOTICE_TYPE:
			message = "为了您的乘车安全，请系好您的安全带";
			break;
		case ORDER_OVER_NOTICE_TYPE:
			message = "服务结束，感谢您一路对我们工作的支持";
			break;
		default:
			break;
		}
		return message;
	}
	/**
	 * Commits at once, so the saved state survives the process. It also switches on the back-key
	 * blocking in onKeyDown.
	 */
	protected void saveCurrentOrderState(int orderState) {
		currentOrderState = orderState;
		currentOrderSharedPrefers.edit().putInt("current_order_state",orderState).commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (currentOrderState == -1) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onLocationChanged(Location location) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	/**
	  * 激活定位
	  */
	@Override
	public void activate(OnLocationChangedListener listener) {
	       // Kept so onLocationChanged(AMapLocation) can move the map's location layer.
	       mListener = listener;
	}
	/**
	 * Called by the map when its location layer is switched off. The provider is released and
	 * cleared, so the next service start creates a new one.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;	
	}
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null&& amapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);
			}

		}
		if(mPositionMark!=null)
		    mPositionMark.setVisible(false);
	}

	@Override
	public void orderCancel(int orderId) {
		if(currentOrderId==orderId){
			refreshViewOnCancelOrder();
		}
		
	}
}
