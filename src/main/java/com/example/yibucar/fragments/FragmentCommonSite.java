/*
 * Loads the user's saved addresses from the server each time the fragment resumes and lists them
 * in a swipeable list, next to three rows whose clicks go to this fragment. initViews, called from
 * onCreateView, must run before the request because it creates the preferences handle and the list
 * view that the reply fills. The request sends business code B_104 with the stored user ID. The
 * reply is kept in commonSiteResBean, and its entries are copied into the list that both the
 * adapter and the swipe-dismiss handler use.
 */
package com.example.yibucar.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.yibucar.R;
import com.example.yibucar.adapters.CommonSiteAdapter;
import com.example.yibucar.bean.CommonSite;
import com.example.yibucar.bean.CommonSiteResBean;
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

public class FragmentCommonSite extends Fragment implements View.OnClickListener {
	private CommonSiteAdapter mAdapter;
	private LoadingDialog loadingDialog;
	private LinearLayout layout_family_site;
	private LinearLayout layout_company_site;
	private LinearLayout layout_common_site;
	private SwipeListView lv_common_site;
	private SharedPreferences prefers;
	private List<CommonSite> list = new ArrayList<CommonSite>();
	/**
	 * Holds the most recent reply; it stays null until the first non-null reply arrives.
	 */
	private CommonSiteResBean commonSiteResBean = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_common_site, null);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so the addresses reload after the user returns from another screen.
		getSiteSubmit();
	}

	private void getSiteSubmit() {
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setBusinessCode(Code.B_104);
		// 0 is sent when no "user_id" has been stored.
		userInfoBean.setUserID(prefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(getActivity()).requestData(userInfoBean, mCallback);
	}

	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				// The cast expects every reply for this callback to be a CommonSiteResBean; any
				// other type throws ClassCastException.
				commonSiteResBean = (CommonSiteResBean) resultBean;
				// When getSuccess is false, nothing changes and no message appears. State "1" with
				// a list replaces the rows, and any other state shows the server's message.
				if (resultBean.getSuccess()) {
					if (commonSiteResBean.getState().equals("1")) {
						// A null list leaves the old rows in place, while an empty list clears
						// them.
						if (commonSiteResBean.getList() != null) {
							list.clear();
							list.addAll(commonSiteResBean.getList());
							// A new adapter is built for each list reply, so mAdapter stays null
							// until the first such reply.
							mAdapter = new CommonSiteAdapter(getActivity(),
									lv_common_site, list);
							lv_common_site.setAdapter(mAdapter);
						}
					} else {
						AppUtils.showInfo(getActivity(), commonSiteResBean.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(getActivity(), "网络异常");
			}
		}
	};

	private void initViews(View view) {
	    loadingDialog = new LoadingDialog(getActivity(), "获取常用地址中...");
		prefers = getActivity().getSharedPreferences("userinfos",
				Context.MODE_PRIVATE);
		layout_family_site = (LinearLayout) view
				.findViewById(R.id.layout_family_site);
		layout_family_site.setOnClickListener(this);
		layout_company_site = (LinearLayout) view
				.findViewById(R.id.layout_company_site);
		layout_company_site.setOnClickListener(this);
		layout_common_site = (LinearLayout) view
				.findViewById(R.id.layout_common_site);
		layout_common_site.setOnClickListener(this);

		lv_common_site = (SwipeListView) view
				.findViewById(R.id.lv_common_site);
		lv_common_site
				.setOffsetLeft(getActivity().getResources().getDisplayMetrics().widthPixels * 2 / 3); // 设置划出页面为屏幕的2/3
		lv_common_site.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				lv_common_site.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions come sorted highest first, so removing them in order keeps every
				// remaining index correct. For [4, 1], index 4 is removed before the removal of
				// index 1 shifts anything.
				for (int position : reverseSortedPositions) {
					list.remove(position);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
