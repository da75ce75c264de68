package com.example.yibucar.ui.datecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CouponPicker
 * @Description: 优惠券WheelView
 */
public class CouponPicker extends LinearLayout {
	private Context context;
	private final int MARGIN_RIGHT = 15;// 右边距
	private WheelView wheelView;
	/**
	 * After setList(), index 0 always holds the blank "no coupon" entry, and getSelected() relies
	 * on this.
	 */
	private ArrayList<Coupon> list = new ArrayList<Coupon>();
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			change();
		}
	};
	
	private OnChangeListener onChangeListener;
	
	public CouponPicker(Context context) {
		super(context, null);
		init(context);
	}

	public CouponPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		
		// 获取View
		View parent = LayoutInflater.from(context).inflate(R.layout.activity_couponwheel_layout, this, true);

		wheelView = (WheelView) parent.findViewById(R.id.wheelview_coupon);
		wheelView.setVisibleItems(7); // 一屏显示7个
		wheelView.setCyclic(false);
		wheelView.addChangingListener(onWheelChangedListener);
		// The adapter keeps this same list object. setList() still installs a new adapter so the
		// wheel re-reads the item count.
		wheelView.setViewAdapter(new CouponWheelAdapter(context, list));
	}
	
	/**
	 * @Title: setOnChangeListener
	 * @Description: 设置选中项改变的监听
	 * @param onChangeListener
	 * @return: void
	 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * @Title: change
	 * @Description: 选中项改变
	 * @return: void
	 */
	private void change() {
		if (this.onChangeListener != null) {
			this.onChangeListener.onChange(getSelected());
		}
	}
	
	/**
	 * @Title: getSelected
	 * @Description: 获取当前选中项Coupon
	 * @return
	 * @return: Coupon
	 */
	public Coupon getSelected() {
		// Index 0 means no coupon and returns null. Before setList() the list is empty, and index
		// 0 returns without touching it.
		int index = wheelView.getCurrentItem();
		if (index == 0)
			return null;
		// Server coupons are shifted by one. With 3 coupons the wheel has 4 rows, and index 2 is
		// the second coupon.
		return list.get(index);
	}
	
	/**
	 * @Title: getSelectedCouponName
	 * @Description: 获取选中的优惠券名称
	 * @return
	 * @return: String
	 */
	public String getSelectedCouponName() {
		Coupon coupon = getSelected();
		// A null selection is shown as the "no coupon" label.
		return coupon == null ? "不使用优惠券" : coupon.getCouponNameString();
	}
	
	/**
	 * @Title: getSelectedCouponEndTime
	 * @Description: 获取选中的优惠券到期时间
	 * @return
	 * @return: String
	 */
	public String getSelectedCouponEndTime() {
		Coupon coupon = getSelected();
		return coupon == null ? "" : coupon.getEndTimeString();
	}
	
	/**
	 * @Title: setList
	 * @Description: 设置List内容
	 * @param list
	 * @return: void
	 */
	public void setList(List<Coupon> list) {
		// A null list keeps the current entries. An empty list leaves only the placeholder row.
		if (list == null)
			return;
		this.list.clear();			// 清空
		// 添加空的优惠券条目
		Coupon cleanCoupon = new Coupon();
		// The placeholder is marked with setNoCoupon(true) and has no other data set.
		cleanCoupon.setNoCoupon(true);
		this.list.add(cleanCoupon);
		// 添加服务器得到的优惠券列表
		this.list.addAll(list);
		wheelView.setViewAdapter(new CouponWheelAdapter(context, this.list));
	}
	
	/**
	 * @ClassName: OnChangeListener
	 * @Description: 回调
	 */
	public interface OnChangeListener {
		void onChange(Coupon coupon);
	}
}
