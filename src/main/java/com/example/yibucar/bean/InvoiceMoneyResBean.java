/*
 * Response with three doubles, InvoiceMoney, InvoiceLow and InvoiceExempt; each reads as 0.0 when
 * its key is missing, never as null.
 */
package com.example.yibucar.bean;

public class InvoiceMoneyResBean extends ResponseBean {
	private double InvoiceMoney;
	private double InvoiceLow;
	private double InvoiceExempt;
	
	public double getInvoiceMoney() {
		return InvoiceMoney;
	}
	public void setInvoiceMoney(double invoiceMoney) {
		InvoiceMoney = invoiceMoney;
	}
	public double getInvoiceLow() {
		return InvoiceLow;
	}
	public void setInvoiceLow(double invoiceLow) {
		InvoiceLow = invoiceLow;
	}
	public double getInvoiceExempt() {
		return InvoiceExempt;
	}
	public void setInvoiceExempt(double invoiceExempt) {
		InvoiceExempt = invoiceExempt;
	}
	
}
