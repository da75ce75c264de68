/*
 * Submit screen for order type 5 that hands pricing to AirportArriveServerActivity, whose order
 * type is the same.
 */
package com.example.yibucar.ui.custom;

/**
 *   机场送机提交
 */
public class AirportArriveSubmitActivity extends SubscribeSubmitActivity {

    @Override
    protected int getOrderType() {
        return 5;
    }

    @Override
    protected Class getServerClass() {
        return AirportArriveServerActivity.class;
    }

}
