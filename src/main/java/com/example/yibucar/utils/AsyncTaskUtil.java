/*
 * Runs a RequestBean through the shared BusinessHandler off the main thread and hands the result
 * to an ICallBack on the main thread. requestData first checks connectivity; when offline it only
 * shows a toast, and the callback is never called. Each request gets a new GetDataTask. Its
 * onPreExecute records the request's business code so the callback can tell which request
 * answered.
 */
package com.example.yibucar.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.example.yibucar.bean.RequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;

public class AsyncTaskUtil {


    private GetDataTask mGetDataTask;
    private BusinessHandler businessHandler = null;
    private Context mContext;

    public static AsyncTaskUtil mInstance = null;

    public AsyncTaskUtil(Context mContext) {
        this.mContext = mContext;
        businessHandler = BusinessHandler.getInstance();
    }

    /**
     * The first call's Context is kept for the lifetime of the singleton; contexts passed in later
     * calls are ignored.
     */
    public static AsyncTaskUtil getInstance(Context context) {
        if (mInstance == null) {

            synchronized (AsyncTaskUtil.class) {
                if (mInstance == null) {
                    mInstance = new AsyncTaskUtil(context);
                }
            }
        }
        return mInstance;
    }

    public void requestData(RequestBean commonBean, ICallBack mCallback) {

        if (NetWorkUtil.isNetworkConnected(mContext)) {
            // The field keeps only the latest task; earlier tasks keep running on their own.
            mGetDataTask = new GetDataTask(commonBean, mCallback);
            mGetDataTask.execute(commonBean);
        } else {
            AppUtils.showInfo(mContext, "请连接网络");
        }

    }

    public class GetDataTask extends AsyncTask<RequestBean, Integer, Integer> {

        private ResponseBean responseBean = null;
        private RequestBean requestBean = null;
        private ICallBack iCallBack = null;
        private int bussinessCode = 0;

        public GetDataTask(RequestBean commonBean, ICallBack callBack) {
            super();
            this.iCallBack = callBack;
            this.requestBean = commonBean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (requestBean != null) {
                // Read on the main thread before doInBackground starts; stays 0 if the bean is
                // null.
                bussinessCode = requestBean.getBusinessCode();
            }
        }

        @Override
        protected Integer doInBackground(RequestBean... params) {
            responseBean = businessHandler.getInterfaceData(params[0]);
            // ERROR_CODE 表示没有取到响应
            if(responseBean == null){
                return Sign.ERROR_CODE;
            }
            if (responseBean.getSuccess()) {
                return Code.SUCCESS;
            } else {
                return Code.FAILURE;
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // SUCCESS, FAILURE and 2 pass the response bean through, and any other result passes
            // null. The final argument is true on both paths.
            if (result == Code.SUCCESS || result == Code.FAILURE || result == 2) {
                if (iCallBack != null) {
                    iCallBack.updateUI(responseBean, bussinessCode, true);
                }
            } else {
                if (iCallBack != null) {
                    iCallBack.updateUI(null, bussinessCode, true);
                }
            }
        }
    }


}
