/*
 * Single parameterless callback, used when some order's state changes.
 */
package com.example.yibucar.listener;

public interface OrderStateListener {
	public void onOrderStateChanged();
}
