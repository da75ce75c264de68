/*
 * Reuses the airport pick-up pricing formula, changing only the submit service to Code.B_131 and
 * the order type to 5.
 */
package com.example.yibucar.ui.custom;

import com.example.yibucar.utils.Code;

/**
 *   机场送机计费
 */
public class AirportArriveServerActivity extends AirportTakeServerActivity {

    @Override
    protected int getSubmitSerivce() {
        return Code.B_131;
    }
    
    @Override
    protected int getOrderType() {
        return 5;
    }
}
