/*
 * Shows a "绑定支付" screen with a black title bar, a back button and a "绑定说明" button. onClick
 * finishes the activity for the left button and ignores every other view, including the right
 * button.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;

public class PersonalBindingActivity extends Activity implements OnClickListener{
	private Button right,left;
	private TextView titleTextView;
	private View title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs window features set before setContentView, so this call must stay above
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_binding);
		initViews();
	}

	private void initViews() {
		right=(Button) findViewById(R.id.btn_right);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) right.getLayoutParams();
		// Width is in pixels; the text is set to 15 and the background is touming.
		linearParams.width=150;
		right.setLayoutParams(linearParams);
		right.setText("绑定说明");
		right.setTextSize(15);
		right.setBackgroundResource(R.color.touming );
		right.setTextColor(getResources().getColor(R.color.white));
		left=(Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1 );
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.setText("绑定支付");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		title=findViewById(R.id.title);
		title.setBackgroundResource(R.color.black);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
}
