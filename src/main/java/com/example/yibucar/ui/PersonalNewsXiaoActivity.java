/*
 * Loads the user's message list on every resume and shows it. Each resume sends B_113 with the
 * stored user id, and on state "1" the reply replaces list and is bound to a fresh NewsAdapter.
 * Tapping a row fires a B_153 request that marks the message read, without waiting for a reply. If
 * the row has a content URL, WebViewActivity opens with that URL and the title. Coming back from
 * that page resumes the Activity, so the list is fetched again.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.NewsAdapter;
import com.example.yibucar.bean.MsgList;
import com.example.yibucar.bean.MsgListResBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的消息列表
 */
public class PersonalNewsXiaoActivity extends Activity implements
        View.OnClickListener {
    private Button left;
    private View title;
    private SharedPreferences prefers;
    private TextView titleTextView;
    private ListView listview_news;
    private LoadingDialog loadingDialog;
    private NewsAdapter mAdapter;
    /**
     * Shared between the callback, which refills it, and the item click listener, which reads a
     * row by position; both run on the list handed to the adapter.
     */
    private List<MsgList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_news_xiao);
        initViews();

    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, for example after closing WebViewActivity, so
        // read states and new messages are reloaded.
        NewsSubmit();
        super.onResume();
    }

    private void NewsSubmit() {
        UserInfoBean newsBean = new UserInfoBean();
        newsBean.setBusinessCode(Code.B_113);
        newsBean.setUserID(prefers.getInt("user_id", 0));
        // loadingDialog is dismissed in mCallback for every response, including a null one.
        loadingDialog.show();
        AsyncTaskUtil.getInstance(PersonalNewsXiaoActivity.this).requestData(
                newsBean, mCallback);
    }

    private ICallBack mCallback = new ICallBack() {

        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode,
                             boolean isConnection) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (resultBean != null) {
                // The cast assumes every B_113 reply is a MsgListResBean.
                MsgListResBean msgBean = (MsgListResBean) resultBean;
                if (resultBean.getSuccess()) {
                    // Only state "1" is a valid list; other states show the server's own message
                    // text.
                    if (msgBean.getState().equals("1")) {
                        // 获取消息列表成功
                        if (msgBean.getList() != null) {
                            list.clear();
                            list.addAll(msgBean.getList());
                            // A new adapter is bound on each successful fetch instead of notifying
                            // the old one.
                            mAdapter = new NewsAdapter(PersonalNewsXiaoActivity.this,list);
                            listview_news.setAdapter(mAdapter);
                        }
                    } else {
                        AppUtils.showInfo(PersonalNewsXiaoActivity.this, msgBean.getMsg());
                    }
                }
            } else {
                AppUtils.showInfo(PersonalNewsXiaoActivity.this, "网络异常");
            }
        }
    };

    private void initViews() {
        loadingDialog = new LoadingDialog(PersonalNewsXiaoActivity.this, "获取消息中...");
        prefers = getSharedPreferences("userinfos",
                Context.MODE_PRIVATE);
        findViewById(R.id.btn_right).setVisibility(View.GONE);
        left = (Button) findViewById(R.id.btn_left);
        // 左按钮
        left.setBackgroundResource(R.drawable.btn_left1);
        left.setOnClickListener(PersonalNewsXiaoActivity.this);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText("消息中心");
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        title = findViewById(R.id.title);
        title.setBackgroundResource(R.color.black);
        listview_news = (ListView) findViewById(R.id.listview_news);
        listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which matches the adapter because both share
                // this list.
                MsgList msgList = list.get(position);
                // Sent for every tapped row, with or without a content URL.
                setMessageReadState(msgList.getMsgID());
                if(msgList.getContentUrl() != null && !msgList.getContentUrl().isEmpty()){
                    Intent intent = new Intent(PersonalNewsXiaoActivity.this,WebViewActivity.class);
                    intent.putExtra("url", msgList.getContentUrl());
                    intent.putExtra("title", msgList.getMsgTitle());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置消息已读状态
     */
    private void setMessageReadState(int msgId) {
        ParameterRequestBean requestBean = new ParameterRequestBean();
        requestBean.setBusinessCode(Code.B_153);
        requestBean.put("msgId",msgId);

        // A null callback means the mark-read reply is not handled here.
        AsyncTaskUtil.getInstance(PersonalNewsXiaoActivity.this).requestData(requestBean, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }

    }
}
