/*
 * Gives the parent web view screen the launching Intent's "title" extra as its title.
 */
package com.example.yibucar.ui;

import com.example.yibucar.ui.custom.AbstructWebViewActivity;

public class WebViewActivity extends AbstructWebViewActivity {

	@Override
	protected String getWebViewTitle() {
		return getIntent().getStringExtra("title");
	}

}
