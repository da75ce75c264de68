/*
 * Configures the shared subscription flow for the airport pick-up order, the mirror of the
 * drop-off screen. Here the start is an airport chosen in AirportAddressActivity with flag
 * "start", the end site is left to the base class, and a flight number field is added. Each
 * location fix sets currentCity, which gates the airport picker, and makes that position
 * RouteTask's start point. goSelectCar validates, fills default contact and demand values, copies
 * the flight number into the request bean and opens the car-selection intent.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.custom.AirportTakeReqBean;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.PositionEntity;
import com.example.yibucar.utils.RouteTask;

/**
 *   机场接机服务
 */
public class AirportTakeActivity extends AbstractSubscribeActivity {
    
    private static final int HOUR_LATE=2;
    
    private static final int MINUTE_LATE=0;
    
    private EditText flightNumberEditText;//航班号
    private String flightNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_airport_take;
    }
    
    @Override
    protected SubscripeBean getSubscripeBean() {
        return new AirportTakeReqBean();
    }
    
    @Override
    protected void initBody() {
        // Replaces the base body setup: the base controls are initialized first, then the end-site
        // views and the flight number field are bound.
        initBaseControl();
        endSiteTextView=(TextView)findViewById(R.id.tv_sub_endsite);
        endSiteImageView=(ImageView)findViewById(R.id.img_end_subsite);
        flightNumberEditText=(EditText)findViewById(R.id.et_flight_number);
    }
    
    @Override
    protected void onClickStartSite() {
        // The picker needs a city to search in, so it opens only after a location fix has set
        // currentCity.
        if(currentCity!=null&&!currentCity.isEmpty()){
           Intent intent=new Intent(AirportTakeActivity.this,AirportAddressActivity.class);
           intent.putExtra("city", currentCity);
           intent.putExtra("flag", "start");
           startActivityForResult(intent, 201);  
        }else{
            AppUtils.showInfo(AirportTakeActivity.this, "无法定位当前城市");
        }
    }
    
    /**
     * @category 点击处理
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    
    /**
     * @category 检查数据填写的正确性
     * @return 成功：ture 失败：false
     */
    @Override
    protected boolean checkInvalid() {
        boolean isCheckSuccess = false;
        if (subScripeBean.getUseCarTime() == null) {
            AppUtils.showInfo(AirportTakeActivity.this, "请选择用车时间");
            return isCheckSuccess;
        }
        if (subScripeBean.getStartSite()== null||subScripeBean.getStartSiteXY() == null) {
            AppUtils.showInfo(AirportTakeActivity.this, "请选择机场");
            return isCheckSuccess;
        }
        if (subScripeBean.getEndSite() == null||subScripeBean.getEndSiteXY() == null) {
            AppUtils.showInfo(AirportTakeActivity.this, "请输入目的地");
            return isCheckSuccess;
        }
        isCheckSuccess = true;
        return isCheckSuccess;
    }
    
    /**
     * @category 选择车辆处理
     */
    @Override
    protected void goSelectCar() {
        if (checkInvalid()) {
            // If either the name or the phone is missing, both are overwritten from the stored
            // user info, defaulting to "自己" and to an empty phone.
            if (subScripeBean.getLinkName() == null||subScripeBean.getLlinkPhone() == null) {
                subScripeBean.setLinkName(userInfoSharedPrefrence.getString("user_name", "自己"));
                subScripeBean.setLlinkPhone(userInfoSharedPrefrence.getString("user_phone", ""));
            }
            // An absent demand is sent as an empty string rather than null.
            if (subScripeBean.getUseCarDemand() == null) {
                subScripeBean.setUseCarDemand("");
            }
            //添加航班号
            flightNumber=flightNumberEditText.getText().toString();
            // The cast relies on subScripeBean being the AirportTakeReqBean that getSubscripeBean
            // creates.
            AirportTakeReqBean subscripeBean=(AirportTakeReqBean)subScripeBean;
            subscripeBean.setFlight(flightNumber);
            startActivity(getSelectCarIntent());
        }
    }
    
    @Override
    public void onLocationGet(PositionEntity currentPosition) {
        // The located position becomes RouteTask's start point; picking an airport later
        // overwrites it through AirportAddressActivity.
        currentCity=currentPosition.city;
        RouteTask.getInstance(getApplicationContext()).setStartPoint(currentPosition);
    }

    @Override
    protected int getLateHour() {
        return HOUR_LATE;
    }

    @Override
    protected int getLateMinute() {
        return MINUTE_LATE;
    }

    @Override
    protected String getActivityTitle() {
        return "接机";
    }

    @Override
    protected String getActionName() {
        return "AIR_TAKE";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
           switch(resultCode){
             // Matches the 201 result from AirportAddressActivity; the chosen airport becomes the
             // start site and its label.
             case 201:
                  String airportName=data.getStringExtra("airportName");
                  String airLatLonXY=data.getStringExtra("airLatLonXY");
                  subScripeBean.setStartSite(airportName);
                  subScripeBean.setStartSiteXY(airLatLonXY);
                  startSiteTextView.setText(subScripeBean.getStartSite());
              break;
          } 
        }
    }
}
