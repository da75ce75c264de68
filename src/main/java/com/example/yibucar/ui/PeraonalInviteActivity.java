/*
 * Shows the invite-friends screen, restyling the shared title bar with a white title on black and
 * an invite-explanation button on the right. The left button closes the screen, and a click on the
 * right button triggers no action.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yibucar.R;

/**
 * 个人邀请
 */
public class PeraonalInviteActivity extends Activity implements View.OnClickListener{
    private View title;
    private Button left;
	private Button right;
	private TextView titleTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_peraonal_invite);
		initViews();
	}
	private void initViews(){
		right = (Button) findViewById(R.id.btn_right);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) right.getLayoutParams();
		// Layout params are in pixels, so this width does not scale with screen density.
		linearParams.width=150;
		right.setLayoutParams(linearParams);
		right.setText("邀请说明");
		right.setTextSize(15);
		right.setBackgroundResource(R.color.touming);
		right.setTextColor(this.getResources().getColor(R.color.white));
		
		left=(Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("邀请好友");
		titleTextView.setTextColor(this.getResources().getColor(R.color.white));
		title=findViewById(R.id.title);
		title.setBackgroundResource(R.color.black);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

}
