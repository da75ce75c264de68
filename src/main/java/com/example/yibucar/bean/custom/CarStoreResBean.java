/*
 * Response bean that adds to ResponseBean a field named List, holding CarStore entries, with a
 * plain getter and setter.
 */
package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.ResponseBean;

import java.util.List;

/**
 * 商户街列表
 */
public class CarStoreResBean extends ResponseBean{
    /**
     * 门店信息
     */
	private List<CarStore> List;

	public List<CarStore> getList() {
		return List;
	}

	public void setList(List<CarStore> list) {
		List = list;
	}
	
}
