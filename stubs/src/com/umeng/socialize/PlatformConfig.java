// Stand-in for the Umeng share SDK's PlatformConfig: keeps the platform keys the app registers.
// The share service itself can't be had here.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	/** Registered keys per platform: {id or key, secret}. */
	public static final Map<SHARE_MEDIA, String[]> configs = new HashMap<>();

	public static void setWeixin(String id, String secret) {
		configs.put(SHARE_MEDIA.WEIXIN, new String[] { id, secret });
	}

	public static void setSinaWeibo(String key, String secret) {
		configs.put(SHARE_MEDIA.SINA, new String[] { key, secret });
	}

	public static void setQQZone(String id, String key) {
		configs.put(SHARE_MEDIA.QZONE, new String[] { id, key });
	}
}
