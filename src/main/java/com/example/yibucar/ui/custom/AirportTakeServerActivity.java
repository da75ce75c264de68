/*
 * Prices the airport pick-up order (service Code.B_130, order type 4) with a fixed fare plus
 * surcharges; the drop-off pricing class inherits this formula.
 */
package com.example.yibucar.ui.custom;

import com.example.yibucar.utils.Code;

/**
 *   机场接机计费
 */
public class AirportTakeServerActivity extends SubscribeServerActivity {

    @Override
    protected int getSubmitSerivce() {
        return Code.B_130;
    }
    
    @Override
    protected int getOrderType() {
        return 4;
    }
    
    @Override
    protected double calculatePrice(double distanceTotal, double durationTotal, double oneMeterPrice, double oneSecondPrice) {
        double priceDistanceTotal=fareConfigBean.getStandardFare();
        if(distanceTotal>fareConfigBean.getIncludeKm()){
            double priceDistance=(distanceTotal-fareConfigBean.getIncludeKm())*fareConfigBean.getOverlengthFare();
            priceDistanceTotal+=priceDistance;
        }
        if(durationTotal>fareConfigBean.getIncludeMinute()){
          double priceDuration=(durationTotal-fareConfigBean.getIncludeMinute())*fareConfigBean.getOvertimeFare();
          priceDistanceTotal+=priceDuration;
        }
        return priceDistanceTotal;
    }
}
