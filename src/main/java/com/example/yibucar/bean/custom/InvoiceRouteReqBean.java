/*
 * Response bean listing InvoiceRoute rows for invoice details, held in a field named List with a
 * plain getter and setter.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

import java.util.List;

/**
 * 发票信息中的详细路程返回的数据
 */
public class InvoiceRouteReqBean extends ResponseBean {
	//发票的详细列表
	private List<InvoiceRoute> List;

	public List<InvoiceRoute> getList() {
		return List;
	}

	public void setList(List<InvoiceRoute> list) {
		List = list;
	}
	
}
