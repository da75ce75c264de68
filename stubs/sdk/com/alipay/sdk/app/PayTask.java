/*
 * Stand-in for the Alipay client SDK (billing): a payment is answered as not paid (resultStatus 6001, cancelled by
 * the user). Only code among the tests may set answerPaid, to have it answered as paid (9000); nothing in the app
 * sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set by tests only: a payment is then answered as paid. */
    public static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
