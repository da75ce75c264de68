/*
 * Shows orders still in progress, each row with a cancel button. Rows show use time, start site,
 * end site or hired hours, order number, and a title joining an order-type label to a pay or
 * progress label. Tapping cancel builds a request with business code B_116, the order id and the
 * saved user id, shows the loading dialog and sends the request through AsyncTaskUtil. When the
 * callback reports state "1", the order is removed from the list and message 0 is posted to
 * mhandler, which calls notifyDataSetChanged. The list passed in is the one edited in place.
 */
package com.example.yibucar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.DeleteOrderBean;
import com.example.yibucar.bean.OrderAll;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderIngAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<OrderAll> list;
	private Context context;
	/**
	 * Read at click time for user_id.
	 */
	private SharedPreferences preferences;
	/**
	 * One dialog shared by all rows; it is shown before each cancel request and dismissed in that
	 * request's callback.
	 */
	private LoadingDialog dialog;
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the adapter; message
	 * what 0 redraws the list and any other value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				OrderIngAdapter.this.notifyDataSetChanged();
			}
		};
	};

	public OrderIngAdapter(FragmentActivity context, List<OrderAll> list) {
		mInflater = LayoutInflater.from(context);
		preferences = context
				.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		dialog = new LoadingDialog(context, "撤销中...");
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0.
		if (list == null) {
			this.list = new ArrayList<OrderAll>();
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
			holder.start_time_tv = (TextView) convertView
					.findViewById(R.id.start_time_tv);
			holder.start_site_tv = (TextView) convertView
					.findViewById(R.id.start_site_tv);
			holder.end_site_tv = (TextView) convertView
					.findViewById(R.id.end_site_tv);
			holder.tv_ordering_title = (TextView) convertView
					.findViewById(R.id.tv_ordering_title);
			holder.tv_cancel_order = (TextView) convertView
					.findViewById(R.id.tv_cancel_order);
			holder.orderNumberTextView = (TextView) convertView
					.findViewById(R.id.tv_test1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.start_time_tv.setText(list.get(position).getUseCarTime());
		holder.start_site_tv.setText(list.get(position).getStartSite());
		if (list.get(position).getOrderType() == 2) {
			holder.end_site_tv.setText("用车时长："
					+ list.get(position).getUseCarTimeLength() + "小时");
		} else {
			holder.end_site_tv.setText(list.get(position).getEndSite());
		}
		holder.orderNumberTextView.setText("订单编号"+list.get(position).getOrderNumber());
		String orderTypeText = "";

		// Type codes map to labels: 0 real-time, 1 reservation, 4 airport pickup, 5 airport
		// drop-off, 2 charter. Any other type gets no label.
		if (list.get(position).getOrderType() == 0) {
			orderTypeText = "（实时）";
		} else if (list.get(position).getOrderType() == 1) {
			orderTypeText = "（预约）";
		} else if (list.get(position).getOrderType() == 4) {
			orderTypeText = "（接机）";
		} else if (list.get(position).getOrderType() == 5) {
			orderTypeText = "（送机）";
		} else if (list.get(position).getOrderType() == 2) {
			orderTypeText = "（包车）";
		}

		String payState = list.get(position).getPayState();// 支付状态
		String formatePaySate = "";
		// A pay label appears only when the order state is above 3 and the pay state is non-empty;
		// "0" is unpaid, any other value paid, and every other case shows "进行中". For example, type
		// 1 with state 4 and pay "1" gives "（预约）已支付".
		if (payState != null && !payState.isEmpty()
				&& list.get(position).getOrderState() > 3) {
			if (payState.equals("0")) {
				formatePaySate = "未支付";
			} else {
				formatePaySate = "已支付";
			}
		} else {
			formatePaySate = "进行中";
		}
		holder.tv_ordering_title.setText(orderTypeText + formatePaySate);

		// A new listener is set on every bind and replaces the recycled row's old one, so each
		// click uses the position from this call.
		holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeleteOrderBean bean = new DeleteOrderBean();
				bean.setBusinessCode(Code.B_116);
				bean.setOrderID(list.get(position).getOrderID());
				// Falls back to 0 when no user_id is stored.
				bean.setUserID(preferences.getInt("user_id", 0));
				ICallBack mCallback = new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						// Dismissed before the result is checked, so the dialog closes on every
						// outcome.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (resultBean != null) {
							if (resultBean.getSuccess()) {
								// Only state "1" counts as cancelled; a successful response with
								// another state shows the server message. An unsuccessful response
								// only closes the dialog, and a null response shows a network
								// error.
								if (resultBean.getState().equals("1")) {
									list.remove(position);
									// The list has already shrunk at this point; message 0 makes
									// the handler redraw the rows to match.
									mhandler.sendEmptyMessage(0);

								} else {
									AppUtils.showInfo(context,
											resultBean.getMsg());
								}
							}
						} else {
							AppUtils.showInfo(context, "网络异常");
						}
					}
				};
				// Shown before the request is sent, so it stays visible until the callback
				// dismisses it.
				dialog.show();
				AsyncTaskUtil.getInstance(context).requestData(bean, mCallback);

			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_ordering_title;
		private TextView start_time_tv;
		private TextView start_site_tv;
		private TextView end_site_tv;
		private TextView tv_cancel_order;
		private TextView orderNumberTextView;
	}

}
