/*
 * One invoice log record, used as the element type of InvoiceResBean's list. It holds amount
 * fields, dates, audit fields, invoice and serial numbers, and a name and phone. Most fields are
 * strings taken as they arrive; only Money is a double, and State and Send are ints.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

public class InvoiceHistory implements Serializable{
	/**
	 * The log ID is a String here, unlike the int IDs in most other beans, so compare it with
	 * equals rather than ==.
	 */
	private String InvoiceLogID ;
	private double Money ;
	private String Remark ;
	private String CreateDate ;
	/**
	 * State defaults to 0 when its key is missing, so 0 cannot be told apart from an absent value.
	 */
	private int State ;
	private String Auditresult ;
	private String AuditTime ;
	private String ReplyTxt ;
	private String InvoiceInfo ;
	private String InvoiceNumber ;
	private String SerialNumber ;
	private String InvoiceType;
	/**
	 * This name starts with a lower-case letter; with Gson's default naming the key must be
	 * expressageNumber exactly.
	 */
	private String expressageNumber;
	/**
	 * CanMoney is text while Money is a double, so comparing the two needs parsing first.
	 */
	private String CanMoney;
	private String VipName;
	private String VipPhone;
	private int Send;
	/**
	 * OrderCode is kept as text, so leading zeros or letters survive unchanged.
	 */
	private String OrderCode;
	
	public String getInvoiceLogID() {
		return InvoiceLogID;
	}
	public void setInvoiceLogID(String invoiceLogID) {
		InvoiceLogID = invoiceLogID;
	}
	public double getMoney() {
		return Money;
	}
	public void setMoney(double money) {
		Money = money;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getAuditresult() {
		return Auditresult;
	}
	public void setAuditresult(String auditresult) {
		Auditresult = auditresult;
	}
	public String getAuditTime() {
		return AuditTime;
	}
	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
	}
	public String getReplyTxt() {
		return ReplyTxt;
	}
	public void setReplyTxt(String replyTxt) {
		ReplyTxt = replyTxt;
	}
	public String getInvoiceInfo() {
		return InvoiceInfo;
	}
	public void setInvoiceInfo(String invoiceInfo) {
		InvoiceInfo = invoiceInfo;
	}
	public String getInvoiceNumber() {
		return InvoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		InvoiceNumber = invoiceNumber;
	}
	public String getCanMoney() {
		return CanMoney;
	}
	public void setCanMoney(String canMoney) {
		CanMoney = canMoney;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getInvoiceType() {
		return InvoiceType;
	}
	public void setInvoiceType(String invoiceType) {
		InvoiceType = invoiceType;
	}
	public String getExpressageNumber() {
		return expressageNumber;
	}
	public void setExpressageNumber(String expressageNumber) {
		this.expressageNumber = expressageNumber;
	}
	public int getSend() {
		return Send;
	}
	public void setSend(int send) {
		Send = send;
	}
	public String getVipName() {
		return VipName;
	}
	public void setVipName(String vipName) {
		VipName = vipName;
	}
	public String getVipPhone() {
		return VipPhone;
	}
	public void setVipPhone(String vipPhone) {
		VipPhone = vipPhone;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	
	
}
