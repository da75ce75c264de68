/*
 * Starts an Alipay payment for a subject and amount and reports the outcome to an AliPayListener.
 * pay builds the order string on the calling thread and runs the blocking PayTask on a new thread.
 * It then extracts resultStatus from the reply and hands it to the listener on the UI thread.
 */
package com.example.yibucar.zhifubao;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;

/**
 * 支付宝支付：按商品名称和金额生成订单，在后台线程调起支付，结果在界面线程回调（resultStatus 为 9000 即成功）
 */
public class AliPayUtil {
    private static final String SUCCESS_STATUS = "9000";

    private Activity activity;
    private String subject;
    private double money;
    private AliPayListener aliPayListener;

    public AliPayUtil(Activity activity, String subject, double money) {
        this.activity = activity;
        this.subject = subject;
        this.money = money;
    }

    public void setAliPayListener(AliPayListener aliPayListener) {
        this.aliPayListener = aliPayListener;
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String resultStatus = getResultStatus(new PayTask(activity).pay(orderInfo));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result arrives, so one set after pay but
                        // before completion is still called; with none set, the result is dropped.
                        if (aliPayListener == null) {
                            return;
                        }
                        if (SUCCESS_STATUS.equals(resultStatus)) {
                            aliPayListener.success(resultStatus);
                        } else {
                            aliPayListener.failed(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 订单信息（不签名）
     */
    private String getOrderInfo() {
        // The current time in milliseconds serves as the trade number, and Locale.US keeps a dot
        // as the decimal separator, so 12.5 becomes 12.50.
        return "out_trade_no=\"" + System.currentTimeMillis() + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", money) + "\"";
    }

    /**
     * 从 resultStatus={9000};memo={...};result={...} 中取出 resultStatus
     */
    private static String getResultStatus(String result) {
        String key = "resultStatus={";
        // For resultStatus={9000};memo={} this yields 9000. A null reply, a missing key or a
        // missing closing brace yields an empty string, which pay reports through failed.
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? "" : result.substring(start, end);
    }

    public interface AliPayListener {
        void success(String resultStatus);

        void failed(String resultStatus);
    }
}
