/*
 * Plain message holder with a type string, an order ID and the content. Unlike most beans here, it
 * neither extends a base bean nor implements Serializable.
 */
package com.example.yibucar.bean;

/**
 * @Description: 消息
 */

public class TMessageBean {

	/** 消息类型 **/
	private String MsgType;
	/** 订单ID **/
	private int OrderID;
	/** 消息内容 **/
	private String MsgContent;
	
	public String getMsgType() {
		return MsgType;
	}
	public void setMsgType(String msgType) {
		MsgType = msgType;
	}
	public int getOrderID() {
		return OrderID;
	}
	public void setOrderID(int orderID) {
		OrderID = orderID;
	}
	public String getMsgContent() {
		return MsgContent;
	}
	public void setMsgContent(String msgContent) {
		MsgContent = msgContent;
	}
	
}
