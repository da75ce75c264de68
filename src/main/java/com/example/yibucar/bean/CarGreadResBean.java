/*
 * Response carrying a list of CarGread entries under the JSON key List.
 */
package com.example.yibucar.bean;

import java.util.List;

public class CarGreadResBean extends ResponseBean {
	private List<CarGread> List;

	public List<CarGread> getList() {
		return List;
	}

	public void setList(List<CarGread> list) {
		List = list;
	}

	
}
