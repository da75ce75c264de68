/*
 * Renders coupons; each row shows the value, a label for the order type the coupon applies to, its
 * validity period and a background image loaded through ImageLoader. Rows are cached through
 * ViewHolder tags and refilled from getItem on each call. Two helpers turn the server's timestamp
 * strings into day-only dates and its numeric order types into bracketed labels.
 */
package com.example.yibucar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.custom.Coupon;
import com.example.yibucar.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @描述：卡券
 */
public class CuoponAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Coupon> list;

	/**
	 * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
	 * reference.
	 */
	public CuoponAdapter(Context context, List<Coupon> list) {
		super();
		this.mInflater = LayoutInflater.from(context);
		if (list == null) {
			this.list = new ArrayList<Coupon>();
		} else {
			this.list = list;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Coupon getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cuopon_item_adapter, null);
			viewHolder.moneyTextView = (TextView) convertView.findViewById(R.id.tv_coupon_money);
			viewHolder.typeTextView = (TextView) convertView.findViewById(R.id.tv_coupon_type);
			viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.tv_coupon_time);
			viewHolder.bgImageView = (ImageView) convertView.findViewById(R.id.iv_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Coupon item = getItem(position);
		// Award type 1 is a cash amount shown after a yuan sign. Type 2 is a rate multiplied by
		// ten for the 折 display, so 0.8 shows as 8 followed by 折, with whatever decimals the money
		// type prints. Only these two types set this text.
		if (item.getAwardaType() == 1) { 
			viewHolder.moneyTextView.setText("￥" + item.getMoney());
		} else if(item.getAwardaType() == 2) {
			viewHolder.moneyTextView.setText(item.getMoney() * 10 + "折");
		}
		viewHolder.typeTextView.setText(getOrderTypeString(item.getOrderType()));
		// A time-limit flag of 1 shows start and end trimmed to days; any other value shows the
		// no-limit text.
		if (item.getIfTimeLimit() == 1) {
			viewHolder.timeTextView.setText(dateFormat(item.getStartTime()) + "-" + dateFormat(item.getEndTime()));
		} else {
			viewHolder.timeTextView.setText("无使用时间限制");
		}

		ImageLoader.getInstance().displayImage(item.getImgUrl(), viewHolder.bgImageView, ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
		return convertView;
	}

	/**
	 * 时间格式简易处理
	 * @param string
	 * @return
	 */
	private String dateFormat(String string) {
		// Parses yyyy-MM-dd HH:mm:ss and reformats the result as yyyy-MM-dd. If parsing fails, the
		// method returns an empty string instead of throwing, so a bad start or end leaves its
		// side of the dash blank.
		String dateString = "";
		try {
			java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = format.parse(string);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateString = sDateFormat.format(date);
		} catch (ParseException e) {
		}
		return dateString;
	}
	
	/**
	 * Order types 0 to 5 map to bracketed coupon labels. Any other value gives an empty string,
	 * which leaves the type text blank.
	 */
	private String getOrderTypeString(int orderType){
		String orderTypeString = "";
		switch (orderType) {
		case 0:
			orderTypeString += "(快车券)";
			break;
		case 1:
			orderTypeString += "(预约券)";
			break;
		case 2:
			orderTypeString += "(包车券)";
			break;
		case 3:
			orderTypeString += "(租车券)";
			break;
		case 4:
			orderTypeString += "(接机券)";
			break;
		case 5:
			orderTypeString += "(送机券)";
			break;
		}
		return orderTypeString;
	}

	/**
	 * 优化listview性能
	 */
	private class ViewHolder {
		private TextView moneyTextView;
		private TextView typeTextView;
		private TextView timeTextView;
		private ImageView bgImageView;
	}

}
