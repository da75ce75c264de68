/*
 * Configures the shared subscription flow for the airport drop-off order. The destination is an
 * airport chosen in AirportAddressActivity with flag "end", while the start comes from the base
 * class. The overrides supply the base class with the layout, an AirportArriveReqBean, the title,
 * the action name "AIR_ARRIVE" and hour and minute values of 2 and 0. checkInvalid gates the order
 * on time, start and airport.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;

import com.example.yibucar.R;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.custom.AirportArriveReqBean;
import com.example.yibucar.utils.AppUtils;

/**
 *   机场送机服务
 */
public class AirportArriveActivity extends AbstractSubscribeActivity {
    
    private static final int HOUR_LATE=2;
    
    private static final int MINUTE_LATE=0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_airport_arrive;
    }
    
    @Override
    protected SubscripeBean getSubscripeBean() {
        return new AirportArriveReqBean();
    }
    
    @Override
    protected void onClickEndSite() {
        // Without a located city the airport search has no city to query, so the picker is not
        // opened.
        if(currentCity!=null&&!currentCity.isEmpty()){
        Intent intent=new Intent(this,AirportAddressActivity.class);
        intent.putExtra("city", currentCity);
        intent.putExtra("flag", "end");
        startActivityForResult(intent, 201);
        }else{
            AppUtils.showInfo(this, "无法定位当前城市");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
           // Only the result code is checked; 201 is what AirportAddressActivity returns, and any
           // other code, or a null intent, changes nothing.
           switch(resultCode){
             case 201:
                  String airportName=data.getStringExtra("airportName");
                  String airLatLonXY=data.getStringExtra("airLatLonXY");
                  subScripeBean.setEndSite(airportName);
                  subScripeBean.setEndSiteXY(airLatLonXY);
                  endSiteTextView.setText(subScripeBean.getEndSite());
              break;
          } 
        }
    }
    
    @Override
    protected boolean checkInvalid() {
        // Checks run in the order time, start, end; the first missing value shows its message and
        // returns false.
        boolean isCheckSuccess = false;
        if (subScripeBean.getUseCarTime() == null) {
            AppUtils.showInfo(this, "请选择用车时间");
            return isCheckSuccess;
        }
        if (subScripeBean.getStartSite()== null||subScripeBean.getStartSiteXY() == null) {
            AppUtils.showInfo(this, "无法定位您当前位置");
            return isCheckSuccess;
        }
        if (subScripeBean.getEndSite() == null||subScripeBean.getEndSiteXY() == null) {
            AppUtils.showInfo(this, "请选择机场");
            return isCheckSuccess;
        }
        isCheckSuccess = true;
        return isCheckSuccess;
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
        return "送机";
    }

    @Override
    protected String getActionName() {
        return "AIR_ARRIVE";
    }

}
