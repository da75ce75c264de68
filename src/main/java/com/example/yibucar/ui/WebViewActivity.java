package com.example.yibucar.ui;

import com.example.yibucar.ui.custom.AbstructWebViewActivity;

public class WebViewActivity extends AbstructWebViewActivity {

	@Override
	protected String getWebViewTitle() {
		String title = getIntent().getStringExtra("title");
		return title;
	}

}
