/*
 * Reads a booking from the launching Intent, sends it to the server and then waits for a driver to
 * accept. init takes the fare config from the Intent, or else requests it with B_119, whose
 * callback stores it in the inherited fareConfigBean. Unless the action extra is "orderings", it
 * restarts the notify timer and submits the order. A reply with state "1" records the order id and
 * driver ids and pushes the order to those drivers. When a driver accepts, orderReceive stops the
 * timer and requests the driver details with B_125.
 */
package com.example.yibucar.ui.custom;

import android.content.Intent;

import com.example.yibucar.bean.FareConfigBean;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.SubscripeResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.io.Serializable;

/**
 * 提交预约用车订单，等待司机
 *
 */
public class SubscribeServerActivity extends NowCarActivity {
    /**
     * Replaced in init by the "msub" extra; directSubmit then fills in the business code, user id
     * and car grade.
     */
    private SubscripeBean subscripeBean = new SubscripeBean();
    /**
     * init reads the extra with a default of 0, so this -1 is only seen before init runs.
     */
    private int carGreadId = -1;
    private LoadingDialog submitDialog;

    @Override
    protected void refreshViewOnInit() {
        refreshViewOnSumbitOrder();
        init();
    }

    @Override
    protected void prepareDataFromServer() {
        requestSysPriceRuleBean();
    }

    private void init() {
        // Created before directSubmit runs, because directSubmit shows it.
        submitDialog = new LoadingDialog(SubscribeServerActivity.this, "通知师傅...");
        Intent intent = getIntent();
        subscripeBean = (SubscripeBean) intent.getSerializableExtra("msub");
        carGreadId = intent.getIntExtra("carGreadId", 0);
        Serializable serializableExtra = intent
                .getSerializableExtra("fcresbean");
        // With no fare config passed in, fareConfigBean keeps its old value until loadFareCallBack
        // gets a successful reply.
        if (serializableExtra == null) {
            priceSubmit(carGreadId);
        } else
            fareConfigBean = (FareConfigResBean) serializableExtra;

        String action = intent.getStringExtra("action");
        // "orderings" skips the timer and the submit; a missing action or any other action submits
        // again.
        if (action == null || !action.equals("orderings")) {
            notifyTime = 0;
            startNotifyTimer();
            directSubmit();
        }
    }

    private void priceSubmit(int carGreadId) {
        FareConfigBean fcBean = new FareConfigBean();
        fcBean.setBusinessCode(Code.B_119);
        fcBean.setOrderTypeID(getOrderType());
        fcBean.setCarGrade(carGreadId);
        AsyncTaskUtil.getInstance(this).requestData(fcBean, loadFareCallBack);
    }

    /**
     * Sent as the order type in the B_119 fare request; subclasses can return another type.
     */
    protected int getOrderType() {
        return 1;
    }

    private ICallBack loadFareCallBack = new ICallBack() {
        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
            // A null or failed reply leaves fareConfigBean unchanged.
            if (resultBean != null) {
                if (resultBean.getSuccess())
                    fareConfigBean = (FareConfigResBean) resultBean;
            }
        }
    };

    /**
     * 直接提交订单
     */
    private void directSubmit() {
        // Each submit resets the notified-driver count and shows it as "0".
        notifyDriverCount = 0;
        notifyDriverCountTextView.setText(notifyDriverCount + "");
        subscripeBean.setBusinessCode(getSubmitSerivce());
        subscripeBean.setUserID(userInfoSharedPrefers.getInt("user_id", 0));
        subscripeBean.setCarGread(carGreadId);
        // Shown before the request and dismissed in submitCallBack on any reply, including a null one.
        submitDialog.show();
        AsyncTaskUtil.getInstance(this).requestData(
                subscripeBean, submitCallBack);
    }

    /**
     * Subclasses override this to send the order under another business code.
     */
    protected int getSubmitSerivce() {
        return Code.B_112;
    }

    private ICallBack submitCallBack = new ICallBack() {
        public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
            if (submitDialog != null && submitDialog.isShowing())
                submitDialog.dismiss();
            if (resultBean != null) {
                if (resultBean.getSuccess()) {
                    SubscripeResponseBean subBean = (SubscripeResponseBean) resultBean;
                    // A successful reply with any state other than "1" only shows the server's
                    // message; a reply whose getSuccess is false shows nothing.
                    if (resultBean.getState().equals("1")) {
                        currentOrderId = subBean.getOrderID();
                        driverIds = subBean.getDriverIDs();
                        pushOrderToDrivers();
                    } else {
                        AppUtils.showInfo(SubscribeServerActivity.this, resultBean.getMsg());
                    }
                }
            }
        };
    };


    @Override
    protected void refreshViewOnCancelOrder() {
        finish();
    }

    @Override
    public void orderReceive(int orderid) {
        currentOrderId = orderid;
        // Stopped before the driver-detail request so no further notify ticks run.
        stopNotifyTimer();
        OrderSinglBean bean = new OrderSinglBean();
        bean.setBusinessCode(Code.B_125);
        bean.setOrderID(orderid);
        AsyncTaskUtil.getInstance(this).requestData(bean, driverMessageCallBack);
        // Saved as soon as the request is sent, not when its reply arrives.
        saveCurrentOrderState(ORDER_RECEIVE_NOTICE_TYPE);
    }
}
