/*
 * WebViewActivity that only sets the page title for online payment.
 */
package com.example.yibucar.ui.custom;

import com.example.yibucar.ui.WebViewActivity;

/**
 * 使用信通宝在线支付的webview
 */
public class TrustPayActivity extends WebViewActivity {

	@Override
	protected String getWebViewTitle() {
		return "信通宝";
	}
}
