/*
 * Receives the WeChat SDK's payment result. handleIntent passes the launching intent to onResp,
 * which broadcasts Sign.WECHAT_PAY_ACTION when errCode is 0 and closes the screen in every case.
 */
package com.example.yibucar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.yibucar.utils.Sign;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果，支付成功时发出广播
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Sign.WX_APPID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			// Being local, the broadcast reaches only receivers registered with
			// LocalBroadcastManager in this process; other outcomes send nothing.
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Sign.WECHAT_PAY_ACTION));
		}
		finish();
	}
}
