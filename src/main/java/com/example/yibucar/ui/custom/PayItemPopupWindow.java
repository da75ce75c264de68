/*
 * Shows a dimmed popup listing the fee items of one order, fetched from the server. The
 * constructor inflates the view and wires the adapter to payItemList, then sends a business code
 * 142 request. mCallback appends the reply's items to that same list and tells the adapter to
 * redraw, so the popup may be shown before its items arrive. The activity is dimmed at
 * construction and restored on close or dismissal, and close() leaves the instance unusable.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.PayItemAdapter;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.custom.PayItem;
import com.example.yibucar.bean.custom.PayItemResBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单费用明细
 */
public class PayItemPopupWindow {
	
    private PopupWindow payItemPopupWindow;
    private TextView payTitleTextView;
    private TextView payMoneyTextView;
    private ListView listView;
    private Activity activity;
    private View rootContainer;
    private PayItemAdapter payItemAdapter;
    private int orderId;
    private boolean inService;
    /**
     * Shared with PayItemAdapter: items added here appear in the list once notifyDataSetChanged
     * runs.
     */
    private List<PayItem> payItemList = new ArrayList<PayItem>();
    private ICallBack mCallback = new ICallBack() {
		
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			// Assumes a successful reply to this request is a PayItemResBean. A successful reply
			// with a state other than "1" changes nothing and shows no message; only a failed or
			// missing reply shows the network error.
			if(resultBean!=null && resultBean.getSuccess()){
				PayItemResBean payItemBean = (PayItemResBean)resultBean;
				if(payItemBean.getState().equals("1")){
					double paymoney = payItemBean.getPayMoney();
					// For example, a pay money of 58.0 reads 需支付58.0元.
					payMoneyTextView.setText("需支付"+paymoney+"元");
					// Items are appended, not replaced. Each instance sends only one request, so
					// the list holds the items of a single reply.
					payItemList.addAll(payItemBean.getList());
					payItemAdapter.notifyDataSetChanged();
				}
			}else{
				AppUtils.showInfo(activity, "获取数据失败，请检查网络！");
			}
		}
	};
	
	/**
	 * When inService is true, the order is still in service: the amount due is hidden and the
	 * title reads as a running bill.
	 */
	public PayItemPopupWindow(Activity activity,View rootContainer,int orderId,boolean inService){
		this.activity = activity;
		this.rootContainer = rootContainer;
		this.orderId = orderId;
		// inService must be set before init runs, because init reads it to choose the title and to
		// hide the amount due.
		this.inService = inService;
		init(activity, rootContainer);
	    refreshUI(activity);
	}

	private void init(final Activity activity,View rootContainer) {
		View view = View.inflate(activity,R.layout.payitem_popupwindows,null);
		payItemPopupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		payItemPopupWindow.setOutsideTouchable(true);
		payItemPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	    LayoutParams params = activity.getWindow().getAttributes();
	    params.alpha = 0.7f;
	    activity.getWindow().setAttributes(params);
	    Button closeButton = (Button) view.findViewById(R.id.item_popupwindows_left);
	    payMoneyTextView = (TextView)view.findViewById(R.id.item_popupwindows_pay);
	    payTitleTextView = (TextView)view.findViewById(R.id.tv_pay_title);
	    if(inService){//服务中
	    	payMoneyTextView.setVisibility(View.GONE);
	    	payTitleTextView.setText("计费明细");
	    }
	    
	    listView = (ListView)view.findViewById(R.id.lv_payitem);
	    payItemAdapter = new PayItemAdapter(activity,payItemList);
	    listView.setAdapter(payItemAdapter);
	    closeButton.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				close();
			}
		});
	    
	    payItemPopupWindow.setOnDismissListener(new OnDismissListener() {	
			@Override
			public void onDismiss() {
				LayoutParams params = activity.getWindow().getAttributes();
			    params.alpha =1f;
			    activity.getWindow().setAttributes(params);
			}
		});
		
	}
	
	/**
	 * Loading is the only refresh step. The request is sent at construction, whether or not show()
	 * is ever called.
	 */
	private void refreshUI(Activity activity){
		orderInfoSubmit(activity);
	}
	
	/**
	 * 请求订单费用明细
	 */
	private void orderInfoSubmit(Activity activity) {
		OrderSinglBean osbean = new OrderSinglBean();
		osbean.setBusinessCode(Code.B_142);
		osbean.setOrderID(orderId);
		AsyncTaskUtil.getInstance(activity).requestData(osbean, mCallback);
	}

	/**
     * 显示费用明细popupWindow
     */
    public void show() {
        if (payItemPopupWindow != null && !payItemPopupWindow.isShowing()) {
        	// The guard keeps a visible popup from being shown twice. After close() the field is
        	// null, and this call does nothing.
        	payItemPopupWindow.showAtLocation(rootContainer, Gravity.NO_GRAVITY, 0, Gravity.END);
            
        }
       
    }
    
    /**
     * 关闭费用明细popupWindow
     */
    public void close() {
        // Nulling the field after dismiss makes this instance single-use. A dismissal by an
        // outside touch only runs the dismiss listener, so the popup can still be shown again.
        if (payItemPopupWindow!= null&& payItemPopupWindow.isShowing()) {
        	payItemPopupWindow.dismiss();
        	payItemPopupWindow=null;
        	LayoutParams params = activity.getWindow().getAttributes();
		    params.alpha =1f;
		    activity.getWindow().setAttributes(params);
        }
    }
	
}
