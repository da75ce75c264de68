/*
 * Shows the order-management screen: a title bar with a back button above one container that holds
 * either the in-progress orders fragment or the order-history fragment. initData builds both
 * fragments once. initViews puts the in-progress one in the container, and later radio group
 * changes swap in the other by replace. From onCreate until onDestroy the live instance is
 * published through a static field so other code can reach it.
 */
package com.example.yibucar.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.fragments.FragmentHistoryOrder;
import com.example.yibucar.fragments.FragmentOrdering;

/**
 * 订单管理
 * 
 */
public class PersonalRouteActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    
    /** 全局变量mPersonalRouteActivity */
    public static PersonalRouteActivity mPersonalRouteActivity;
    
    /** 管理Fragment的FragmentManager */
    private FragmentManager mManager;
    private Button left;
    // Fragment
    Fragment fragmentOrdering;
    Fragment fragmentHistoryOrder;
    
    /** 进行中 / 历史订单 切换 */
    private RadioGroup mRadioGroup;
    
    private View title;
    /** 共同名称 */
    private TextView titleTextView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_route);
        // initData must run before initViews, since initViews uses mManager and fragmentOrdering
        // for the first transaction.
        initData();
        mPersonalRouteActivity = this;
        initViews();
    }
    
    private void initData() {
        // 得到FragmentManager
        mManager = getSupportFragmentManager();
        // The same two instances are reused on every switch, so switching back re-adds the same
        // fragment object rather than a new one.
        fragmentOrdering = new FragmentOrdering();// 进行中
        fragmentHistoryOrder = new FragmentHistoryOrder();// 历史订单
    }
    
    private void initViews() {
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        left = (Button) findViewById(R.id.btn_left);
        left.setBackgroundResource(R.drawable.btn_left1);
        left.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText("订单管理");
        titleTextView.setTextColor(this.getResources().getColor(R.color.white));
        title = findViewById(R.id.title);
        title.setBackgroundResource(R.color.black);
        // 开启Fragment事物
        FragmentTransaction transaction = mManager.beginTransaction();
        // Fills the container with the in-progress list at start, before any radio button event
        // has happened.
        transaction.replace(R.id.ll_two_check_one_fragment, fragmentOrdering);
        transaction.commit();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_order);
        mRadioGroup.setOnCheckedChangeListener(this);
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = mManager.beginTransaction();
        // 利用switch语句进行事物的分发处理
        switch (checkedId) {
        // 根据ID来显示fragment页面切换
            case R.id.rbtn_ordering:
                // The group already has this id checked when the listener runs, so this call does
                // not change the selection.
                mRadioGroup.check(R.id.rbtn_ordering);
                transaction.replace(R.id.ll_two_check_one_fragment, fragmentOrdering);
                break;
            
            case R.id.rbtn_historyorder:
                mRadioGroup.check(R.id.rbtn_historyorder);
                transaction.replace(R.id.ll_two_check_one_fragment, fragmentHistoryOrder);
                break;
            
            default:
                break;
        }
        // Committed even for an unmatched id, in which case the transaction is empty and changes
        // nothing.
        transaction.commit();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        // 返回点击事件
            case R.id.btn_left:
                finish();
                break;
            
            default:
                break;
        }
        
    }
    

    @Override
    protected void onDestroy() {
        // Cleared so the static field stops pointing at a destroyed activity.
        mPersonalRouteActivity = null;
        super.onDestroy();
    }
}
