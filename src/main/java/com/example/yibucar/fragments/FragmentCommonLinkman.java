/*
 * Fetches the signed-in user's frequent contacts from the server each time the fragment resumes
 * and shows them in a swipeable list. onCreateView must run first, because initViews creates the
 * preferences handle and the list view that the request and the reply use. The request carries
 * business code B_107 and the stored user ID. The callback copies the returned entries into the
 * shared list field and binds a fresh adapter to it, and swipe-dismiss removes rows from that same
 * list.
 */
package com.example.yibucar.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yibucar.R;
import com.example.yibucar.adapters.CommonLinkmanAdapter;
import com.example.yibucar.bean.GetLinkmanResBean;
import com.example.yibucar.bean.GetLinkmanResList;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCommonLinkman extends Fragment {
	private CommonLinkmanAdapter mAdapter;
	private LoadingDialog loadingDialog;
	private SwipeListView lv_common_linkman;
	private List<GetLinkmanResBean> list = new ArrayList<GetLinkmanResBean>();
	private SharedPreferences prefers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_common_linkman, null);
		initViews(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume means that returning from another screen reloads the
		// contacts.
		GetLinkmanSubmit();
	}

	private void GetLinkmanSubmit() {
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setBusinessCode(Code.B_107);
		// If no "user_id" has been stored, 0 is sent.
		userInfoBean.setUserID(prefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(getActivity()).requestData(userInfoBean, mCallback);

	}

	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
		    if (loadingDialog != null)
	        {
	            if (loadingDialog.isShowing())
                {
	                loadingDialog.dismiss();
                }
	        }
		    
			if (resultBean != null) {
				GetLinkmanResList linkmanResList = (GetLinkmanResList) resultBean;
				// A reply whose getSuccess is false ends here with no message. Only state "1"
				// updates the list; any other state shows the server's message.
				if (resultBean.getSuccess()) {
					if (linkmanResList.getState().equals("1")) {
						// A null list keeps the previous rows, while an empty list clears them.
						if (linkmanResList.getList() != null) {
							// Clearing and refilling the same list object keeps the dismiss
							// handler working on the rows the adapter shows.
							list.clear();
							list.addAll(linkmanResList.getList());
							mAdapter = new CommonLinkmanAdapter(getActivity(),
									lv_common_linkman,list);
							lv_common_linkman.setAdapter(mAdapter);
						}
					} else {
						AppUtils.showInfo(getActivity(), linkmanResList.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(getActivity(), "网络异常");
			}
		}

	};

	private void initViews(View view) {
	    loadingDialog = new LoadingDialog(getActivity(), "获取常用联系人中...");
		prefers = getActivity().getSharedPreferences("userinfos",
				Context.MODE_PRIVATE);
		lv_common_linkman = (SwipeListView) view
				.findViewById(R.id.lv_common_linkman);
		// On a screen 1080 pixels wide, this offset is 720.
		lv_common_linkman
				.setOffsetLeft(getActivity().getResources()
						.getDisplayMetrics().widthPixels * 2 / 3); // 设置划出页面为屏幕的2/3
		lv_common_linkman.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				lv_common_linkman.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions arrive highest first, so each removal leaves the smaller indices
				// valid. For [5, 2], removing 2 first would shift the old item 5 down to index 4.
				for (int position : reverseSortedPositions) {
					list.remove(position);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

}
