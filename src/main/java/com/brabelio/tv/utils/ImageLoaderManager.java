package com.brabelio.tv.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageLoader的初始化与获取
 */
public class ImageLoaderManager {

	/** Default configuration; images are kept in the memory cache and the disk cache (cache dir). */
	public static void initImageLoaderConfiguration(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	public static ImageLoader getInstance() {
		return ImageLoader.getInstance();
	}
}
