/*
 * Response carrying a list of MsgList records under the JSON key List, with a fixed
 * serialVersionUID.
 */
package com.example.yibucar.bean;

import java.util.List;

public class MsgListResBean extends ResponseBean {
	private static final long serialVersionUID = 1L;
	private List<MsgList> List;

	public List<MsgList> getList() {
		return List;
	}

	public void setList(List<MsgList> list) {
		List = list;
	}
	
}
