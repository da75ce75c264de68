/*
 * Base screen for booking a ride ahead of time. It collects a use time, start and end sites, a
 * contact and car demands into the SubscripeBean that the subclass supplies, then hands that bean
 * to DirectElectionActivity. onCreate inflates the layout, runs title, body, listener and data
 * setup, and then starts a single location fix; its callback fills the start site and sets the
 * route start point. Sites picked from the common-address popup feed the route task, and its
 * callback stores distance and duration for the next screen. Child screens return values through
 * onActivityResult, and checkInvalid gates the final hand-off.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yibucar.R;
import com.example.yibucar.bean.CommonSite;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.common.CalendarConfig;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.OnDatePickerChangeListener;
import com.example.yibucar.ui.DefaultAddressActivity;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.UseCarActivity;
import com.example.yibucar.ui.WebViewActivity;
import com.example.yibucar.ui.WhoTaxiActivity;
import com.example.yibucar.ui.datecontrol.DatePicker;
import com.example.yibucar.ui.datecontrol.TimePicker;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LocationTask;
import com.example.yibucar.utils.OnLocationGetListener;
import com.example.yibucar.utils.PositionEntity;
import com.example.yibucar.utils.RouteTask;

import java.util.Calendar;

public abstract class AbstractSubscribeActivity extends Activity implements View.OnClickListener, OnLocationGetListener,
        RouteTask.OnRouteCalculateListener {

    /* 起始时间、起始地点、乘车人、 用车需求图片按钮*/
    private LinearLayout willTimeContainer;
    /**
     * 用来保存用户信息的SharedPreference
     */
    protected SharedPreferences userInfoSharedPrefrence;

    /* 标题栏 */
    private View titleContainer;

    /* 控件 */
    private Button leftTitleBar, rightTitleBar, selectCarTypeButton;
    /**
     * Picker dialog state. selectTime rebuilds all of it each time the dialog opens.
     */
    private DatePicker datePicker = null;
    private TextView titleTextView, willTimeTextView, userNameTextView, userPhoneTextView;
    private PopupWindow popupWindow;
    private Calendar calendar;
    private TimePicker timePicker;
    private TextView okTextView, cancelTextView;

    /**
     * Picker results as display strings. On OK they are joined as "date time" into the bean's use
     * time.
     */
    private String selectDate;
    private String selectTime;

    /**
     * Snapshot taken from calendar when the dialog opens. The OK handler compares the select*
     * values against it. calendar is created once in the constructor, so these reflect the time
     * the activity was built.
     */
    private int currentHour;
    private int currentMinute;
    private int currentDay;

    private int selectHour;
    private int selectMinute;
    private int selectDay;

    protected TextView startSiteTextView;
    protected TextView endSiteTextView;

    protected ImageView startSiteImageView;
    protected ImageView endSiteImageView;

    private LinearLayout whoCarContainer;

    private LinearLayout useCarContainer;

    private LocationTask locationTask;
    protected String currentCity;

    /* 预约Bean */
    protected SubscripeBean subScripeBean;
    protected LinearLayout rootContainer;

    /**
     * Written only by onRouteCalculate, so they stay 0 until a route has been computed. Both are
     * passed to the select-car screen as extras.
     */
    private double subScripeDistance;
    private int subScripeTime;
    /**
     * Subclass hooks that supply the bean, the action name sent to the select-car screen, the
     * title, and the limits given to both pickers.
     */
    protected abstract SubscripeBean getSubscripeBean();

    protected abstract String getActionName();

    protected abstract String getActivityTitle();

    /**
     * Together with getLateMinute, this builds the CalendarConfig used by both the date picker and
     * the time picker.
     */
    protected abstract int getLateHour();

    protected abstract int getLateMinute();

    private RouteTask mRouteTask;//路线规划任务

    /**
     * The constructor calls getSubscripeBean before any subclass constructor body or field
     * initializer runs. The subclass implementation therefore cannot rely on its own instance
     * fields.
     */
    public AbstractSubscribeActivity() {
        subScripeBean = getSubscripeBean();
        calendar = Calendar.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getContentViewId());
        initViews();
    }

    /**
     * Subclasses may swap the layout, but it must still contain every id looked up in
     * initTitleContainer and initBaseControl.
     */
    protected int getContentViewId() {
        return R.layout.activity_subscripe;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Read by initData, and again by goSelectCar for default contact values.
        userInfoSharedPrefrence = getSharedPreferences("userinfos", MODE_PRIVATE);

        // Views must be found before listeners are attached and data is filled. Location starts
        // last, so onLocationGet always finds startSiteTextView set.
        initTitleContainer();
        initBody();
        initListener();
        initData();

        // 启动单次定位
        locationTask = LocationTask.getInstance(getApplicationContext());
        LocationTask.getInstance(getApplicationContext()).setOnLocationGetListener(this);
        // The single fix arrives in onLocationGet. onRegecodeGet is left empty.
        locationTask.startSingleLocate();
        //获取路线规划对象
        mRouteTask = RouteTask.getInstance(getApplicationContext());
        // Registers for onRouteCalculate. onDestroy removes the listener from mRouteTask.
        RouteTask.getInstance(getApplicationContext()).addRouteCalculateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The route task outlives this screen: it must not keep it as a listener.
        mRouteTask.removeRouteCalculateListener(this);
    }

    /**
     * 为标题栏做一些初始化
     */
    private void initTitleContainer() {
        rootContainer = (LinearLayout) findViewById(R.id.root);
        titleContainer = findViewById(R.id.title);
        titleContainer.setBackgroundResource(R.drawable.bg_01);

        // 初始化标题栏
        rightTitleBar = (Button) findViewById(R.id.btn_right);
        leftTitleBar = (Button) findViewById(R.id.btn_left);
        leftTitleBar.setBackgroundResource(R.drawable.btn_left1);

        //计费规则标题设置
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleBar.getLayoutParams();
        // LayoutParams width is in pixels, so the button is 180 px wide whatever the screen
        // density.
        linearParams.width = 180;
        rightTitleBar.setLayoutParams(linearParams);
        rightTitleBar.setText("计费规则");
        rightTitleBar.setTextSize(15);
        rightTitleBar.setBackgroundResource(R.color.touming);
        rightTitleBar.setTextColor(getResources().getColor(R.color.white));

        leftTitleBar.setOnClickListener(this);
        rightTitleBar.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getActivityTitle());
        titleTextView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * An override may leave startSiteImageView, endSiteTextView or endSiteImageView null, because
     * initListener skips those. startSiteTextView and the containers from initBaseControl must
     * exist.
     */
    protected void initBody() {
        initBaseControl();
        this.startSiteImageView = (ImageView) this.findViewById(R.id.img_sub_startsite);
        this.endSiteTextView = (TextView) this.findViewById(R.id.tv_sub_endsite);
        this.endSiteImageView = (ImageView) this.findViewById(R.id.img_end_subsite);
    }

    /**
     * 初始化控件
     */
    protected void initBaseControl() {
        //页面控件初始化
        willTimeContainer = (LinearLayout) this.findViewById(R.id.layout_sub_time);
        willTimeTextView = (TextView) this.findViewById(R.id.tv_subscripe_time);
        startSiteTextView = (TextView) this.findViewById(R.id.et_sub_startsite);

        whoCarContainer = (LinearLayout) this.findViewById(R.id.layout_who_car);
        userNameTextView = (TextView) this.findViewById(R.id.tv_subscripe_name);
        userPhoneTextView = (TextView) this.findViewById(R.id.tv_subscripe_phone);

        useCarContainer = (LinearLayout) this.findViewById(R.id.layout_use_car);
        selectCarTypeButton = (Button) this.findViewById(R.id.btn_sub_scribe);
    }

    /**
     * 设置所有事件监听器
     */
    private void initListener() {

        if (this.startSiteImageView != null) {
            this.startSiteImageView.setOnClickListener(this);
        }

        if (this.endSiteImageView != null) {
            this.endSiteImageView.setOnClickListener(this);
        }

        useCarContainer.setOnClickListener(this);
        whoCarContainer.setOnClickListener(this);
        willTimeContainer.setOnClickListener(this);
        startSiteTextView.setOnClickListener(this);
        if (this.endSiteTextView != null) {
            this.endSiteTextView.setOnClickListener(this);
        }
        selectCarTypeButton.setOnClickListener(this);
    }

    private void initData() {
        // A missing name or phone shows as empty. The phone gets a trailing space, which the
        // contact click trims off before passing it on.
        userNameTextView.setText(userInfoSharedPrefrence.getString("user_name", ""));
        userPhoneTextView.setText(userInfoSharedPrefrence.getString("user_phone", "") + " ");
    }

    // 日期选择变化监听
    OnDatePickerChangeListener datePickerChangeListener = new OnDatePickerChangeListener() {
        @Override
        public void onChange(int year, int month, int day, int day_of_week, boolean displayNow) {
            // 记录所选日期
            selectDay = day;
            // The month is used exactly as the date picker reports it, with no zero padding.
            selectDate = year + "-" + month + "-" + day;
        }
    };

    TimePicker.OnChangeListener timePickerChangeListener = new TimePicker.OnChangeListener() {
        @Override
        public void onChange(int hour, int minute) {
            // Pads the minute to two digits: hour 9 and minute 5 give "9:05".
            selectTime = hour + ":" + (minute < 10 ? "0" + minute : minute);
            selectHour = hour;
            selectMinute = minute;
        }

    };

    private CalendarConfig getSubscripeTimeCalendarConfig() {
        return new CalendarConfig(getLateHour(), getLateMinute());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_sub_time:
                selectTime();
                break;
            case R.id.et_sub_startsite:
                onClickStartSite();
                break;
            case R.id.img_sub_startsite:
                setSiteByCommonSite(true);
                break;
            case R.id.tv_sub_endsite:
                onClickEndSite();
                break;
            case R.id.layout_who_car:
                // Sends the shown contact to the picker under request code 96. The result is
                // handled in onActivityResult under case 96.
                Intent intent = new Intent(AbstractSubscribeActivity.this, WhoTaxiActivity.class);
                intent.putExtra("selectLinkName", userNameTextView.getText().toString().trim());
                intent.putExtra("selectLinkPhone", userPhoneTextView.getText().toString().trim());
                this.startActivityForResult(intent, 96);
                break;
            case R.id.layout_use_car:
                // Request code 95. The demands come back in onActivityResult under case 95.
                intent = new Intent(AbstractSubscribeActivity.this, UseCarActivity.class);
                intent.putExtra("action", "UseCar");
                this.startActivityForResult(intent, 95);
                break;
            case R.id.btn_sub_scribe:
                goSelectCar();
                break;
            case R.id.img_end_subsite:
                setSiteByCommonSite(false);
                break;
            case R.id.btn_left:
                AbstractSubscribeActivity.this.finish();
                break;
            case R.id.btn_right:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Code.CALC_MONEY);
                intent.putExtra("title", "计费规则");
                this.startActivity(intent);
                break;

            default:
                break;
        }
    }

    protected void onClickStartSite() {
        // currentCity is set only by onLocationGet, so the address screen stays closed until the
        // first fix arrives.
        if (this.startSiteTextView.getText().toString() == null || this.currentCity == null) {
            AppUtils.showInfo(this, "当前城市定位失败");
        } else {
            Intent intent = new Intent(AbstractSubscribeActivity.this, DefaultAddressActivity.class);
            intent.putExtra("City", currentCity);
            // Flag "2" marks the start site and "1" the end site. The address screen echoes the
            // flag back, and case 998 uses it to pick which site to fill.
            intent.putExtra("flag", "2");
            startActivityForResult(intent, 998);
        }
    }

    protected void onClickEndSite() {
        if (this.currentCity == null) {
            AppUtils.showInfo(this, "定位失败，请尝试退出该页面重新定位");
        } else {
            Intent intent = new Intent(AbstractSubscribeActivity.this,
                    DefaultAddressActivity.class);
            intent.putExtra("City", currentCity);
            intent.putExtra("flag", "1");
            startActivityForResult(intent, 998);
        }
    }

    /**
     * Opens the saved-address popup. The chosen entry fills the start site when isStart is true,
     * otherwise the end site.
     */
    private void setSiteByCommonSite(boolean isStart) {

        CommonAddressManagerPopupWindow popupWindow = new CommonAddressManagerPopupWindow(this, rootContainer);
        popupWindow.show();

        popupWindow.setOnPopupItemClickListener(new CommonAddressManagerPopupWindow.OnPopupItemClickListener() {
            @Override
            public void onClick(CommonSite commonSite) {
                String siteName = commonSite.getVipAddressName();
                String siteNameXY = commonSite.getVipAddressXy();
                PositionEntity entity = null;
                // The XY string is "lat,lng", the same format onLocationGet writes. With a null or
                // empty XY, the name is still stored but no route point is set.
                if (siteNameXY != null && !siteNameXY.isEmpty()) {
                    String[] xy = siteNameXY.split(",");
                    double latitude = Double.parseDouble(xy[0]);
                    double longtitude = Double.parseDouble(xy[1]);
                    entity = new PositionEntity();
                    entity.latitue = latitude;
                    entity.longitude = longtitude;
                    entity.address = siteName;
                }
                if (isStart) {
                    subScripeBean.setStartSite(siteName);
                    subScripeBean.setStartSiteXY(siteNameXY);
                    startSiteTextView.setText(subScripeBean.getStartSite());
                    if (entity != null) {
                        mRouteTask.setStartPoint(entity);
                    }
                } else {
                    subScripeBean.setEndSite(siteName);
                    subScripeBean.setEndSiteXY(siteNameXY);
                    endSiteTextView.setText(subScripeBean.getEndSite());
                    if (entity != null) {
                        mRouteTask.setEndPoint(entity);
                    }
                }
                // A search runs only when coordinates are known. It uses whatever start and end
                // points the route task already holds.
                if (entity != null) {
                    mRouteTask.search();
                }
            }
        });
    }

    /**
     * 选择具体时间的对话框
     */
    @SuppressWarnings("deprecation")
    private void selectTime() {
        // Every call inflates a fresh dialog and resets the selections to the calendar snapshot,
        // so pressing OK without touching the pickers yields that snapshot time.
        View view = View.inflate(this, R.layout.dialog_select_time, null);
        // Calendar.MONTH is zero-based, hence +1, which gives the same unpadded year-month-day
        // form the date listener writes.
        selectDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
        selectHour = currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectTime = currentHour + ":"
                + (currentMinute < 10 ? "0" + currentMinute : currentMinute);
        datePicker = (DatePicker) view.findViewById(R.id.dp_test);
        datePicker.setCalendarConfig(getSubscripeTimeCalendarConfig());
        timePicker = (TimePicker) view.findViewById(R.id.tp_test);
        okTextView = (TextView) view.findViewById(R.id.tv_ok);
        cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
        // Removed again in closePopupWindow and in onPickerDismiss, so the listener only receives
        // changes while the dialog is up.
        GlobalController.getInstance().addOnDatePickerChangeListener(
                datePickerChangeListener);
        timePicker.setOnChangeListener(timePickerChangeListener);
        timePicker.setCalendarConfig(getSubscripeTimeCalendarConfig());
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // However the picker closes (buttons, back key, outside touch), the dimming and the date
        // listener go with it.
        popupWindow.setOnDismissListener(onPickerDismiss);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window while the picker is shown; onPickerDismiss sets it back
        // to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the day of month, hour and minute are compared with the snapshot. At a
                // snapshot of 14:30 on the same day, 14:20 is rejected and 15:00 accepted, while
                // any other day is accepted at any time.
                boolean isValid = false;
                if (selectDay == currentDay) {
                    if (selectHour < currentHour) {
                        Toast.makeText(
                                getApplicationContext(),
                                "不能选择过去的时间\n        请重新选择",
                                Toast.LENGTH_SHORT).show();
                    } else if (selectHour == currentHour && selectMinute < currentMinute) {
                        Toast.makeText(
                                getApplicationContext(),
                                "不能选择过去的时间\n        请重新选择",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        isValid = true;
                        closePopupWindow();
                    }
                } else {
                    isValid = true;
                    closePopupWindow();
                }
                if (isValid) {
                    // Stored as "date time" strings, for example date string plus " 9:05". The
                    // visible text comes from the pickers' display items instead.
                    subScripeBean.setUseCarTime(selectDate + " " + selectTime);
                    // When the time picker shows nothing, only the date item is displayed.
                    if (timePicker.getDisplayListItem().trim().isEmpty()) {
                        willTimeTextView.setText(datePicker.getDisplayListItem() + " ");
                    } else {
                        willTimeTextView.setText(datePicker.getDisplayListItem() + " " + timePicker.getDisplayListItem() + " ");
                    }
                }

            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });
    }

    /**
     * Nulling popupWindow makes repeated calls do nothing. dismiss() also fires onPickerDismiss,
     * which restores alpha and removes the date listener as well.
     */
    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            GlobalController.getInstance().removeOnDatePickerChangeListener(
                    datePickerChangeListener);
        }
    }

    /**
     * Covers dismissals that do not pass through closePopupWindow, such as the back key or an
     * outside touch.
     */
    protected final PopupWindow.OnDismissListener onPickerDismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            GlobalController.getInstance().removeOnDatePickerChangeListener(
                    datePickerChangeListener);
        }
    };

    /**
     * If either the link name or phone is null, both are replaced from the saved user info, with
     * the name defaulting to "自己". A null demand becomes "" before the bean is sent.
     */
    protected void goSelectCar() {
        if (this.checkInvalid()) {
            if (this.subScripeBean.getLinkName() == null || this.subScripeBean.getLlinkPhone() == null) {
                this.subScripeBean.setLinkName(userInfoSharedPrefrence.getString("user_name", "自己"));
                this.subScripeBean.setLlinkPhone(userInfoSharedPrefrence.getString("user_phone", ""));
            }
            if (subScripeBean.getUseCarDemand() == null) {
                subScripeBean.setUseCarDemand("");
            }
            this.startActivity(this.getSelectCarIntent());
        }
    }

    /**
     * The distance and duration are whatever the last onRouteCalculate stored, or 0 if no route
     * was computed.
     */
    protected Intent getSelectCarIntent() {
        Intent intent = new Intent(AbstractSubscribeActivity.this, DirectElectionActivity.class);
        intent.putExtra("action", this.getActionName());
        intent.putExtra("length", this.subScripeDistance);
        intent.putExtra("subscripeTime", this.subScripeTime);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SubscripeBean", this.subScripeBean);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns true only when the use time and both sites are set, each site with its XY string.
     * Otherwise it shows a message for the first missing item, checking time first, then start,
     * then end.
     */
    protected boolean checkInvalid() {
        boolean valid = false;
        if (this.subScripeBean.getUseCarTime() == null) {
            AppUtils.showInfo(this, "请选择用车时间");
        } else if (this.subScripeBean.getStartSite() == null || this.subScripeBean.getStartSiteXY() == null) {
            AppUtils.showInfo(this, "无法定位您的位置，请尝试退出重新进入！");
        } else if (this.subScripeBean.getEndSite() == null || this.subScripeBean.getEndSiteXY() == null) {
            AppUtils.showInfo(this, "请输入目的地");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        // entity.city unlocks the address screens in onClickStartSite and onClickEndSite.
        this.currentCity = entity.city;
        startSiteTextView.setText(entity.address);
        this.subScripeBean.setStartSite(entity.address);
        // Stored as "lat,lng", the format that checkInvalid requires to be non-null and that the
        // common-site path parses.
        this.subScripeBean.setStartSiteXY(entity.latitue + "," + entity.longitude);
        RouteTask.getInstance(this.getApplicationContext()).setStartPoint(entity);
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {

    }

    @Override
    public void onRouteCalculate(float cost, float distance, int duration) {
        // The cost value is not kept. The distance and duration go only to getSelectCarIntent.
        subScripeDistance = distance;
        subScripeTime = duration;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses the result code the child screen sets, not the request code, so children
        // must return 95, 96 or 998 as their result code.
        if (data != null) {
            switch (resultCode) {
                case 95:
                    // The extra demand is appended to "need" with a comma, so need "A" and useneed
                    // "B" give "A,B".
                    if (!data.getExtras().getString("useneed").equals("")) {
                        subScripeBean.setUseCarDemand(data.getExtras().getString(
                                "need")
                                + "," + data.getExtras().getString("useneed"));
                    } else {
                        subScripeBean.setUseCarDemand(data.getExtras().getString("need"));
                    }
                    break;
                case 96:
                    userNameTextView.setText(data.getExtras().getString("linkmanName"));
                    userPhoneTextView.setText(data.getExtras().getString("linkmanPhone"));
                    this.subScripeBean.setLinkName(data.getExtras().getString("linkmanName"));
                    this.subScripeBean.setLlinkPhone(data.getExtras().getString("linkmanPhone"));
                    break;
                case 998:
                    // Flag "2" fills the start site and any other flag fills the end site. Both
                    // only apply when the "list" extra equals "list", and both read the "EndSites"
                    // keys. Unlike the common-site path, this branch sets no route points.
                    if (data.getStringExtra("flag").equals("2")) {
                        if (data.getStringExtra("list").equals("list")) {
                            this.subScripeBean.setStartSite(data.getStringExtra("EndSites"));
                            this.subScripeBean.setStartSiteXY(data.getExtras().getString("EndSitesXY"));
                            this.startSiteTextView.setText(this.subScripeBean.getStartSite());
                        }
                    } else {
                        if (data.getStringExtra("list").equals("list")) {
                            this.subScripeBean.setEndSite(data.getExtras().getString("EndSites"));
                            this.subScripeBean.setEndSiteXY(data.getExtras().getString("EndSitesXY"));
                            this.endSiteTextView.setText(this.subScripeBean.getEndSite());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
