/*
 * Opens the preferences file named by Sign.FILE_NAME into static fields at startup and initialises
 * the push SDK and ImageLoader. The photo adapters call the ImageLoader set up here, so this setup
 * must run before any screen loads images.
 */
package com.example.yibucar.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：推送ID的存储，推送与图片加载器的初始化
 */
public class MyApplication extends Application {

    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;
    /** 推送的ClientID */
    public static String channel_id;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences(Sign.FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        PushManager.getInstance().initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
