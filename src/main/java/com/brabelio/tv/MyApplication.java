/*
 * Sets up the whole process when it starts: it stores the application context in a static field,
 * initialises image loading and the crash handler, and registers share platform keys with UMeng's
 * PlatformConfig.
 */
package com.brabelio.tv;

import android.app.Application;
import android.content.Context;

import com.brabelio.tv.utils.ImageLoaderManager;
import com.umeng.socialize.PlatformConfig;

/**
 * 整个程序的上下文
 */

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		mcontext = getApplicationContext();
		ImageLoaderManager.initImageLoaderConfiguration(getApplicationContext());
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");		
		PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	/**
	 * Assigned in onCreate; getMcontext returns null until then.
	 */
	private static Context mcontext;

	// 获取当前应用程序的上下文
	public static Context getMcontext() {
		return mcontext;
	}

}
