/*
 * Backs a grid of selectable car-use requirements, each cell a checkbox beside the requirement's
 * name. Checked state lives in a static map keyed by position rather than in the views, so each
 * bind copies it back onto a possibly recycled checkbox, and other code can read or change it
 * through getIsSelected without holding the adapter. Building a new adapter resets that shared map
 * for the new list.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.GridList;

import java.util.HashMap;
import java.util.List;

/**
 * 用车要求的多选网格。选中状态按位置存放在静态表中，构造时每个位置都置为未选中。
 */
public class GridViewsAdapter extends BaseAdapter {
    /**
     * Shared by every instance of the adapter; after construction its keys are exactly 0 to
     * list.size()-1.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private List<GridList> list;
    private LayoutInflater mInflater;

    public GridViewsAdapter(Context context, List<GridList> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        // Clearing first drops keys left by an earlier, longer list, e.g. a previous list of 6
        // followed by one of 4 leaves only keys 0 to 3.
        isSelected.clear();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid_view_adapter, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.demandTextView = (TextView) convertView.findViewById(R.id.tv_gridview_adapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.demandTextView.setText(list.get(position).getDemandName());
        // The map value is unboxed here, so every position must have an entry; the constructor
        // puts one for each.
        holder.checkBox.setChecked(isSelected.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView demandTextView;
    }
}
