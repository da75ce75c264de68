/*
 * Success screen for a charter order; reuses RateCarSubmitSuccessActivity with its own layout.
 */
package com.example.yibucar.ui.custom;

import com.example.yibucar.R;

/**
 * 包车操作已成功界面
 */
public class CharterCarSubmitSuccessActivity extends RateCarSubmitSuccessActivity {

	@Override
	protected int getContentId() {
		return R.layout.activity_chartercar_submit_success;
	}

}
