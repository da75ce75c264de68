package com.example.yibucar.bean;

import java.util.List;

public class OrdeListResBean extends ResponseBean {
	/**
	 * Null, not empty, when the response omits List.
	 */
	private List<OrderAll> List;

	public List<OrderAll> getList() {
		return List;
	}

	public void setList(List<OrderAll> list) {
		List = list;
	}
	
}
