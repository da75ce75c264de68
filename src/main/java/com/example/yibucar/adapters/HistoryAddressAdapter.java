/*
 * Shows saved common addresses as a read-only list, one text row per CommonSite displaying its VIP
 * address name. A null list is replaced by an empty one, so the adapter can be built before any
 * addresses are loaded.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.CommonSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用地址列表（只读）
 */
public class HistoryAddressAdapter extends BaseAdapter {
    private List<CommonSite> list;
    private LayoutInflater mInflater;

    public HistoryAddressAdapter(Context context, ListView listView, List<CommonSite> list) {
        super();
        this.mInflater = LayoutInflater.from(context);
        // With the empty substitute, getCount returns 0 instead of failing on null.
        if (list == null) {
            this.list = new ArrayList<CommonSite>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView address;
        // With only one text field per row, the TextView itself is kept as the tag in place of a
        // holder object.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.address_item_adapter, null);
            address = (TextView) convertView.findViewById(R.id.tv_history_address);
            convertView.setTag(address);
        } else {
            address = (TextView) convertView.getTag();
        }
        address.setText(list.get(position).getVipAddressName());
        return convertView;
    }
}
