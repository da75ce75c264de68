/*
 * Activity that receives WeChat SDK callbacks through IWXAPIEventHandler; it ignores incoming
 * requests, and a response only prints an empty line.
 */
package com.example.yibucar.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println();
	}
}
