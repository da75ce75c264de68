/*
 * Reports the outcome of a hosted payment: success, failure or cancellation.
 */
package com.example.yibucar.listener;

public interface TrustPayListener {
	public void paySuccess();
	
	public void payFailed();
	
	public void payCancel();
}
