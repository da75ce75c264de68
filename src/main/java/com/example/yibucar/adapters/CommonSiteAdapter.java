/*
 * Shows the user's saved addresses in a SwipeListView, each row with a delete button. A click
 * records the row, sends a delete request with business code B_106, the user id from the
 * "userinfos" preferences and the address id, and shows a loading dialog. The callback closes the
 * dialog. Only a successful response with state "1" dismisses the recorded row. The positions and
 * dismissPosition fields carry the clicked row from the click handler to the request and the
 * callback, so a second click before the first reply arrives overwrites them.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.CommonSite;
import com.example.yibucar.bean.DeleteAddressBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class CommonSiteAdapter extends BaseAdapter {
    private List<CommonSite> list;
    private Context context;
    private SharedPreferences prefer;
    // 声明对应的listView
    private SwipeListView  lv_common_site;
    // 加载对话框
    private LoadingDialog loadingDialog ;

    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局

    /**
     * A null list becomes an empty one, and a non-null list is kept by reference. One loading
     * dialog is built here and reused for every delete.
     */
    public CommonSiteAdapter(Context context,
                                 SwipeListView lv_common_site,
                                 List<CommonSite> list) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.lv_common_site = lv_common_site;
        // The user id is read from these preferences when a delete is sent, and 0 is used if none
        // is stored.
        prefer = context.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
         loadingDialog = new LoadingDialog(context,"删除常用地址中...");
        this.context =  context;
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

    /**
     * DeleteSubmit reads this row index. Every getView call overwrites it, so the click handler
     * sets it again just before submitting.
     */
    private int positions;
    /** The row whose delete is under way, dismissed when the server answers state 1. */
    private int dismissPosition;
    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ViewHolder holder = null;
         positions=position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.common_site_item_adapter,null);
            holder.nickname= (TextView) convertView.findViewById(R.id.nickname);
            holder.delete= (Button) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nickname.setText(list.get(position).getVipAddressName());
        // The delete button is resized on every bind to a third of the screen width, for example
        // 360 px on a 1080 px wide display, and to the full row height.
        holder.delete.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels/3, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is replaced on each bind and captures the final position, so a recycled
        // button acts on the row it now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                positions = position;
                dismissPosition = position;
                DeleteSubmit();
                // The row is closed now and dismissed once the server has deleted it.
                lv_common_site.closeAnimate(position);
            }
        });
        return convertView;
    }


    /**
     * 删除常用地址
     */
    private void DeleteSubmit() {
        // The address id is taken from the list entry at positions, which the click handler has
        // just set.
        DeleteAddressBean deleteAddressBean = new DeleteAddressBean();
        deleteAddressBean.setBusinessCode(Code.B_106);
        deleteAddressBean.setUserID(prefer.getInt("user_id", 0));
        deleteAddressBean.setAddressID(list.get(positions).getVipAddressID());
        loadingDialog.show();
        // The request and mCallback go to AsyncTaskUtil. The loading dialog stays up until the
        // callback closes it.
        AsyncTaskUtil.getInstance(context).requestData(deleteAddressBean, mCallback);
    }


    /**
     * 回调接口
     */
    private ICallBack mCallback = new ICallBack() {

        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
            // 关闭加载中的对话框

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A null result shows a network error. A false success flag closes the dialog
            // silently. A state other than "1" shows the server message and keeps the row.
            if (resultBean != null) {
                if (resultBean.getSuccess()) {
                    if (resultBean.getState().equals("1")) {
                        lv_common_site.dismiss(dismissPosition);
                        AppUtils.showInfo(context, resultBean.getMsg());
                    } else {
                        AppUtils.showInfo(context, resultBean.getMsg());
                    }
                }

            } else {
                AppUtils.showInfo(context, "网络异常");
            }
        }
    };

    private class ViewHolder{
        private TextView nickname;
        private Button delete;
    }

}
