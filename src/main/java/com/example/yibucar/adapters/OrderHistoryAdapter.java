/*
 * Shows orders as list rows with order number, use time, start site, and either the end site or
 * the hired hours, plus a status title. It reuses the order_history_adapter layout and hides that
 * layout's cancel button. Row views are cached in a ViewHolder kept as the view's tag. The title
 * is first set from getState and then replaced by a text built from the order state and the pay
 * state whenever the order state parses as an integer.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.OrderHistory;
import com.example.yibucar.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<OrderHistory> list;
	private Context context;

	public OrderHistoryAdapter(FragmentActivity context, List<OrderHistory> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (list == null) {
			this.list = new ArrayList<OrderHistory>();
		} else {
			this.list = list;
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_history_adapter,
					null);
			// Hidden once when the row is inflated; getView never makes it visible again.
			convertView.findViewById(R.id.tv_cancel_order).setVisibility(
					View.GONE);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.tv_ordering_title);
			holder.start_time_tv = (TextView) convertView
					.findViewById(R.id.start_time_tv);
			holder.start_site_tv = (TextView) convertView
					.findViewById(R.id.start_site_tv);
			holder.end_site_tv = (TextView) convertView
					.findViewById(R.id.end_site_tv);
			holder.orderNumberTextView = (TextView) convertView.findViewById(R.id.tv_test1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orderNumberTextView.setText("订单编号"+list.get(position).getOrderNumber());
		holder.start_time_tv.setText(list.get(position).getUseCarTime());
		holder.start_site_tv.setText(list.get(position).getStartSite());
		// Type 2 rows show a duration instead of an end site, e.g. length 4 gives "用车时长：4小时".
		if (list.get(position).getOrderType() == 2) {
			holder.end_site_tv.setText("用车时长："
					+ list.get(position).getUseCarTimeLength() + "小时");
		} else {
			holder.end_site_tv.setText(list.get(position).getEndSite());
		}

		// Fallback title, kept only when the parsing below fails.
		holder.titleTextView.setText(list.get(position).getState());

		// A null, empty or non-numeric order state makes parseInt below throw
		// NumberFormatException. That exception is caught and swallowed, so the getState title
		// stays.
		try {
			String orderStatus = list.get(position).getOrderState();// 订单状态
			String payStatus = list.get(position).getPayState();// 支付状态
			String formateOrderState = "";
			String formatePaySate = "";
			if (orderStatus != null && !orderStatus.isEmpty()) {
				formateOrderState = AppUtils.getOrderState(Integer
						.parseInt(orderStatus));
			}
			// "0" means unpaid and any other non-empty value means paid; a null or empty pay state
			// leaves the text empty.
			if (payStatus != null && !payStatus.isEmpty()) {
				if (payStatus.equals("0")) {
					formatePaySate = "未支付";
				} else {
					formatePaySate = "已支付";
				}
			}

			// State 5 shows the order-state text alone; every other state appends the pay text in
			// full-width brackets, e.g. state text followed by "（已支付）", or "（）" when the pay state
			// is empty.
			if (Integer.parseInt(orderStatus) == 5) {
				holder.titleTextView.setText(formateOrderState);
			} else {
				holder.titleTextView.setText(formateOrderState + "（"
						+ formatePaySate + "）");
			}

		} catch (NumberFormatException e) {

		}
		return convertView;
	}

	private class ViewHolder {
		private TextView titleTextView;
		private TextView start_time_tv;
		private TextView start_site_tv;
		private TextView end_site_tv;
		private TextView orderNumberTextView;
	}
}
