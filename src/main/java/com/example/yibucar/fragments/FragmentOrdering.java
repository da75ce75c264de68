/*
 * Lists the user's in-progress orders and opens the screen that matches a tapped order's current
 * stage. onCreateView builds the views with an empty adapter, requests the orders with business
 * code B_114 and registers for GlobalController's order notifications and state changes, which
 * onDestroy removes; every event reloads the full list. The callback dismisses the loading dialog
 * and, on state "1", refills the shared list and binds a new adapter. The click handler picks an
 * activity from the order's pay state, order state and type. For the airport screens, it also
 * passes a request bean rebuilt from the order by setBaseProperties.
 */
package com.example.yibucar.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.OrderIngAdapter;
import com.example.yibucar.bean.OrdeListResBean;
import com.example.yibucar.bean.OrderAll;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.custom.AirportArriveReqBean;
import com.example.yibucar.bean.custom.AirportTakeReqBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.OrderNotifyListener;
import com.example.yibucar.listener.OrderStateListener;
import com.example.yibucar.ui.PayMentActivity;
import com.example.yibucar.ui.custom.AirportArriveServerActivity;
import com.example.yibucar.ui.custom.AirportTakeServerActivity;
import com.example.yibucar.ui.custom.NowCarActivity;
import com.example.yibucar.ui.custom.SubscribeServerActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrdering extends Fragment implements OrderStateListener, OrderNotifyListener {
	/**
	 * This instance's adapter, replaced on each reply.
	 */
	public OrderIngAdapter mAdapter;
	private SharedPreferences prefers;
	private LoadingDialog loadingDialog;
	/**
	 * Shared by the adapter, the callback that refills it, and the click handler that indexes into
	 * it.
	 */
	private List<OrderAll> list = new ArrayList<OrderAll>();
	private ListView listview_ordering;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_ordering, null);
		initViews(view);
		// Must follow initViews, because the request reads prefers and shows loadingDialog, both
		// created there.
		OrderingSubmit();
		// 注册监听
		GlobalController.getInstance().addOrderNotifyListener(this);
		GlobalController.getInstance().addOrderStateListener(this);
		return view;
	}

	// 获取进行中订单网络请求
	private void OrderingSubmit() {
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setBusinessCode(Code.B_114);
		userInfoBean.setUserID(prefers.getInt("user_id", 0));
		// The dialog is shown for each request, and the next reply to arrive closes it, whichever
		// request that reply answers.
		loadingDialog.show();
		AsyncTaskUtil.getInstance(getActivity()).requestData(userInfoBean,
				mCallback);
	}

	private final ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			// A null result shows the network-error message. A non-null reply with getSuccess
			// false only closes the dialog.
			if (resultBean != null) {
				OrdeListResBean orderListResBean = (OrdeListResBean) resultBean;
				if (orderListResBean.getSuccess()) {
					if (orderListResBean.getState().equals("1")) {
						// A null list keeps the previous rows, while an empty list clears them.
						if (orderListResBean.getList() != null) {
							list.clear();
							list.addAll(orderListResBean.getList());
							mAdapter = new OrderIngAdapter(getActivity(), list);
							listview_ordering.setAdapter(mAdapter);
						}
					} else {
						AppUtils.showInfo(getActivity(), orderListResBean.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(getActivity(), "网络异常");
			}
		}
	};

	private void initViews(View view) {
		loadingDialog = new LoadingDialog(getActivity(), "正在获取订单中...");
		prefers = getActivity().getSharedPreferences("userinfos",
				Context.MODE_PRIVATE);
		listview_ordering = (ListView) view
				.findViewById(R.id.listview_ordering);
		// Binding an empty adapter here lets the list exist before the first reply. The callback
		// later swaps in a new adapter over the same list.
		mAdapter = new OrderIngAdapter(getActivity(), list);
		listview_ordering.setAdapter(mAdapter);

		listview_ordering.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				OrderAll orderall = list.get(position);
				Class clazz = null;
				// Unpaid orders past state 3 go to payment whatever their type. For example, pay
				// state "0" with order state 4 opens PayMentActivity, while the same order at
				// state 3 is routed by its type. The null check on the pay state keeps equals from
				// being called on null.
				if (orderall.getPayState() != null
						&& orderall.getPayState().equals("0")
						&& orderall.getOrderState().intValue() > 3) {
					clazz = PayMentActivity.class;
				} else {
					if (orderall.getOrderType() == 0) {
						clazz = NowCarActivity.class;
					} else if (orderall.getOrderType() == 1) {
						clazz = SubscribeServerActivity.class;
					}else if (orderall.getOrderType() == 4) {
					    clazz = AirportTakeServerActivity.class;
					}else if (orderall.getOrderType() == 5) {
					    clazz = AirportArriveServerActivity.class;
					}
				}
				
				// Other types (charter 2, rent 3) have no screen here, so the tap opens none.
				if (clazz == null) {
					return;
				}
				Intent intent = new Intent(getActivity(), clazz);
				intent.putExtra("action", "orderings");
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("orderingfragment", orderall);
				// 跳转支付页和预约页以外的页面时，附带原订单参数
				
				if (clazz != PayMentActivity.class && clazz != SubscribeServerActivity.class)
		        {
				    // Of the screens that reach this block, only the two airport screens build a
				    // bean. For NowCarActivity, subscripeBean stays null, so neither "msub" nor
				    // "carGreadId" is added.
				    SubscripeBean subscripeBean = null;
				    if (clazz == SubscribeServerActivity.class)
		            { // 预约
		                subscripeBean = new SubscripeBean();
		                setBaseProperties(subscripeBean,orderall);
		            }
				    else if(clazz == AirportArriveServerActivity.class)
		            { // 接机
		                // The assignment shows that both airport request beans are SubscripeBean
		                // types, which lets setBaseProperties fill their shared fields.
		                subscripeBean = new AirportArriveReqBean();
		                setBaseProperties(subscripeBean, orderall);
		            }
				    else if(clazz == AirportTakeServerActivity.class)
		            { // 送机
		                // Besides the base fields, the take bean also gets the order's flight
		                // copied onto it.
		                subscripeBean = new AirportTakeReqBean();
		                setBaseProperties(subscripeBean, orderall);
		                ((AirportTakeReqBean)subscripeBean).setFlight(orderall.getFlight());
		            }
				    
                    if (subscripeBean != null)
                    {
                        mBundle.putSerializable("msub", subscripeBean);
                        // The car grade travels twice: once inside the bean and once as the
                        // separate "carGreadId" extra.
                        intent.putExtra("carGreadId",orderall.getCarGreadID());
                    }
		        }
				intent.putExtras(mBundle);
				getActivity().startActivity(intent);
			}
		});
	}
	
	/**
	 * Copies the order's user, route with coordinates, car grade, use time, demand and contact
	 * into the request bean. The coupon is set to 0 rather than copied from the order.
	 */
	private void setBaseProperties(SubscripeBean subscripeBean, OrderAll orderall){
	    // The order's VIP ID becomes the bean's user ID.
	    subscripeBean.setUserID(orderall.getVipID());
        subscripeBean.setStartSite(orderall.getStartSite());
        subscripeBean.setStartSiteXY(orderall.getStartSiteXY());
        subscripeBean.setEndSite(orderall.getEndSite());
        subscripeBean.setEndSiteXY(orderall.getEndSiteXY());
        subscripeBean.setCouponID(0);
        subscripeBean.setCarGread(orderall.getCarGreadID());
        subscripeBean.setUseCarTime(orderall.getUseCarTime());
        subscripeBean.setUseCarDemand(orderall.getDemandID());
        subscripeBean.setLinkName(orderall.getLinkName());
        subscripeBean.setLlinkPhone(orderall.getLlinkPhone());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销监听
		GlobalController.getInstance().removeOrderNotifyListener(this);
		// Unregistering here ends the reloads that order events trigger once the fragment is
		// destroyed.
		GlobalController.getInstance().removeOrderStateListener(this);
	}

	@Override
	public void orderOver(int orderId) {
		// Every listener callback ignores its ID and reloads all in-progress orders, showing the
		// dialog again.
		OrderingSubmit();
	}

	@Override
	public void orderReceive(int orderId) {
		OrderingSubmit();
	}

	@Override
	public void driverArrived(int orderid) {
		OrderingSubmit();
	}

	@Override
	public void orderStart(int orderid) {
		OrderingSubmit();
	}

	@Override
	public void onOrderStateChanged() {
		OrderingSubmit();
	}

	@Override
	public void orderCancel(int orderId) {
		OrderingSubmit();
	}
}
