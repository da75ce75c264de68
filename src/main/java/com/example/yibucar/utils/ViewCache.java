/*
 * Holds one row's base view and its photo ImageView. getFriendListPic returns user_photo, which
 * callers assign directly.
 */
package com.example.yibucar.utils;

import android.view.View;
import android.widget.ImageView;

public class ViewCache {
    private View baseView;
    public ImageView user_photo;
    
    public ViewCache(View baseView) {
    	this.baseView = baseView;
    }      
       
    public ImageView getFriendListPic(){
    	
    	return user_photo;
    }       
}
