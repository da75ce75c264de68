/*
 * Receives a picked date's year, month, day of month, day of week and isNow flag, as forwarded by
 * GlobalController.notifyDatePickerChanged.
 */
package com.example.yibucar.common;

public interface OnDatePickerChangeListener {
    public void onChange( int year,  int month,  int dayOfMonth, int day_of_week, boolean isNow);

}
