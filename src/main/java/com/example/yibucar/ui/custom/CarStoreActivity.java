/*
 * Lets the user pick a car store in the launching intent's "city" by querying the backend under
 * Code.B_133, sending the search box text as "area". onCreate loads the stores once with an empty
 * area, and every edit queries again. mCallBack replaces carStoreList with the returned list when
 * the response succeeds with state "1". Tapping a row finishes with result code 201, passing the
 * store's name, address and coordinate string as extras; unlike the airport picker, it does not
 * touch RouteTask.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.CarStoreAdpater;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.custom.CarStore;
import com.example.yibucar.bean.custom.CarStoreResBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店，点击列表项后返回所选门店
 */
public class CarStoreActivity extends Activity {

    private CarStoreAdpater carStoreAdapter = null;
    private List<CarStore> carStoreList = new ArrayList<CarStore>();
    private String currentCity; // 当前城市
    private ListView carStoreListView; // 门店列表
    private String queryText; // 查询数据
    private EditText queryEditText; // 输入查询文本框
    private LoadingDialog queryDataDialog;// 查询中对话框
    private String flag;

    // 异步返回监听器
    private final ICallBack mCallBack = new ICallBack() {

        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
            // A null or unsuccessful response shows a not-found toast. A success with a state
            // other than "1" shows the server's message; in both cases the old list stays.
            if (resultBean != null && resultBean.getSuccess()) {
                // Assumes the reply to this business code is a CarStoreResBean.
                CarStoreResBean carStoreResBean=(CarStoreResBean)resultBean;
                if (resultBean.getState().equals("1")) {
                    // The list is replaced in place, because the adapter and the click listener
                    // both index this same list.
                    carStoreList.clear();
                    carStoreList.addAll(carStoreResBean.getList());
                    carStoreAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showInfo(CarStoreActivity.this, resultBean.getMsg());
                }
            } else {
                AppUtils.showInfo(CarStoreActivity.this, "未查询到门店");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_store_address);
        initView();
        refreshData();
    }

    private void initView() {
        carStoreListView = (ListView) findViewById(R.id.lv_store);
        carStoreAdapter = new CarStoreAdpater(this);
        carStoreAdapter.setList(carStoreList);
        carStoreListView.setAdapter(carStoreAdapter);
        carStoreListView.setOnItemClickListener(new AddressOnItemClickListener());
        queryEditText = (EditText) findViewById(R.id.tv_store_address);
        queryEditText.addTextChangedListener(textWatcher);
    }

    // 添加输入框监听器
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole box, so each keystroke sends a new request whose reply arrives
            // through mCallBack.
            queryText = queryEditText.getText().toString();
            refreshData();
        }
    };

    private void refreshData() {
        // Blank or whitespace-only input, and the first load, send an empty area; other text is
        // sent untrimmed.
        if (queryText == null || queryText.trim().isEmpty()) {
            queryText = "";
        }
        Intent intent = getIntent();
        // The city is re-read from the intent on every refresh.
        currentCity=intent.getStringExtra("city");
        ParameterRequestBean parameterRequestBean = new ParameterRequestBean();
        parameterRequestBean.setBusinessCode(Code.B_133);
        parameterRequestBean.put("city", currentCity);
        parameterRequestBean.put("area", queryText);
        // 异步请求
        AsyncTaskUtil.getInstance(this).requestData(parameterRequestBean, mCallBack);
    }

    private class AddressOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes carStoreList, the list the adapter displays.
            CarStore carStore = carStoreList.get(position);
            Intent intent = new Intent();
            intent.putExtra("storeName", carStore.getStorename());
            intent.putExtra("storeAddress", carStore.getStoreAddress());
            intent.putExtra("storeLatLonXY", carStore.getStoreLongitudeLatitude());
            // Uses the same result code 201 as the airport picker; callers read the storeName,
            // storeAddress and storeLatLonXY extras.
            setResult(201, intent);
            finish();
        }
    }
}
