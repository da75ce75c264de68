/*
 * Shows the forgot-password layout only; no listeners, input handling or requests are set up here.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.os.Bundle;

import com.example.yibucar.R;

public class ForgotPwdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_forgot_pwd);
	}

}
