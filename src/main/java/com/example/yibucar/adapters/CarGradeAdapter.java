/*
 * Lists car grades with an estimated price for each, worked out from the trip length and time
 * given to the constructor. The action string picks one of three pricing rules. The result is
 * rounded to a whole number, written back into the item with setTotalMoney, and shown with a yuan
 * sign. Whether a row shows the checked icon is read from the position-to-boolean map passed in by
 * the caller, so changes to that map take effect the next time a row is drawn.
 */
package com.example.yibucar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.CarGread;
import com.example.yibucar.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGradeAdapter extends BaseAdapter {

    private  List<CarGread> list;
    private  double length ;
    private  int spendTime;
    /**
     * Maps position to a selected flag. The constructor replaces this empty map with the caller's
     * own instance.
     */
    private Map<Integer,Boolean> checkMap = new HashMap<Integer, Boolean>();
    private String action;

    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局


    public CarGradeAdapter(Context context, List<CarGread> list,double length,int spendTime,Map<Integer,Boolean> checkMap,String action) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.length = length;
        this.spendTime = spendTime;
        this.checkMap = checkMap;
        this.action = action;
        if(list==null){
            this.list = new ArrayList<CarGread>();
        }else {
            this.list = list;
        }

    }

    public int getCount(){
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.car_grade_adapter, null);

            viewHolder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            viewHolder.tv_car_grades = (TextView) convertView.findViewById(R.id.tv_car_grades);
            viewHolder.img_url= (ImageView) convertView.findViewById(R.id.img_url);
            viewHolder.checkBar= (ImageView) convertView.findViewById(R.id.img_direct);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        double moneys=0;
        viewHolder.tv_car_name.setText(list.get(position).getCarGradeName());
        // Price from start, per-kilometre and per-minute fares. For example, start 10, km fare 2,
        // length 5 and 10 minutes at 0.5 give 10 + 10 + 5 = 25.
        if("NowCar".equals(action)||"Subscribe".equals(action)){
             moneys = list.get(position).getStartFare()+(list.get(position).getKmFare()*length)+spendTime*list.get(position).getMinuteFare();
        }else if("AIR_TAKE".equals(action)||"AIR_ARRIVE".equals(action)){
            moneys = list.get(position).getStandardFare();
            if(length>list.get(position).getIncludeKm()){
                moneys = moneys+(length-list.get(position).getIncludeKm())*list.get(position).getOverlengthFare();
            }
            if(spendTime>list.get(position).getIncludeMinute()){
                moneys = moneys+(spendTime-list.get(position).getIncludeMinute())*list.get(position).getOvertimeFare();
            }
        }else if("CHARTER_CAR".equals(action)||"RATE_CAR".equals(action)){
            moneys = list.get(position).getUnitFare()*spendTime;
        }
        // The "0" pattern rounds to a whole number with DecimalFormat's default half-even mode, so
        // 24.5 becomes 24 and 25.5 becomes 26. parseInt then reads those digits back.
        DecimalFormat format = new DecimalFormat("0");
        int money = Integer.parseInt(format.format(moneys));
        // The rounded price is stored in the item itself, so each list entry carries the price
        // shown the last time its row was drawn.
        list.get(position).setTotalMoney(money);
        viewHolder.tv_car_grades.setText("￥"+money);
        // Every underscore in the image path is replaced by a slash before the path is passed to
        // the image loader.
        String mImageUrl = list.get(position).getCarGradeImg().replace("_","/");
        ImageLoader.getInstance().displayImage(mImageUrl, viewHolder.img_url, ImageLoaderOptionUtil.getImageDisplayOption(0, 0));
        // A missing entry counts as not selected. The null check also avoids unboxing a null
        // Boolean.
        if(checkMap.get(position)!=null&&checkMap.get(position)){
            viewHolder.checkBar.setImageResource(R.drawable.icon_ty);
        }else {
            viewHolder.checkBar.setImageResource(R.drawable.icon_bty);
        }


        return convertView;
    }

    private class ViewHolder{
        private TextView tv_car_name;
        private TextView tv_car_grades;
        private ImageView img_url;
        private ImageView checkBar;
    }
}
