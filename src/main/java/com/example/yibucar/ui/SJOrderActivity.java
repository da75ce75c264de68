/*
 * Shows the driver order screen by inflating its layout, with no further setup.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.os.Bundle;

import com.example.yibucar.R;

/**
 * 司机订单
 */
public class SJOrderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sjorder);
	}
}
