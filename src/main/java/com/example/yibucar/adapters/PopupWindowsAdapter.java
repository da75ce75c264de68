/*
 * Fills the list inside a popup with saved contacts, one row per GetLinkmanResBean showing the
 * contact's name and phone number. Rows come from popup_item_adapter and are recycled through a
 * holder kept in the view tag; the list given to the constructor is used directly and must be
 * non-null.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.GetLinkmanResBean;

import java.util.List;

/**
 * 弹出框中的常用联系人列表
 */
public class PopupWindowsAdapter extends BaseAdapter {
    private List<GetLinkmanResBean> list;
    private LayoutInflater mInflater;

    public PopupWindowsAdapter(Context context, List<GetLinkmanResBean> list) {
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
        // Inflate only when no recycled row is offered; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.popup_item_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.popup_linkman_name);
            holder.phone = (TextView) convertView.findViewById(R.id.popup_linkman_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and phone are shown as returned, with no formatting of the number.
        holder.name.setText(list.get(position).getLinkmanName());
        holder.phone.setText(list.get(position).getLinkmanPhone());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView phone;
    }
}
