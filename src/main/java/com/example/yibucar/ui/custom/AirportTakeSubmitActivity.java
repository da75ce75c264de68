/*
 * Submit screen for order type 4 that hands pricing to AirportTakeServerActivity, whose order type
 * is the same.
 */
package com.example.yibucar.ui.custom;

/**
 *   机场接机提交
 */
public class AirportTakeSubmitActivity extends SubscribeSubmitActivity {

    @Override
    protected int getOrderType() {
        return 4;
    }

    @Override
    protected Class getServerClass() {
        return AirportTakeServerActivity.class;
    }

}
