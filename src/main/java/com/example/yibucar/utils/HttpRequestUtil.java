package com.example.yibucar.utils;

import android.util.Log;

import java.util.HashMap;

public class HttpRequestUtil {

    public static final String NETWORK_ERROR = "networkError";
    public static HttpUtil httpUtil = HttpUtil.getHttpConnectUtil();

    public static String getResultJson1(String p1, String p2,int bCode,String paramurl) {
        String resJson;
        Log.i("---request--", "request---bcode=" + bCode+"--json="+p1);
        try {
            HashMap<String, String> tmpParams = new HashMap<String, String>();
            tmpParams.put("Accept", "text/json");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Phone", p1);
            params.put("str", p2);
            Log.i("-----jjjj", "--json="+p1);
            resJson = httpUtil.request(Code.URL + paramurl,
                    tmpParams, params, 3 );
        } catch (Exception e) {
            resJson = NETWORK_ERROR;
            e.printStackTrace();
        }
        return resJson;
    }

    public static String getResultJson(HashMap<String, String> params,int bCode,String paramurl,String paramurls) {
        String resJson;
        try {
            HashMap<String, String> tmpParams = new HashMap<String, String>();
            tmpParams.put("Accept", "text/json");
            resJson = httpUtil.request(Code.URL+paramurls+paramurl,
                    tmpParams, params,3);
        } catch (Exception e) {
            resJson = NETWORK_ERROR;
            e.printStackTrace();
        }
        return resJson;
    }

}
