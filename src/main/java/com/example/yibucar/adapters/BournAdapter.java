/*
 * Adapts a list of map POI search results for a list view, one row per PoiItem showing its title
 * and, below it, its city and district. The list is fixed at construction and is read directly by
 * getCount, so it must be non-null.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.yibucar.R;

import java.util.List;

/**
 * 地点搜索结果列表：地点名称，所在城市和区
 */
public class BournAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private LayoutInflater mInflater;

    public BournAdapter(Context context, List<PoiItem> list) {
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
        // Rows are inflated once and then recycled, with the holder stored as the view tag so
        // rebinding only sets text.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bourn_item_adapter, null);
            holder.site = (TextView) convertView.findViewById(R.id.tv_site);
            holder.city = (TextView) convertView.findViewById(R.id.tv_cityname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = list.get(position);
        holder.site.setText(item.getTitle());
        // City and district are joined with no separator, e.g. a city "Shanghai" and district
        // "Pudong" display as "ShanghaiPudong".
        holder.city.setText(item.getCityName() + item.getAdName());
        return convertView;
    }

    private class ViewHolder {
        private TextView site;
        private TextView city;
    }
}
