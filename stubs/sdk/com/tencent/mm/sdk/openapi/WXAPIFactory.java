/*
 * Stand-in for the WeChat SDK (billing, and the WeChat app is not on the device): makes the IWXAPI. A PayReq is
 * answered as cancelled (errCode -2), delivered as WeChat delivers it: the app's <package>.wxapi.WXPayEntryActivity
 * is started with the answer in its intent's extras, and its IWXAPI.handleIntent turns that into onResp. Only code
 * among the tests may set answerPaid, to have a PayReq answered as paid (errCode 0); nothing in the app sets it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** Set by tests only: a PayReq is then answered as paid. */
    public static boolean answerPaid;

    private static final String EXTRA_PAY_ERR_CODE = "wxapi_pay_errcode";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_PAY_ERR_CODE, answerPaid ? 0 : -2);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
