/*
 * Builds and shows a dimmed, focusable popup that breaks an estimated fare held in a
 * FutureDataBean into its parts. The constructor inflates the layout and looks up the views in
 * init, then refreshUI fills them once from the bean's order type, fare configuration and coupon;
 * nothing refreshes them later. The host activity's window is dimmed to 0.7 alpha as soon as the
 * object is built, and full opacity returns on dismissal or close. close() nulls the popup, so
 * after it this instance cannot be shown again.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.custom.Coupon;
import com.example.yibucar.bean.custom.FutureDataBean;

import java.text.DecimalFormat;

/**
 * 预估价格详情
 */
public class FuturePriceDetailPopupWindow {
	
	private LinearLayout startFareContainer;		//起步价容器
	private LinearLayout carTypeContainer;
	private LinearLayout standardFareContainer;
	private LinearLayout overKmFareContainer;
	private LinearLayout overTimeFareContainer;
	
	private LinearLayout timeContainer;
	
	private LinearLayout kmContainer;
	private LinearLayout couponContainer;
	
	private View rootContainer;
    private PopupWindow popupWindow;
    private Activity activity;
    private TextView futurePriceTextView;
    private TextView startFareTextView;
    private TextView carTypeTextView;
    private TextView couponTextView;
    private TextView startFareLabelTextView;
    private TextView kmFareTextView;
    private TextView useTimeTextView;
    private TextView useTimeLabelTextView;
    private TextView kmFareLabelTextView;
    private TextView standardFareTextView;
    
    private TextView overKmFareTextView;
    private TextView overKmFareLabelTextView;
    private TextView overKmFareMoneyTextView;
    
    private TextView overTimeFareTextView;
    private TextView overTimeFareLabelTextView;
    private TextView overTimeFareMoneyTextView;
    
    private FutureDataBean futureDataBean;
	
	/**
	 * The bean must be non-null, and for order types 0 to 5 it must carry a fare configuration,
	 * because refreshUI dereferences both without checks.
	 */
	public FuturePriceDetailPopupWindow(Activity activity,View rootContainer,FutureDataBean futureDataBean){
		this.activity = activity;
		this.rootContainer = rootContainer;
		this.futureDataBean = futureDataBean;
		init(activity, rootContainer);
		refreshUI();
	}

	private void init(final Activity activity,View rootContainer) {
		View view = View.inflate(activity,R.layout.item_popupwindows1,null);
		// The popup spans the full width and wraps its height, and passing true makes it
		// focusable. The non-null background drawable together with outside-touchable lets a touch
		// outside the popup dismiss it.
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
	    popupWindow.setOutsideTouchable(true);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    // Dimming happens here at construction rather than in show(), so the activity sits at 0.7
	    // alpha from the moment an instance exists.
	    LayoutParams params = activity.getWindow().getAttributes();
	    params.alpha = 0.7f;
	    activity.getWindow().setAttributes(params);
	    Button closeButton = (Button) view.findViewById(R.id.item_popupwindows_left);
	    startFareContainer = (LinearLayout)view.findViewById(R.id.layout_startfare);
	    startFareLabelTextView = (TextView)view.findViewById(R.id.tv_startfare_label);
	    futurePriceTextView = (TextView)view.findViewById(R.id.item_popupwindows_balance);
	    startFareTextView = (TextView)view.findViewById(R.id.item_popupwindows_qibu);
	    timeContainer = (LinearLayout)view.findViewById(R.id.layout_time);
	    useTimeLabelTextView = (TextView)view.findViewById(R.id.item_popupwindows_yongtime);
	    kmContainer = (LinearLayout)view.findViewById(R.id.layout_km);
	    kmFareLabelTextView = (TextView)view.findViewById(R.id.item_popupwindows_Licheng);
	    useTimeTextView = (TextView)view.findViewById(R.id.item_popupwindows_camera);
	    kmFareTextView = (TextView)view.findViewById(R.id.item_popupwindows_Photo);
	    couponTextView = (TextView)view.findViewById(R.id.item_popupwindows_coupon);
	    couponContainer = (LinearLayout)view.findViewById(R.id.layout_coupon);
	    carTypeContainer = (LinearLayout)view.findViewById(R.id.layout_car_type);
	    carTypeTextView = (TextView)view.findViewById(R.id.tv_car_type);
	    standardFareContainer = (LinearLayout)view.findViewById(R.id.layout_standardfare);
	    standardFareTextView = (TextView)view.findViewById(R.id.item_popupwindows_standard);
	    overKmFareContainer = (LinearLayout)view.findViewById(R.id.layout_overkmfare);
	    overKmFareTextView = (TextView)view.findViewById(R.id.tv_overkmfare_label);
	    overKmFareLabelTextView = (TextView)view.findViewById(R.id.item_popupwindows_overkm);
	    overKmFareMoneyTextView = (TextView)view.findViewById(R.id.item_popupwindows_overkmfare);
	    overTimeFareContainer = (LinearLayout)view.findViewById(R.id.layout_overtimefare);
	    overTimeFareTextView = (TextView)view.findViewById(R.id.tv_overtimefare_label);
	    overTimeFareLabelTextView = (TextView)view.findViewById(R.id.item_popupwindows_overtime);
	    overTimeFareMoneyTextView = (TextView)view.findViewById(R.id.item_popupwindows_overtimefare);
	    closeButton.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				close();
			}
		});
	    
	    // Any dismissal, including a touch outside, restores full opacity. A dismissal this way
	    // does not null popupWindow, so show() can still display it again.
	    popupWindow.setOnDismissListener(new OnDismissListener() {	
			@Override
			public void onDismiss() {
				LayoutParams params = activity.getWindow().getAttributes();
			    params.alpha =1f;
			    activity.getWindow().setAttributes(params);
			}
		});
		
	}
	
	/**
	 * 根据订单类型显示各项费用明细
	 */
	private void refreshUI(){
		// The coupon-adjusted balance is rounded to a whole number by the "0" pattern, using
		// DecimalFormat's default half-even rounding: 23.5 shows ￥24 and 22.5 shows ￥22. The
		// pattern has no grouping separator, so parseInt always receives plain digits.
		int money = Integer.parseInt(new DecimalFormat("0").format(futureDataBean.getCouponBalance()));
		
		futurePriceTextView.setText("￥"+money);
		carTypeTextView.setText(futureDataBean.getCarTypeName()==null?"":futureDataBean.getCarTypeName());
		int orderType = futureDataBean.getOrderType();
		FareConfigResBean fareConfigBean = futureDataBean.getFareConfigBean();
		// Every amount below uses two decimals; for example a floating result of
		// 2.3000000000000007 km is shown as 2.30.
		DecimalFormat df = new DecimalFormat("###0.00");
		// Each branch chooses which fee rows are visible. An order type outside 0 to 5 matches no
		// case and leaves every row as the layout defines it.
		switch (orderType) {
			case 5:
			case 4:
				// Types 4 and 5 charge a standard fare that covers includeKm kilometres and
				// includeMinute minutes, and list extras only beyond those limits.
				standardFareContainer.setVisibility(View.VISIBLE);
				startFareContainer.setVisibility(View.GONE);
				kmContainer.setVisibility(View.GONE);
				timeContainer.setVisibility(View.GONE);
				
				standardFareTextView.setText("￥"+fareConfigBean.getStandardFare());
				
				if(futureDataBean.getLength()>fareConfigBean.getIncludeKm()){//超标公里费
					overKmFareContainer.setVisibility(View.VISIBLE);
				    // Example: a length of 12.3 against includeKm 10 gives about 2.3 extra km. At
				    // an overlength fare of 2.5 the row reads [2.30公里*￥2.5/公里] and ￥5.75.
				    double overKm = futureDataBean.getLength()-fareConfigBean.getIncludeKm();
				    overKmFareTextView.setText("超"+fareConfigBean.getIncludeKm()+"公里费：");
					overKmFareLabelTextView.setText("["+df.format(overKm)+"公里*￥"+fareConfigBean.getOverlengthFare()+"/公里]");
					overKmFareMoneyTextView.setText("￥"+df.format(fareConfigBean.getOverlengthFare()*overKm));
				}
				
				if(futureDataBean.getSpendTime()>fareConfigBean.getIncludeMinute()){//超标时间
					overTimeFareContainer.setVisibility(View.VISIBLE);
				    // The cast drops fractional minutes: 35.9 spent against 30 included gives 5
				    // extra minutes, which the two-decimal format then shows as 5.00.
				    int overMinute = (int)(futureDataBean.getSpendTime()-fareConfigBean.getIncludeMinute());
				    overTimeFareTextView.setText("超"+fareConfigBean.getIncludeMinute()+"分钟费：");
					overTimeFareLabelTextView.setText("["+df.format(overMinute)+"分钟*￥"+fareConfigBean.getOvertimeFare()+"/分钟]");
					overTimeFareMoneyTextView.setText("￥"+df.format(overMinute*fareConfigBean.getOvertimeFare()));
				}
				break;
			case 2:
			case 3:
				
				standardFareContainer.setVisibility(View.GONE);
				overKmFareContainer.setVisibility(View.GONE);
				overTimeFareContainer.setVisibility(View.GONE);
				
				startFareContainer.setVisibility(View.GONE);
				kmContainer.setVisibility(View.GONE);
				timeContainer.setVisibility(View.VISIBLE);
				
				// Type 2 is billed per hour and type 3 per day, but both multiply howLong by
				// hourFare; for 3 units at 50 the row shows ￥150.00.
				String label = "";
				if (orderType==2) {
					label = "小时";
				}else{
					label = "天";
				}
				useTimeLabelTextView.setText("["+futureDataBean.getHowLong()+label+"*"+fareConfigBean.getHourFare()+"/"+label+"]");
				useTimeTextView.setText("￥"+df.format(futureDataBean.getHowLong()*fareConfigBean.getHourFare()));
				break;
			case 0:
			case 1:
				standardFareContainer.setVisibility(View.GONE);
				overKmFareContainer.setVisibility(View.GONE);
				overTimeFareContainer.setVisibility(View.GONE);
				
				// Types 0 and 1 list a start fare plus separate time and distance charges, each
				// computed as quantity times unit fare. These rows are not added up here; the
				// headline figure comes from the coupon balance.
				startFareContainer.setVisibility(View.VISIBLE);
				kmContainer.setVisibility(View.VISIBLE);
				timeContainer.setVisibility(View.VISIBLE);
				startFareTextView.setText("￥"+fareConfigBean.getStartFare());
				useTimeLabelTextView.setText("["+futureDataBean.getSpendTime()+"分钟*"+fareConfigBean.getMinuteFare()+"/分钟]");
				useTimeTextView.setText("￥"+df.format(futureDataBean.getSpendTime()*fareConfigBean.getMinuteFare()));
				kmFareLabelTextView.setText("["+df.format(futureDataBean.getLength())+"公里*￥"+fareConfigBean.getKmFare()+"/公里]");
				kmFareTextView.setText("￥"+df.format(fareConfigBean.getKmFare()*futureDataBean.getLength()));
				break;
		}
		
		
		//检查使用的优惠券
		Coupon coupon = futureDataBean.getCoupon();
		// The coupon row appears whenever a coupon is attached. An award type other than 1 or 2
		// shows the row with whatever text the layout already holds.
		if(coupon!=null){
			couponContainer.setVisibility(View.VISIBLE);
			if(coupon.getAwardaType() == 1){//满减优惠
				couponTextView.setText("￥-"+coupon.getMoney());
			}else if(coupon.getAwardaType() == 2){//折扣优惠券
				// For a discount coupon, money is a rate applied to the balance, and the row shows
				// the amount taken off. A balance of 100 with money 0.8 gives 100 - 80 = 20, shown
				// as ￥-20. A negative result is clamped to 0, and the amount is rounded half-even
				// to a whole number.
				double couponMoney = futureDataBean.getBalance() - futureDataBean.getBalance()*coupon.getMoney();
				DecimalFormat format = new DecimalFormat("0");
				couponTextView.setText("￥-"+Integer.parseInt(format.format(couponMoney>=0.0?couponMoney:0.00)));
				
			}
			
		}else{
			couponContainer.setVisibility(View.GONE);
		}
		
	}
	
    /**
     * 显示预估价格详情popupWindow
     */
    public void show() {
        // Shows the popup in rootContainer's window with no gravity and an x offset of 0. The
        // guard stops a second show while the popup is visible, and after close() the null field
        // makes this call do nothing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(rootContainer, Gravity.NO_GRAVITY, 0, Gravity.END);
            
        }
       
    }
    
    /**
     * 关闭预估价格详情popupWindow
     */
    public void close() {
        // Acts only while the popup is showing. Nulling the field makes the instance single-use,
        // and the alpha reset repeats what the dismiss listener also does after dismiss().
        if (popupWindow!=null&& popupWindow.isShowing()) {
        	popupWindow.dismiss();
        	popupWindow=null;
        	LayoutParams params = activity.getWindow().getAttributes();
		    params.alpha =1f;
		    activity.getWindow().setAttributes(params);
        }
    }
	
}
