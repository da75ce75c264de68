/*
 * Shows the user's saved addresses in a full-width popup over an activity and reports the chosen
 * one to a listener. The constructor builds the popup, dims the activity window and at once
 * requests the list for the user id kept in preferences. The reply refills the list that the
 * adapter shows. Tapping a row passes that address to the listener and closes the popup, and any
 * dismissal restores the window brightness. The dimming begins at construction, not when show is
 * called.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.example.yibucar.R;
import com.example.yibucar.adapters.CommonSitePopupAdapter;
import com.example.yibucar.bean.CommonSite;
import com.example.yibucar.bean.CommonSiteResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**选择常用地址*/
@SuppressWarnings("deprecation")
public class CommonAddressManagerPopupWindow {
	/**
	 * Set to null by close, so one instance can be shown and closed only once.
	 */
	private PopupWindow commonSitePopupWindow;
	private Activity activity;
	private ListView commonSiteListView;
	private SharedPreferences prefers;
	private View rootContainer;
	private LoadingDialog loadingDialog;//loading界面
	/**
	 * The adapter is given this same list object, so the callback refills it in place instead of
	 * replacing it.
	 */
	private List<CommonSite> commonSiteList = new ArrayList<CommonSite>();
	private CommonSitePopupAdapter commonSiteAdapter;
	
	/**
	 * Dismisses the spinner first. On state "1" with a non-null list the rows are replaced, while
	 * a null list keeps the old rows. Another state shows the server message, and a null reply
	 * shows a network error. A non-null reply that failed shows nothing.
	 */
	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if (resultBean != null ) {
				CommonSiteResBean combean = (CommonSiteResBean) resultBean;
				if(resultBean.getSuccess()){
					if(combean.getState().equals("1")){
						if(combean.getList()!=null){
							commonSiteList.clear();
							commonSiteList.addAll(combean.getList());
							commonSiteAdapter.notifyDataSetChanged();
						}
					}else{
						AppUtils.showInfo(activity, combean.getMsg());
					}
				
				}
			} else {
				AppUtils.showInfo(activity, "网络异常");
			}
		}
	};	
	
	private OnPopupItemClickListener onPopupItemClickListener;
	
	public static interface OnPopupItemClickListener{
		public void onClick(CommonSite commonSite);
	}
	
	public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener){
		this.onPopupItemClickListener = onPopupItemClickListener;
	}
	
	/**
	 * A listener must be set before any row is tapped.
	 */
	private void notifyPopupItemClickListener(CommonSite commonSite){
		this.onPopupItemClickListener.onClick(commonSite);
	}

	/**
	 * Constructing the object already dims the window and starts the network request.
	 */
	public CommonAddressManagerPopupWindow(Activity activity, View rootContainer){
		this.activity = activity;
		this.rootContainer = rootContainer;
		init(activity, rootContainer);
		initData();
	}
	
	private void init(final Activity activity, View rootContainer) {
		loadingDialog = new LoadingDialog(activity, "获取常用地址中...");
		prefers=activity.getSharedPreferences("userinfos", Activity.MODE_PRIVATE);
		View view = View.inflate(activity, R.layout.dialog_select_commonsite, null);
		// The focusable flag lets the popup take key events such as back.
		commonSitePopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		commonSitePopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		commonSitePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置背景颜色变暗
		WindowManager.LayoutParams params = activity.getWindow().getAttributes(); 
		params.alpha=0.7f; 
		activity.getWindow().setAttributes(params); 

		commonSiteListView = (ListView) view.findViewById(R.id.lv_commonsite);
		commonSiteAdapter = new CommonSitePopupAdapter(activity);
		commonSiteAdapter.setList(commonSiteList);
		commonSiteListView.setAdapter(commonSiteAdapter);
		// Restores full opacity on every dismissal, including an outside touch or back, not only
		// through close.
		commonSitePopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// 设置背景颜色变亮
				WindowManager.LayoutParams params = activity.getWindow().getAttributes(); 
				params.alpha= 1f; 
				activity.getWindow().setAttributes(params); 
			}
			
		});
		commonSiteListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes commonSiteList directly, since it is the adapter's own
				// list.
				notifyPopupItemClickListener(commonSiteList.get(position));
				close();
			}

		});
	}
	
	private void initData(){
		requestSiteSubmit();
	}

	/**去获取常用地址列表,根据用户ID*/
	private void requestSiteSubmit(){
		UserInfoBean ubean = new UserInfoBean();
		ubean.setBusinessCode(Code.B_104);
		ubean.setUserID(prefers.getInt("user_id", 0));
		loadingDialog.show();
		AsyncTaskUtil.getInstance(activity).requestData(ubean, mCallback);
	}
	
	public void show(){
		if(commonSitePopupWindow!=null && !commonSitePopupWindow.isShowing()){
			commonSitePopupWindow.showAtLocation(rootContainer, Gravity.NO_GRAVITY, 0,
				Gravity.END);
		}
	}
	
	public void close(){
		if(commonSitePopupWindow!=null && commonSitePopupWindow.isShowing()){
			commonSitePopupWindow.dismiss(); 
			// After this, show and close do nothing for this instance.
			commonSitePopupWindow = null;
			// 设置背景颜色变亮
			WindowManager.LayoutParams params = activity.getWindow().getAttributes(); 
			params.alpha=1f; 
			activity.getWindow().setAttributes(params); 
		}
	}
}
