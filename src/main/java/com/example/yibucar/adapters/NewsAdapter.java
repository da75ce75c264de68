/*
 * Renders message-center entries, one row per MsgList with its title, read state, body text and
 * date. Rows are inflated from news_item_adapter only when no recycled view is offered, and a
 * holder stored as the view tag keeps the four text views so later binds only set text. The list
 * given to the constructor is used as is and must be non-null.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.MsgList;

import java.util.List;

/**
 * 消息中心列表
 */
public class NewsAdapter extends BaseAdapter {
    private List<MsgList> list;
    private LayoutInflater mInflater;

    public NewsAdapter(Context context, List<MsgList> list) {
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
        // Inflate and look up views only for a fresh row; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.news_item_adapter, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_adapter);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state_new_adapter);
            holder.content = (TextView) convertView.findViewById(R.id.tv_news_adapter);
            holder.time = (TextView) convertView.findViewById(R.id.tv_news_times_adapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The state mapping below treats every value other than 0 as read, so a state of 2 would
        // also display 已读.
        MsgList msg = list.get(position);
        holder.title.setText(msg.getMsgTitle());
        // MsgState：0未读，1已读
        holder.state.setText(msg.getMsgState() == 0 ? "未读" : "已读");
        holder.content.setText(msg.getMsgContent());
        // The date is shown exactly as getAddDate returns it, with no reformatting here.
        holder.time.setText(msg.getAddDate());
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView state;
        private TextView content;
        private TextView time;
    }
}
