/*
 * Airport transfer menu: the pickup entry opens AirportTakeActivity, the drop-off entry opens
 * AirportArriveActivity, and the back button closes the screen. Neither launch passes extras or
 * waits for a result, so this screen stays on the back stack beneath the one it opens.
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
import com.example.yibucar.ui.custom.AirportArriveActivity;
import com.example.yibucar.ui.custom.AirportTakeActivity;

/**
 * 描述：接送机
 */
public class TransferActivity extends Activity implements View.OnClickListener {

	private Button left;
	private View titleContainer;
	private TextView titleTextView, tv_pickup, tv_drop_off; // 接机，送机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transfer);
		initViews();
	}

	private void initViews() {
		// The right title button has no use here; INVISIBLE hides it but keeps its space.
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);

		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.touming);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("接送机");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
		tv_pickup = (TextView) findViewById(R.id.tv_pickup);
		tv_drop_off = (TextView) findViewById(R.id.tv_drop_off);
		tv_pickup.setOnClickListener(this);
		tv_drop_off.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each target starts from a plain Intent, so no data reaches the airport screens.
		switch (v.getId()) {
		case R.id.tv_pickup: // 接机
			Intent intent = new Intent(this, AirportTakeActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_drop_off: // 送机
			Intent intent1 = new Intent(this, AirportArriveActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}
