/*
 * Shows the signed-in user's coupons in a list. The title bar is set up first, along with an
 * adapter bound to couponList. Then a single B_137 request is sent with the user id read from the
 * "userinfos" preferences. When the reply succeeds, the coupons are copied into that same list and
 * the adapter is told to redraw. The back button closes the screen.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.CuoponAdapter;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.custom.Coupon;
import com.example.yibucar.bean.custom.CouponResBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券activity
 */
public class PersonalCuoponActivity extends Activity implements View.OnClickListener {

    private ListView couponListView;

    /**
     * Holds the rows the adapter shows; the callback clears and refills it rather than replacing
     * it, because this instance is the one handed to CuoponAdapter.
     */
    private List<Coupon> couponList = new ArrayList<Coupon>();

    private CuoponAdapter couponAdapter;

    private View titleContainer;
    private TextView titleTextView;
    private Button left;
    protected SharedPreferences userInfoSharedPrefers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_cuopon);
        // initViews must run first, because it loads userInfoSharedPrefers, which initData reads
        // for the user id.
        initViews();
        initData();
    }


    private void initViews() {
        userInfoSharedPrefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        left = (Button) findViewById(R.id.btn_left);
        left.setBackgroundResource(R.drawable.btn_left1);
        left.setOnClickListener(PersonalCuoponActivity.this);
        titleContainer = findViewById(R.id.title);
        titleContainer.setBackgroundResource(R.drawable.bg_01);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText("优惠券/兑换");
        titleTextView.setTextColor(getResources().getColor(R.color.white));

        couponListView = (ListView) findViewById(R.id.lv_coupon);
        couponAdapter = new CuoponAdapter(this, couponList);
        couponListView.setAdapter(couponAdapter);
    }

    private void initData() {
        ParameterRequestBean requestBean = new ParameterRequestBean();

        requestBean.setBusinessCode(Code.B_137);
        // With no stored "user_id" the request goes out with userId 0.
        requestBean.put("userId", userInfoSharedPrefers.getInt("user_id", 0));

        AsyncTaskUtil.getInstance(this).requestData(requestBean, new ICallBack() {

            @Override
            public void updateUI(ResponseBean resultBean, int bussinessCode,
                                 boolean isConnection) {
                // A null or unsuccessful response leaves the current rows and the adapter
                // untouched.
                if (resultBean != null && resultBean.getSuccess()) {
                    CouponResBean couponResBean = (CouponResBean) resultBean;
                    List<Coupon> list = couponResBean.getCouponList();
                    // Clearing before the null check means a successful reply with no coupon list
                    // empties the screen instead of keeping old rows.
                    couponList.clear();
                    if (list != null) {
                        couponList.addAll(list);
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

}
