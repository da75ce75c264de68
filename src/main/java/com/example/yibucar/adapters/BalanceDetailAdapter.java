/*
 * Feeds a list view with account balance records, one row per Balances item. Each row is inflated
 * once, its text views are cached in a ViewHolder stored as the view's tag, and the row is
 * refilled from the item at its position on every getView call. The row title joins a
 * business-type label and a pay-type label, both decoded from numeric strings by the two private
 * lookups. The amount is coloured by its sign.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.Balances;
import com.example.yibucar.ui.BalanceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailAdapter extends BaseAdapter {

    private List<Balances> list;
    private Context context;

    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing. A
     * non-null list is kept by reference, so later changes by the caller show up the next time
     * rows are drawn.
     */
    public BalanceDetailAdapter(BalanceDetailActivity context,
                            List<Balances> list) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.context =  context;
        if(list==null){
            this.list = new ArrayList<Balances>();
        }else {
            this.list = list;
        }

    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is reused when the list view hands one back, so every field below must be
     * written on each call. Otherwise a recycled row would keep the previous record's text and
     * colour.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.balance_detail_adapter, null);
            holder.tv_balance_type = (TextView) convertView.findViewById(R.id.tv_balance_type);
            holder.tv_balance_detail_id = (TextView) convertView.findViewById(R.id.tv_balance_detail_id);
            holder.tv_balance_detail_money = (TextView) convertView.findViewById(R.id.tv_balance_detail_money);
            holder.tv_balance_detail_money_fu = (TextView) convertView.findViewById(R.id.tv_balance_detail_money_fu);
            holder.tv_balance_detail_time = (TextView) convertView.findViewById(R.id.tv_balance_detail_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is the business label followed by the pay label in full-width parentheses. For
        // example, business type "2" with pay type "5" gives 消费（余额）.
        holder.tv_balance_type.setText(getBusinessTypeString(list.get(position).getBuisnessType())+"（"
                +getPayTypeString(list.get(position).getPayType())+"）");
        // This field is cleared on every bind so a recycled row shows no leftover text.
        holder.tv_balance_detail_id.setText("");
        holder.tv_balance_detail_money.setText("余额"+list.get(position).getBeforeMoney());
        // Zero counts as an increase: 0 and 5 both get a leading plus in dark green. -5 is shown
        // as is, with its own minus sign, in red.
        if(list.get(position).getMoney()>=0){
            holder.tv_balance_detail_money_fu.setTextColor(context.getResources().getColor(R.color.darkgreen));
            holder.tv_balance_detail_money_fu.setText("+"+list.get(position).getMoney());
        }else {
            holder.tv_balance_detail_money_fu.setTextColor(Color.RED);
            holder.tv_balance_detail_money_fu.setText(list.get(position).getMoney()+"");
        }
        holder.tv_balance_detail_time.setText(list.get(position).getCreateDate());


        return convertView;
    }

    /**
     * Business codes 1 to 3 map to their labels, and an empty string or any other number falls
     * back to 其他. The code must be non-null, and when non-empty it must be a whole number, or
     * Integer.parseInt throws NumberFormatException.
     */
    private String getBusinessTypeString(String businessType){
        String string;
        if(businessType.isEmpty()){
            string = "其他";
        }else{
            int type = Integer.parseInt(businessType);
            switch (type){
                case 1:
                   string = "充值";
                    break;
                case 2:
                    string = "消费";
                    break;
                case 3:
                    string = "平台调整";
                    break;
                default:
                    string = "其他";
                    break;
            }

        }

        return  string;
    }

    /**
     * Pay codes 1 to 5 follow the same scheme as the business lookup. Code 4, an empty string and
     * any unknown number all give 其他.
     */
    private String getPayTypeString(String payType){
        String string;
        if(payType.isEmpty()){
            string = "其他";
        }else {
            int type = Integer.parseInt(payType);
            switch (type){
                case 1:
                    string = "支付宝";
                    break;
                case 2:
                    string = "微信";
                    break;
                case 3:
                    string = "信通宝";
                    break;
                case 4:
                    string = "其他";
                    break;
                case 5:
                    string = "余额";
                    break;
                default:
                    string = "其他";
                    break;
            }

        }
        return string;
    }


    private class ViewHolder{
        private TextView tv_balance_type;
        private TextView tv_balance_detail_id;
        private TextView tv_balance_detail_money;
        private TextView tv_balance_detail_money_fu;
        private TextView tv_balance_detail_time;
    }
}
