/*
 * Adapts CarStore items for a list view, filling the site and city text views of the shared
 * bourn_item_adapter row with each store's name and address. The list arrives through setList
 * rather than the constructor, and setList does not call notifyDataSetChanged, so a caller
 * replacing the list while it is shown must notify the view.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.CarStore;

import java.util.List;

/**
 * 门店列表：门店名称与地址
 */
public class CarStoreAdpater extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<CarStore> carStoreList;

	public CarStoreAdpater(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void setList(List<CarStore> carStoreList) {
		this.carStoreList = carStoreList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any stores are set.
		return carStoreList == null ? 0 : carStoreList.size();
	}

	@Override
	public CarStore getItem(int position) {
		return carStoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered; later binds reuse the holder
		// kept in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.bourn_item_adapter, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_site);
			viewHolder.address = (TextView) convertView.findViewById(R.id.tv_cityname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CarStore item = getItem(position);
		viewHolder.name.setText(item.getStorename());
		viewHolder.address.setText(item.getStoreAddress());
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView address;
	}
}
