/*
 * Receives an async request's response, its business code and a connection flag.
 */
package com.example.yibucar.interfaces;

import com.example.yibucar.bean.ResponseBean;

public interface ICallBack {
	
	void updateUI(ResponseBean resultBean,int bussinessCode,boolean isConnection);

}
