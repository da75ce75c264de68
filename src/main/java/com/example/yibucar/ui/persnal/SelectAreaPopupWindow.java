/*
 * Bottom popup holding a province/city/district picker, which dims the host activity's window
 * while open. The constructor inflates the layout and shows the popup immediately. OK passes the
 * concatenated selection to the registered listener and then closes the popup, while Cancel only
 * closes it. close drops the PopupWindow reference, so an instance cannot be shown again and a new
 * one is needed for each selection.
 */
package com.example.yibucar.ui.persnal;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.ui.citywheel.CityPicker;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市浮动布局
 * 
 */
public class SelectAreaPopupWindow {
	/**
	 * Null after close, which turns later show and close calls into no-ops.
	 */
	private PopupWindow popupWindow;
	private CityPicker cityPicker;

	/**
	 * 当前省的名称
	 */
	private String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	private String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	private String mCurrentDistrictName;

	/**
	 * 当前区的邮政编码
	 */
	private String mCurrentZipCode;

	/**
	 * 所有省
	 */
	private String[] mProvinceDatas;
	/**
	 * key - 省 values - 市
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 values - 区
	 */
	private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * key - 区 values - 邮编
	 */
	private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	private View rootContainer;

	private OnPopupItemClickListener onPopupItemClickListener;
	
	/**
	 * Kept so close and the dismiss listener can restore the host window's alpha.
	 */
	private Activity activity;

	/**
	 * 
	 * @param activity
	 *            上下文
	 * @param rootContainer
	 *            弹出窗口依附的视图
	 */
	public SelectAreaPopupWindow(Activity activity, View rootContainer) {
		this.activity = activity;
		this.rootContainer = rootContainer;
		init(activity, rootContainer);
	}

	/**
	 * 对外部提供事件监听回调接口
	 * 
	 * @param onPopupItemClickListener
	 */
	public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
		this.onPopupItemClickListener = onPopupItemClickListener;
	}

	/**
	 * PopupWindow item被点击后回调
	 */
	private void notifyPopupItemClickListener(String selectArea) {
		// Throws a NullPointerException if OK is tapped before setOnPopupItemClickListener has
		// been called.
		onPopupItemClickListener.onClick(selectArea);
	}

	private void init(Activity activity, View rootContainer) {
		View view = View.inflate(activity, R.layout.dialog_select_city, null);
		cityPicker = (CityPicker) view.findViewById(R.id.city_picker);
		// The final true makes the popup focusable, so it receives touch and key input instead of
		// the activity behind it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

		// 弹出时使窗口变暗
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// The dimming is undone whenever the window goes, by OK, Cancel or the back key.
		params.alpha = 0.7f;
		// Alpha 0.7 applies to the whole activity window, not just the area around the popup.
		activity.getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
			}
		});

		// The popup is already visible once the constructor returns.
		popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);

		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyPopupItemClickListener(getSelectContent());
				close();
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

	}

	public void show() {
		// Shows only when a window exists and is hidden. Right after construction it is already
		// showing, and after close it is null, so in both cases nothing happens.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
		}
	}

	public void close() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Clearing the reference here makes a second close, or any show, do nothing.
			popupWindow = null;
			// 取消窗口灰色显示
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			params.alpha = 1f;
			activity.getWindow().setAttributes(params);
		}
	}

	/**
	 * PopupWindow子item点击事件的回调
	 * 
	 */
	public interface OnPopupItemClickListener {
		public void onClick(String selectArea);
	}
	/**
	 * 获取选择的省市县的内容
	 */
	public String getSelectContent(){
		// Joins the three parts with no separator; for example, "A省", "B市" and "C区" become
		// "A省B市C区".
		return new StringBuilder().append(cityPicker.getProvice()).append(cityPicker.getCity()).append(cityPicker.getArea()).toString();
	}
}
