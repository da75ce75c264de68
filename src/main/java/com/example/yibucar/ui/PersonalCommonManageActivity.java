/*
 * Hosts two tabs, common sites and common contacts, in one fragment container. initData creates
 * the fragment manager and one instance of each fragment. initViews then sets up the title bar,
 * commits the site fragment and listens to the radio group. Each radio change swaps the same
 * instances in with replace and updates flags, which onClick reads to pick the add screen.
 */
package com.example.yibucar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.fragments.FragmentCommonLinkman;
import com.example.yibucar.fragments.FragmentCommonSite;

/**
 * Two tabs: sites (siteFragment) and contacts (linkmanFragment). flags records the visible tab
 * so that "添加" opens AddressActivity for tab 1 or PersonalCommonActivity for tab 2.
 */
public class PersonalCommonManageActivity extends FragmentActivity implements OnClickListener,
OnCheckedChangeListener{
	private FragmentManager mManager;
	private Fragment siteFragment, linkmanFragment;
	private int flags;
	private Button right,left;
	private TextView titleTextView;
	private View title;

	private RadioGroup mRadioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts at 1 to match siteFragment, which initViews shows first.
		flags = 1;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_common_manage);
		// Must run before initViews, which uses mManager and siteFragment.
		initData();
		initViews();
	}
	private void initData() {
		mManager = getSupportFragmentManager();
		siteFragment = new FragmentCommonSite();
		linkmanFragment = new FragmentCommonLinkman();
	}
	private void initViews() {
		right=(Button) findViewById(R.id.btn_right);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) right.getLayoutParams();
		linearParams.width=150;
		right.setLayoutParams(linearParams);
		right.setText("添加");
		right.setTextSize(15);
		right.setBackgroundResource(R.color.touming );
		right.setTextColor(getResources().getColor(R.color.white));
		left=(Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1 );
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.setText("常用管理");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		title=findViewById(R.id.title);
		title.setBackgroundResource(R.color.black);
		
		// Shows the site tab at start without a radio change, which matches the initial value of
		// flags.
		FragmentTransaction transaction = mManager.beginTransaction();
		transaction.replace(R.id.ll_two_check_two_fragment, siteFragment);
		transaction.commit();

		mRadioGroup = (RadioGroup) findViewById(R.id.rg_order_common);
		mRadioGroup.setOnCheckedChangeListener(this);
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = mManager.beginTransaction();
		switch (checkedId) {
		case R.id.rbtn_ordering_common:
			flags = 1;
			// The group already has this id checked when the callback fires.
			mRadioGroup.check(R.id.rbtn_ordering_common);
			// replace reuses the instances made in initData, so a fragment keeps its fields across
			// tab switches while its view is rebuilt.
			transaction.replace(R.id.ll_two_check_two_fragment, siteFragment);
			break;
		case R.id.rbtn_historyorder_common:
			flags=2;
			mRadioGroup.check(R.id.rbtn_historyorder_common);
			transaction.replace(R.id.ll_two_check_two_fragment, linkmanFragment);
			break;

		// An unknown id leaves flags unchanged and commits an empty transaction.
		default:
			break;
		}
		transaction.commit();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// Any value other than 1 or 2 opens nothing. flags is not saved, so it is set back to
			// 1 whenever the activity is created again.
			if(flags==1){
				Intent intent=new Intent(PersonalCommonManageActivity.this,AddressActivity.class);
				startActivity(intent);
			}else if(flags==2){
				Intent intent=new Intent(PersonalCommonManageActivity.this,PersonalCommonActivity.class);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
	}

}
