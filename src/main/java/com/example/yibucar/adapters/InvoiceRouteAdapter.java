/*
 * Lists trip routes for invoicing, showing use time, start and end site, contact name and paid
 * amount, with a ticked or unticked icon per row. Which rows are ticked comes from a map passed in
 * by the caller and keyed by row position. The adapter only reads that map, so ticking a row means
 * editing the map and refreshing the adapter. The route list must be given through setList before
 * the list view asks for a count.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.InvoiceRoute;

import java.util.List;
import java.util.Map;

public class InvoiceRouteAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Keyed by row position; a missing key counts the same as false.
	 */
	private Map<Integer, Boolean> checkMap;
	private List<InvoiceRoute> list;

	public InvoiceRouteAdapter(Context context,
			Map<Integer, Boolean> checkMap) {
		layoutInflater = LayoutInflater.from(context);
		this.checkMap = checkMap;
	}

	/**
	 * Only swaps the reference and does not refresh the view by itself.
	 */
	public void setList(List<InvoiceRoute> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// list stays null until setList runs, so calling this earlier throws NullPointerException.
		return list.size();
	}

	@Override
	public InvoiceRoute getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_route_item,
					null);
			viewHolder.checkBar = (ImageView) convertView
					.findViewById(R.id.img_direct);
			viewHolder.dateTimeTextView = (TextView) convertView
					.findViewById(R.id.tv_datetime);
			viewHolder.startSiteTextView = (TextView) convertView
					.findViewById(R.id.tv_start_site);
			viewHolder.endSiteTextView = (TextView) convertView
					.findViewById(R.id.tv_end_site);
			viewHolder.customerNameTextView = (TextView) convertView
					.findViewById(R.id.tv_car_name);
			viewHolder.priceTextView = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InvoiceRoute option = getItem(position);
		// 选择发票本
		if (checkMap.get(position) != null && checkMap.get(position)) {
			viewHolder.checkBar.setImageResource(R.drawable.icon_ty);
		} else {
			viewHolder.checkBar.setImageResource(R.drawable.icon_bty);
		}

		viewHolder.dateTimeTextView.setText(option.getUseCarTime());
		viewHolder.startSiteTextView.setText(option.getStartSite());
		viewHolder.endSiteTextView.setText(option.getEndSite());

		viewHolder.customerNameTextView.setText(option.getLinkName());
		// Prefixes the yuan sign, e.g. pay money 48 shows as "￥48".
		viewHolder.priceTextView.setText("￥" + option.getPayMoney());
		return convertView;
	}

	private class ViewHolder {
		private ImageView checkBar;
		private TextView dateTimeTextView;
		private TextView startSiteTextView;
		private TextView endSiteTextView;
		private TextView customerNameTextView;// 乘客名字
		private TextView priceTextView;

	}
}
