/*
 * Lists the names of saved addresses for a popup, one text view per CommonSite. The constructor
 * does not set the list, so setList must run before the adapter is used or getCount dereferences
 * null.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.CommonSite;

import java.util.List;

public class CommonSitePopupAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<CommonSite> commonSiteList;
	
	public CommonSitePopupAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list by reference. Passing null makes getCount throw the next time the
	 * list is laid out.
	 */
	public void setList(List<CommonSite> commonSiteList) {
		this.commonSiteList = commonSiteList;
	}

	@Override
	public int getCount() {
		return commonSiteList.size();
	}

	@Override
	public CommonSite getItem(int position) {
		return commonSiteList.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = layoutInflater.inflate(R.layout.common_site_item_popupadapter, null);
			viewHolder.siteTextView = (TextView) converView.findViewById(R.id.tv_sitename);
			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}
		CommonSite item = getItem(position);
		viewHolder.siteTextView.setText(item.getVipAddressName());
		return converView;
	}
	
	
	private class ViewHolder {
		private TextView siteTextView;
	}

}
