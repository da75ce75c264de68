/*
 * Builds Universal Image Loader display options in which one placeholder drawable serves as the
 * stub, empty-URI and failure image, picked by a loading-image constant. Images are cached on disk
 * but not in memory, scaled exactly and decoded as RGB_565.
 */
package com.example.yibucar.utils;

import android.graphics.Bitmap;

import com.example.yibucar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderOptionUtil {
	/**
	 * Holds the options from the most recent call; each call replaces it with a newly built
	 * instance.
	 */
	public static DisplayImageOptions option = null;
	public static final int NORMAL_LOADING_IMAGE = 0;
	public static final int HEAD_LOADING_IMAGE = 1;
	public static final int COUPON_LOADING_IMAGE=2;

	public static DisplayImageOptions getImageDisplayOption(int roundType,
			int currentLoadingImage) {
		// Any value other than HEAD_LOADING_IMAGE or COUPON_LOADING_IMAGE, NORMAL_LOADING_IMAGE
		// included, falls back to the error drawable.
		int loadingImageType = R.drawable.image_loader_err;
		if (currentLoadingImage == HEAD_LOADING_IMAGE) {
			loadingImageType = R.drawable.image_head_load;
		} else if (currentLoadingImage == COUPON_LOADING_IMAGE) {
			loadingImageType = R.drawable.image_yhq;
		}
		option = new DisplayImageOptions.Builder()
				.showStubImage(loadingImageType)
				.showImageForEmptyUri(loadingImageType)
				.showImageOnFail(loadingImageType).cacheInMemory(false)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		return option;
	}
}
