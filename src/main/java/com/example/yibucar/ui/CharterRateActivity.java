/*
 * Shows a menu screen with a back button and two choices: tv_pickup opens CharterCarActivity and
 * tv_drop_off opens RateCarActivity. Both are started as new screens without waiting for a result,
 * and this screen stays underneath.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.ui.custom.CharterCarActivity;
import com.example.yibucar.ui.custom.RateCarActivity;

//包租车/租车
public class CharterRateActivity extends Activity implements View.OnClickListener {
	private Button left;
	private TextView titleTextView;
	private View titleContainer;

	private TextView tv_pickup;
	private TextView tv_drop_off;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_charterrate);
		initViews();
	}

	private void initViews() {
		// The shared title bar's right button is hidden, leaving only the left one, which acts as
		// back.
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);
		titleContainer = findViewById(R.id.title);
		// The title bar here uses the touming colour resource, where the other screens in this
		// package set white.
		titleContainer.setBackgroundResource(R.color.touming);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("包租车");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
		tv_pickup = (TextView) findViewById(R.id.tv_pickup);
		tv_drop_off = (TextView) findViewById(R.id.tv_drop_off);
		tv_pickup.setOnClickListener(this);
		tv_drop_off.setOnClickListener(this);
	}

	/**
	 * One listener serves all three views, told apart by id; back simply finishes this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 接机
		case R.id.tv_pickup:
			Intent intent = new Intent(this, CharterCarActivity.class);
			startActivity(intent);
			break;
		// 送机
		case R.id.tv_drop_off:
			Intent it = new Intent(this, RateCarActivity.class);
			startActivity(it);
			break;
		case R.id.btn_left:
			this.finish();
			break;
		}
	}
}
