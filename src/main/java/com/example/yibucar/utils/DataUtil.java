/*
 * Validates phone numbers: 13812345678 passes, while 2381234567 or null fail.
 */
package com.example.yibucar.utils;

/**
 * 数据校验
 */
public class DataUtil {

    /**
     * 手机号码：1开头的11位数字
     */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
