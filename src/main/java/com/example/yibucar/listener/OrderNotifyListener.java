/*
 * Callbacks for an order's lifecycle events, each carrying the affected order's integer ID.
 */
package com.example.yibucar.listener;

public interface OrderNotifyListener {
	public void orderReceive(int orderId);
	
	public void driverArrived(int orderId);
	
	public void orderStart(int orderId);
	
	public void orderOver(int orderId);
	
	public void orderCancel(int orderId);
}
