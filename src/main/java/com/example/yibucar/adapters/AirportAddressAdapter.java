/*
 * Adapts AirportAddress items for a list view, showing each item's name and city in the two text
 * views of the shared bourn_item_adapter row layout. The list is supplied through setList rather
 * than the constructor, so the adapter reports no rows until then. setList only swaps the
 * reference and does not call notifyDataSetChanged, so a caller replacing the list while it is
 * shown has to notify the view itself.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.AirportAddress;

import java.util.List;

/**
 * 机场列表：机场名称与城市
 */
public class AirportAddressAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<AirportAddress> airportAddressList;

	public AirportAddressAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void setList(List<AirportAddress> airportAddressList) {
		this.airportAddressList = airportAddressList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a view before setList is
		// called.
		return airportAddressList == null ? 0 : airportAddressList.size();
	}

	@Override
	public AirportAddress getItem(int position) {
		return airportAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered; the ViewHolder kept in the tag
		// saves repeating findViewById on every later bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.bourn_item_adapter, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_site);
			viewHolder.city = (TextView) convertView.findViewById(R.id.tv_cityname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AirportAddress item = getItem(position);
		viewHolder.name.setText(item.getName());
		viewHolder.city.setText(item.getCity());
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView city;
	}
}
