/*
 * Shows the user's order history and keeps it current. onCreateView builds the views, sends a
 * request with business code B_115 and registers with GlobalController for order notifications and
 * order-state changes; onDestroy removes both registrations. Each of the six listener callbacks
 * ignores its order ID and reloads the whole history through the same request. The loading dialog
 * is shown when a request starts and dismissed in the callback. The callback replaces the contents
 * of the shared list that the item-click handler reads, and tapping a row opens CostActivity with
 * that order.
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
import com.example.yibucar.adapters.OrderHistoryAdapter;
import com.example.yibucar.bean.OrderHistory;
import com.example.yibucar.bean.OrderHistoryListResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.listener.OrderNotifyListener;
import com.example.yibucar.listener.OrderStateListener;
import com.example.yibucar.ui.CostActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentHistoryOrder extends Fragment implements
		OrderStateListener, OrderNotifyListener {
	private OrderHistoryAdapter mAdapter;
	private SharedPreferences prefers;
	private LoadingDialog loadingDialog;

	/**
	 * Backs the adapter: the callback clears and refills it, and onItemClick indexes into it.
	 */
	private List<OrderHistory> list = new ArrayList<OrderHistory>();
	private ListView listview_history;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_history_order, null);
		initViews(view);
		// This must come after initViews, because the request reads prefers and shows loadingDialog,
		// both created there.
		OrderHisSubmit();
		// 注册监听
        GlobalController.getInstance().addOrderNotifyListener(this);
        GlobalController.getInstance().addOrderStateListener(this);
		return view;
	}

	// 获取历史订单网络请求
	private void OrderHisSubmit() {
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setBusinessCode(Code.B_115);
		// A missing "user_id" sends 0.
		userInfoBean.setUserID(prefers.getInt("user_id", 0));
		// The dialog is shown before each request so the callback has something to dismiss. The
		// first reply to arrive closes it, whichever request that reply answers.
		loadingDialog.show();
		AsyncTaskUtil.getInstance(getActivity()).requestData(userInfoBean, mCallback);
	}
	
	private final ICallBack mCallback = new ICallBack() {

        @Override
        public void updateUI(ResponseBean resultBean,
                int bussinessCode, boolean isConnection)
        {
            if (loadingDialog != null)
            {
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
            }
            // A null result is treated as a network failure. A non-null result with getSuccess
            // false closes the dialog but shows nothing.
            if (resultBean != null)
            {
                OrderHistoryListResBean historyResBean = (OrderHistoryListResBean) resultBean;
                if (historyResBean.getSuccess())
                {
                    if (historyResBean.getState().equals("1"))
                    {
                        // A null list keeps the old rows, while an empty list clears them.
                        if (historyResBean.getList() != null)
                        {
                            list.clear();
                            list.addAll(historyResBean.getList());
                            // The adapter is rebuilt over the same list object, so row positions
                            // and list indices stay aligned.
                            mAdapter = new OrderHistoryAdapter(getActivity(), list);
                            listview_history.setAdapter(mAdapter);
                        }
                    } else {
                        AppUtils.showInfo(getActivity(),
                                historyResBean.getMsg());
                    }
                }
            }
            else
            {
                AppUtils.showInfo(getActivity(), "网络异常");
            }
        }
    };

	private void initViews(View view) {
	    loadingDialog = new LoadingDialog(getActivity(), "正在获取订单中...");
		prefers = getActivity().getSharedPreferences("userinfos",
				Context.MODE_PRIVATE);
		listview_history = (ListView) view
				.findViewById(R.id.listview_history);
		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position matches list because the adapter is built
				// directly from it.
				OrderHistory orderhistoryall = list.get(position);
				Intent intent = new Intent(getActivity(), CostActivity.class);
				intent.putExtra("action", "ordered");
				Bundle mBundle = new Bundle();
				// putSerializable requires OrderHistory to be Serializable, and the whole order
				// travels to CostActivity inside the intent.
				mBundle.putSerializable("orderedfragment", orderhistoryall);
				intent.putExtras(mBundle);
				getActivity().startActivity(intent);
			}
		});
	}

	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // 注销监听
        GlobalController.getInstance().removeOrderNotifyListener(this);
        // Removing both listeners here stops order events from starting further reloads after the
        // fragment is destroyed.
        GlobalController.getInstance().removeOrderStateListener(this);
	}

    @Override
    public void orderOver(int orderId)
    {
        // Every event triggers a full reload with the dialog. Several events close together start
        // overlapping requests, and each reply replaces the list as it arrives.
        OrderHisSubmit();
    }

    @Override
    public void orderReceive(int orderId)
    {
        OrderHisSubmit();
    }

    @Override
    public void driverArrived(int orderid)
    {
        OrderHisSubmit();
    }

    @Override
    public void orderStart(int orderid)
    {
        OrderHisSubmit();
    }

    @Override
    public void onOrderStateChanged()
    {
        OrderHisSubmit();
    }

    @Override
    public void orderCancel(int orderId)
    {
        OrderHisSubmit();
    }
}
