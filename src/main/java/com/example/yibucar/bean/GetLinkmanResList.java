/*
 * Response carrying a list of GetLinkmanResBean records under the JSON key List.
 */
package com.example.yibucar.bean;

import java.util.List;

public class GetLinkmanResList extends ResponseBean {
	private List<GetLinkmanResBean> List;

	public List<GetLinkmanResBean> getList() {
		return List;
	}

	public void setList(List<GetLinkmanResBean> list) {
		List = list;
	}
	
}
