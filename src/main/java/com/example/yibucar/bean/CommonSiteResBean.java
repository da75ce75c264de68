/*
 * Response carrying the list of CommonSite records under the JSON key List.
 */
package com.example.yibucar.bean;

import java.util.List;

public class CommonSiteResBean extends ResponseBean {
	private List<CommonSite> List;

	public List<CommonSite> getList() {
		return List;
	}

	public void setList(List<CommonSite> list) {
		List = list;
	}
	
}
