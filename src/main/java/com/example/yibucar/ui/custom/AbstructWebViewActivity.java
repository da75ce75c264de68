/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled, closing at
 * once if that extra is missing or empty. Link clicks stay inside the view, and the back key walks
 * page history before leaving. Subclasses supply only the title text.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.yibucar.R;

public abstract class AbstructWebViewActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.activity_webview);

		this.initTitleContainer();
		this.initView();
	}

	private void initView() {
		String payUrl = this.getIntent().getStringExtra("url");
		if (payUrl == null || payUrl.isEmpty()) {
			// Title setup has already run by this point, but webView stays null on this path.
			this.finish();
		} else {
			webView = (WebView) findViewById(R.id.wv_url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(payUrl);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}
	}

	private void initTitleContainer() {
		// 标题栏
		(findViewById(R.id.title)).setBackgroundResource(R.drawable.bg_01);
		(findViewById(R.id.btn_right)).setVisibility(View.GONE);

		// 初始化标题栏
		Button leftTitleBar = (Button) findViewById(R.id.btn_left);
		leftTitleBar.setBackgroundResource(R.drawable.btn_left1);

		leftTitleBar.setOnClickListener(this);

		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getWebViewTitle());
		titleTextView.setTextColor(getResources().getColor(R.color.white));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// Back steps through page history first. The default handling, which closes the screen,
		// applies only once there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
																			// 时的操作
			webView.goBack(); // 后退
			flag = true;// 已处理
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	protected abstract String getWebViewTitle();
}
