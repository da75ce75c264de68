/*
 * One requirement entry read from a response; only its DemandName is kept, and the requirements
 * grid shows it.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

/**
 * 用车要求列表信息的接收类
 */
public class GridList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String DemandName;

	public String getDemandName() {
		return DemandName;
	}
}
