/*
 * Shows the user's common contacts in a SwipeListView, each row with a delete button. A click
 * sends a delete request with business code B_108, the user id saved in the "userinfos"
 * preferences and the contact's id, and shows a loading dialog while it waits. The callback closes
 * that dialog. Only a successful response with state "1" dismisses the recorded row in the list
 * view. The positions and dismissPosition fields carry the clicked row from the click handler to
 * the request and the callback; a second click before the first reply arrives overwrites them.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.DelLinkmanBean;
import com.example.yibucar.bean.GetLinkmanResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class CommonLinkmanAdapter extends BaseAdapter {
    private List<GetLinkmanResBean> list;
    private Context context;
    private SharedPreferences prefer;
    // 声明对应的listView
    private SwipeListView lv_common_linkman;
    // 加载对话框
    private LoadingDialog loadingDialog;

    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局

    /**
     * A null list is replaced by an empty one, and a non-null list is kept by reference. The
     * loading dialog is created once here and reused for every delete.
     */
    public CommonLinkmanAdapter(Context context,
                              SwipeListView lv_common_linkman,
                              List<GetLinkmanResBean> list) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.lv_common_linkman = lv_common_linkman;
        // The user id is read from these preferences at delete time, and 0 is sent when none is
        // stored.
        prefer = context.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
        this.loadingDialog = new LoadingDialog(context,"删除常用联系人...");
        this.context = context;
        if (list == null) {
            this.list =new ArrayList<GetLinkmanResBean>();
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
     * This is the row index read by DelLinkmanSubmit. getView overwrites it with every row it
     * draws, so the click handler must set it again right before submitting.
     */
    private int positions;
    /** The row whose delete is under way, dismissed when the server answers state 1. */
    private int dismissPosition;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        positions = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.common_linkman_item_adapter, null);
            holder.nickname_linkman = (TextView) convertView.findViewById(R.id.nickname_linkman);
            holder.tv_linkman_phone = (TextView) convertView.findViewById(R.id.tv_linkman_phone);
            holder.delete_linkman = (Button) convertView.findViewById(R.id.delete_linkman);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nickname_linkman.setText(list.get(position).getLinkmanName());
        holder.tv_linkman_phone.setText(list.get(position).getLinkmanPhone());
        // A new listener is attached on every bind. It captures the final position parameter, so a
        // recycled button always deletes the row it currently shows.
        holder.delete_linkman.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                positions = position;
                dismissPosition = position;
                DelLinkmanSubmit();
                // The row is closed now and dismissed once the server has deleted it.
                lv_common_linkman.closeAnimate(position);
            }
        });
        return convertView;
    }


    /**
     * 删除常用联系人
     */
    private void DelLinkmanSubmit() {
        // Reads the positions value the click handler set just before this call, and takes the
        // contact id from the list entry at that index.
        DelLinkmanBean delBean = new DelLinkmanBean();
        delBean.setBusinessCode(Code.B_108);
        delBean.setUserID(prefer.getInt("user_id", 0));
        delBean.setLinkmanID(list.get(positions).getLinkmanID());
        loadingDialog.show();
        // The request is passed to AsyncTaskUtil along with mCallback. The dialog shown just
        // before stays up until that callback closes it.
        AsyncTaskUtil.getInstance(context).requestData(delBean, mCallback);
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
            // A null result is reported as a network error. A result with a false success flag
            // only closes the dialog and shows nothing. Any state other than "1" shows the server
            // message but leaves the row in place.
            if (resultBean != null) {
                if (resultBean.getSuccess()) {
                    if (resultBean.getState().equals("1")) {
                        lv_common_linkman.dismiss(dismissPosition);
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

    private class ViewHolder {
        private TextView nickname_linkman;
        private TextView tv_linkman_phone;
        private Button delete_linkman;
    }

}
