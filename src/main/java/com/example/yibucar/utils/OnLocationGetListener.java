/*
 * Callback interface that passes a PositionEntity to the listener through onLocationGet or
 * onRegecodeGet.
 */
package com.example.yibucar.utils;

public interface OnLocationGetListener {
	public void onLocationGet(PositionEntity info);
	public void onRegecodeGet(PositionEntity info);  
}
