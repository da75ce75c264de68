/*
 * Gives a wheel the text of each Coupon through getListItem and counts items by the list size. An
 * index outside the list gives null. The list is kept by reference, so changes to it show when the
 * wheel redraws.
 */
package com.example.yibucar.ui.datecontrol;

import android.content.Context;

import com.example.yibucar.bean.custom.Coupon;

import java.util.List;

/**
 * @ClassName: CouponWheelAdapter
 * @Description: Coupon优惠列表使用的Adapter
 */
public class CouponWheelAdapter extends AbstractWheelTextAdapter{
	private List<Coupon> list;

	public CouponWheelAdapter(Context context, List<Coupon> list) {
		super(context);
		this.list = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < list.size()) {
			Coupon coupon = list.get(index);
			return coupon.getListItem();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}
	
}
