package com.example.yibucar.ui.datecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.yibucar.R;
import com.example.yibucar.common.NumberConfig;

import java.util.ArrayList;

/**
 * @ClassName: NumberPicker
 * @Description: 数字选择控件
 */
public class NumberPicker extends LinearLayout {
	/**
	 * The same list object is shared with the adapter. refreshAdpater() clears and refills it in
	 * place.
	 */
	private ArrayList<NumberObject> list = new ArrayList<NumberObject>();
	private WheelView wheelView;
	private Context context;
	
	private int min;
	private int max;
	private int step;
	private String unit;
	
	public NumberPicker(Context context) {
		super(context);
		init(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		// 获取View
		View parent = LayoutInflater.from(context).inflate(R.layout.activity_numberwheel_layout, this, true);
		wheelView = (WheelView) parent.findViewById(R.id.wheelview_number);
		wheelView.setVisibleItems(7);
		wheelView.setCyclic(false);
		wheelView.addChangingListener(onWheelChangedListener);
		// Field initializers run before the constructor body, so onWheelChangedListener is already
		// set here even though it is declared further down.
		wheelView.setViewAdapter(new NumberWheelAdapter(context, list));
	}
	
	/**
	 * @Title: refreshAdpater
	 * @Description: 重新加载Adapter
	 * @return: void
	 */
	public void refreshAdpater() {
		list.clear();
		// The range includes min and max. For example min 1, max 5, step 2 gives 1, 3 and 5.
		// step must be positive or the loop never ends. min > max leaves the list empty.
		for (int i=min; i<=max; i += step) {
			NumberObject numberObject = new NumberObject(i, unit);
			list.add(numberObject);
		}
		// A new adapter is set so the wheel re-reads the item count.
		wheelView.setViewAdapter(new NumberWheelAdapter(context, list));
	}

	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			change();
		}
	};
	
	private OnChangeListener onChangeListener;
	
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
	 * @Description: 得到当前选中数值
	 * @return
	 * @return: int
	 */
	private int getSelected() {
		// Needs at least one item. With an empty list, get() throws.
		return list.get(wheelView.getCurrentItem()).getNumber();
	}
	
	/**
	 * @Title: setNumberConfig
	 * @Description: 设置NumberPicker相关配置
	 * @param numberConfig
	 * @return: void
	 */
	public void setNumberConfig(NumberConfig numberConfig) {
		// A null config keeps the previous range and items.
		if (numberConfig == null)
			return;
		min = numberConfig.getMin();
		max = numberConfig.getMax();
		step = numberConfig.getStep();
		unit = numberConfig.getUnit();
		refreshAdpater();
	}
	
	/**
	 * @ClassName: OnChangeListener
	 * @Description: 改变选中项的回调接口
	 */
	public interface OnChangeListener {
		void onChange(int number);
	}
}
