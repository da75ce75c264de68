/*
 * Sends parameter maps through the shared HttpUtil to addresses built on Code.URL and returns the
 * raw response text. Any exception is caught and replaced by the NETWORK_ERROR string, so callers
 * test the returned text rather than catching. getResultJson1 sends a fixed Phone and str pair to
 * URL plus an action. getResultJson takes the caller's map and inserts a service path before the
 * action. Both request "text/json" through the Accept header.
 */
package com.example.yibucar.utils;

import android.util.Log;

import java.util.HashMap;

public class HttpRequestUtil {

    /**
     * Sentinel returned in place of a response when the request throws.
     */
    public static final String NETWORK_ERROR = "networkError";
    public static HttpUtil httpUtil = HttpUtil.getHttpConnectUtil();

    public static String getResultJson1(String phone, String str,int bCode,String action) {
        String resJson;
        Log.i("---request--", "request---bcode=" + bCode+"--json="+phone);
        try {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "text/json");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Phone", phone);
            params.put("str", str);
            Log.i("-----jjjj", "--json="+phone);
            resJson = httpUtil.request(Code.URL + action,
                    headers, params, 3 );
        } catch (Exception e) {
            resJson = NETWORK_ERROR;
            e.printStackTrace();
        }
        return resJson;
    }

    public static String getResultJson(HashMap<String, String> params,int bCode,String action,String service) {
        String resJson;
        try {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "text/json");
            // For example, service "UserService.asmx/" with action "UserLogin" gives Code.URL +
            // "UserService.asmx/UserLogin".
            resJson = httpUtil.request(Code.URL+service+action,
                    headers, params,3);
        } catch (Exception e) {
            resJson = NETWORK_ERROR;
            e.printStackTrace();
        }
        return resJson;
    }

}
