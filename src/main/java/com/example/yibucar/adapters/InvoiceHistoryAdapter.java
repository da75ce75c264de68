/*
 * Shows invoice requests in a list, one row per entry of the given list, with number, amount,
 * date, contact name, phone and a review status line. getView inflates the row layout only when no
 * recycled view is offered. It caches the row's text views in a ViewHolder kept as the view's tag
 * and rebinds those cached views on every call.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.InvoiceHistory;

import java.util.List;

public class InvoiceHistoryAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Stored as the caller's list reference, so entries the caller adds or removes show after
	 * notifyDataSetChanged.
	 */
	private List<InvoiceHistory> historyList;

	public InvoiceHistoryAdapter(Context context,
			List<InvoiceHistory> historyList) {
		layoutInflater = LayoutInflater.from(context);
		this.historyList = historyList;
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public InvoiceHistory getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_invoice_history_item, null);
			viewHolder = new ViewHolder();
			viewHolder.invoiceCodeTextView = (TextView) convertView
					.findViewById(R.id.tv_invoice_code);
			viewHolder.invoiceMoneyTextView = (TextView) convertView
					.findViewById(R.id.tv_invoice_money);
			viewHolder.invoiceTimeTextView = (TextView) convertView
					.findViewById(R.id.tv_invoice_time);
			viewHolder.invoiceNameTextView = (TextView) convertView
					.findViewById(R.id.tv_invoice_linkname);
			viewHolder.linkPhoneTextView = (TextView) convertView
					.findViewById(R.id.tv_invoice_linkphone);
			viewHolder.linkAddressTextView = (TextView) convertView
					.findViewById(R.id.tv_invoice_linkaddress);
			viewHolder.invoiceState = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InvoiceHistory option = getItem(position);

		viewHolder.invoiceCodeTextView.setText(option.getInvoiceNumber());

		// The amount gets a yuan suffix, e.g. money 35.5 shows as "35.5元".
		viewHolder.invoiceMoneyTextView.setText(option.getMoney() + "元");
		viewHolder.invoiceTimeTextView.setText(option.getCreateDate());
		viewHolder.invoiceNameTextView.setText(option.getVipName());
		viewHolder.linkPhoneTextView.setText(option.getVipPhone());

		// Only state 2 counts as approved ("审核通过"); any other state shows pending review. For
		// approved rows, send flag 1 appends "（已寄出）" and any other value appends "待寄出".
		String text = "待审核";
		if (option.getState() == 2) {
			text = "审核通过" + (option.getSend() == 1 ? "（已寄出）" : "待寄出");
		}
		
		viewHolder.invoiceState.setText(text );

		return convertView;
	}

	/**
	 * Holds the row's sub-views so that rebinding a recycled row skips findViewById.
	 */
	private class ViewHolder {

		private TextView invoiceCodeTextView;
		private TextView invoiceMoneyTextView;
		private TextView invoiceTimeTextView;
		private TextView invoiceNameTextView;
		private TextView linkPhoneTextView;
		private TextView linkAddressTextView;
		private TextView invoiceState;
	}

}
