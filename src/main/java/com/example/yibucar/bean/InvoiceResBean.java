/*
 * Response carrying a list of InvoiceHistory records under the JSON key List.
 */
package com.example.yibucar.bean;

import java.util.List;

public class InvoiceResBean extends ResponseBean {
	private List<InvoiceHistory> List;

	public List<InvoiceHistory> getList() {
		return List;
	}

	public void setList(List<InvoiceHistory> list) {
		List = list;
	}
	
}
