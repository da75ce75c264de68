/*
 * Lists fee items for a payment screen, one row per PayItem showing its name and amount in the
 * activity_pay_option_item layout. Rows are recycled through a holder kept in the view tag, and
 * the constructor's list must be non-null because getCount reads its size directly.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.PayItem;

import java.util.List;

/**
 * 费用明细列表：费用名称与金额
 */
public class PayItemAdapter extends BaseAdapter {
    private List<PayItem> list;
    private LayoutInflater mInflater;

    public PayItemAdapter(Context context, List<PayItem> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind the two text views only for a fresh row; recycled rows reuse the stored
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_pay_option_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.fare = (TextView) convertView.findViewById(R.id.tv_fare);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getPayName());
        // The amount is displayed as getPayMoney returns it, with no currency sign or number
        // formatting added here.
        holder.fare.setText(list.get(position).getPayMoney());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView fare;
    }
}
