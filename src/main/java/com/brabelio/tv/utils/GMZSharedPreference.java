/*
 * Stores and reads app state as key-value entries: login token, user name, user key, id, avatar
 * url, nickname, JSON cached under caller-chosen keys, an '@'-joined search history and several
 * boolean first-visit flags. Most setters commit synchronously, then read the value back and
 * return whether it equals the argument. Some methods reuse a SharedPreferences cached in a static
 * field on first use, while others fetch it on every call. Both routes open the same file name in
 * the same process, so a value written through one is visible through the other.
 */
package com.brabelio.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the single preference file "GMZ", opened with MODE_PRIVATE.
 */
public class GMZSharedPreference {

	/**
	 * Every method opens this name, so changing it would leave all previously stored values
	 * unreachable.
	 */
	private static String SHAREDKEY = "GMZ";
	/**
	 * Filled from the first Context passed to putBoolean, getBoolean or one of the first-visit
	 * getters, and kept for the life of the process.
	 */
	private static SharedPreferences mSharedPreferences;

	/**
	 * Writes a boolean under any caller-supplied tag; commit() blocks until the write finishes.
	 */
	public static void putBoolean(Context context, String tag, boolean value) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		mSharedPreferences.edit().putBoolean(tag, value).commit();
	}

	public static boolean getBoolean(Context context, String tag, boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getBoolean(tag, defValue);
	}

	/**
	 * 设置tooken值
	 */
	public static boolean setTooken(String tooken, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("tooken", tooken);
		editor.commit();
		// Read-back check: a null token makes putString drop the entry, so getTooken then returns
		// "" and "".equals(null) gives false.
		if (getTooken(context).equals(tooken)) {
			return true;
		}
		return false;
	}

	/**
	 * 获得tooken值
	 */
	public static String getTooken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		// A missing token reads as "", so callers cannot tell an empty token from no token.
		String tooken = sp.getString("tooken", "");
		return tooken;
	}

	/**
	 * 设置userName值
	 */
	public static boolean setUserName(String userName, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userName", userName);
		editor.commit();
		// Same read-back pattern as setTooken, comparing the stored user name with the argument.
		if (getUserName(context).equals(userName)) {
			return true;
		}
		return false;
	}

	/**
	 * 获得userName值
	 */
	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		String userName = sp.getString("userName", "");
		return userName;
	}
	/**
	 * 获得用户昵称
	 */
	public static String getNickName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		// The nickname lives under the key "name". setNickName writes that same key but returns
		// nothing, unlike the read-back setters.
		String nickname = sp.getString("name", "");
		return nickname;
	}
	/**
	 * 设置用户昵称
	 */
	public static void setNickName(Context context,String name) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("name", name);
		editor.commit();
	}
	/**
	 * 设置userkey值
	 */
	public static boolean setUserKey(String userKey, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userkey", userKey);
		editor.commit();
		if (getUserKey(context).equals(userKey)) {
			return true;
		}
		return false;
	}

	/**
	 * 获得userkey值
	 */
	public static String getUserKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		// The default is "x" rather than "", so a missing user key still yields a non-empty string
		// to callers that test for emptiness.
		String userKey = sp.getString("userkey", "x");
		return userKey;
	}

	/**
	 * 设置url值
	 */
	public static boolean setUrl(String url, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Stored under "userurl", the key that getUrl reads and clearShared removes.
		editor.putString("userurl", url);
		editor.commit();
		if (getUrl(context).equals(url)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 设置Id值
	 */
	public static boolean setId(String id, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("id", id);
		editor.commit();
		// Returns true when getId reads back exactly the id just committed; a missing entry reads
		// as "".
		if (getId(context).equals(id)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获得Id值
	 */
	public static String getId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		String id = sp.getString("id", "");
		return id;
	}

	/**
	 * 获得url值
	 */
	public static String getUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		String url = sp.getString("userurl", "");
		return url;
	}
	
	/**
	 * 保存json数据
	 */
	public static boolean setJson(String json,Context context,String key) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		// key+"" turns a null key into the literal string "null", so setJson and getJson with a
		// null key share that one entry.
		editor.putString(key+"",json);
		editor.commit();
		// Example: setJson("{}", ctx, "home") commits "{}" under "home", and getJson reads "{}"
		// back, so the call returns true.
		if(getJson(context, key).equals(json)){
			return true;
		}		
		return false;
	}
	
	/**
	 * 获取json数据
	 */
	public static String getJson(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		String json = sp.getString(key+"", "");
		return json;
	}
	
	
	
	// 判断用户信息是否改变
	public static boolean setChange(boolean ischange, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isChange", ischange);
		editor.commit();
		// Compares booleans directly. Example: setChange(true) commits true, getChange reads true,
		// and the method returns true.
		if (getChange(context) == ischange) {
			return true;
		}
		return false;
	}
	
	public static boolean getChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		// Defaults to false when the flag was never written.
		boolean ischange=sp.getBoolean("isChange", false);
		return ischange;
	}
	
	
	
	/**
	 * 获取游戏页面的第一次显示 判断游戏页面的第一次加载
	 */
	public static boolean getFirstGame(Context context,
			boolean defValue) {
		// Uses the cached instance; defValue is returned only until setFirstGame has stored the
		// "game" flag.
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getBoolean("game", defValue);
	}
	
	/**
	 * 绑定游戏页面的第一次显示
	 */
	public static boolean setFirstGame(Context context,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("game", defValue);
		editor.commit();
		// The getter receives defValue as its default, so this comparison is true both when the
		// entry reads back as written and when the entry is missing.
		if (getFirstGame(context, defValue) == defValue) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取发现页面的第一次显示 判断发现页面的第一次加载
	 */
	public static boolean getFirstFind(Context context,
			boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		// Reads the "find" flag through the cached instance, which setFirstFind writes.
		return mSharedPreferences.getBoolean("find", defValue);
	}
	
	/**
	 * 绑定发现页面的第一次显示
	 */
	public static boolean setFirstFind(Context context,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("find", defValue);
		editor.commit();
		if (getFirstFind(context, defValue) == defValue) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取'我的'页面的第一次显示 判断'我的'页面的第一次加载
	 */
	public static boolean getFirstMine(Context context,
			boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		// Reads the "mine" flag through the cached instance, which setFirstMine writes.
		return mSharedPreferences.getBoolean("mine", defValue);
	}
	
	/**
	 * 绑定'我的'页面的第一次显示
	 */
	public static boolean setFirstMine(Context context,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("mine", defValue);
		editor.commit();
		if (getFirstMine(context, defValue) == defValue) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取动态详情页面的第一次显示 判断动态详情页面的第一次加载
	 */
	public static boolean getFirstDetail(Context context,
			boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		// Reads the "detail" flag through the cached instance, which setFirstDetail writes.
		return mSharedPreferences.getBoolean("detail", defValue);
	}
	
	/**
	 * 绑定动态详情页面的第一次显示
	 */
	public static boolean setFirstDetail(Context context,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("detail", defValue);
		editor.commit();
		if (getFirstDetail(context, defValue) == defValue) {
			return true;
		}
		return false;
	}
	
	/**
	 * Overwrites "RegistId" without a read-back check; clearShared leaves this entry in place.
	 */
	public static void setRegistId(String id, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("RegistId", id);
		editor.commit();
	}
	
	// 获得RegistId
	public static String getRegistId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		String id = sp.getString("RegistId", "");
		return id;
	}
	
	// 获取想要进入到游戏页面
	public static boolean getRegistToGame(Context context, boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		// Reads the "regist" flag through the cached instance; setRegistToGame below writes it.
		return mSharedPreferences.getBoolean("regist", defValue);
	}

	// 是否想要进入到游戏页面
	public static boolean setRegistToGame(Context context,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("regist", defValue);
		editor.commit();
		if (getRegistToGame(context, defValue) == defValue) {
			return true;
		}
		return false;
	}
	
	public static void clearShared(Context context){
		// Only the token, url, userName and userkey entries are removed. Nickname, id, RegistId,
		// search history and all boolean flags survive. After this call getUserKey returns "x".
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("tooken");
		editor.remove("userurl");
		editor.remove("userName");
		editor.remove("userkey");
		editor.commit();
	}
	
	/**
	 * 设置版本号
	 */
	public static void setPageVersion(String versionCode, Context context){
		// Stores the string under "pagerversion"; getPageVersion returns "" until this has been
		// called.
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pagerversion", versionCode);
		editor.commit();
	}
	
	/**
	 * 获取版本号
	 */
	public static String getPageVersion(Context context){
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		String id = sp.getString("pagerversion", "");
		return id;
	}
	
	
	/**
	 * 设置Tv界面的第一次进入
	 */
	public static boolean setFirstMaiYaTv(Context context,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("tv", defValue);
		editor.commit();
		// Same read-back pattern as the other flags, applied to the "tv" entry.
		if (getFirstMaiYaTv(context, defValue) == defValue) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取Tv界面的第一次进入
	 */
	public static boolean getFirstMaiYaTv(Context context,
			boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getBoolean("tv", defValue);
	}
	
	/**
	 * 保存搜索记录，新记录在前，以"@"分隔；传入空字符串时清空记录
	 */
	public static void setSearchHistory(Context context, String newHistory) {
		// newHistory must be non-null because equals is called on it. Duplicates are not removed
		// and there is no length limit. Example: history "a" plus "b" becomes "b@a", and adding
		// "a" again gives "a@b@a".
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String history = sp.getString("history", "");
		// An empty argument is the clear signal: it replaces the whole history with "".
		if (newHistory.equals("")) {
			editor.putString("history", "");
			editor.commit();
		} else {
			// The first entry is stored alone, so the joined string never starts or ends with "@".
			if (history.equals("")) {
				editor.putString("history", newHistory);
				editor.commit();
			} else {
				editor.putString("history", newHistory + "@" + history);
				editor.commit();
			}
		}
	}

	/**
	 * 获取历史搜索记录
	 */
	public static String getSearchHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		// Returns the raw '@'-joined string, newest entry first; splitting it is left to the
		// caller.
		String history = sp.getString("history", "");
		return history;
	}
	
	/**
	 * 设置弹出全景播放，美女帅哥选择的按钮是否弹出
	 */
	public static void setIsOpen(boolean sign, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Written under "open"; getIsOpen reads it back with a default of false.
		editor.putBoolean("open", sign);
		editor.commit();
	}
	
	/**
	 * 得到弹出框是不是弹出（美女、男神选择）
	 */
	public static boolean getIsOpen(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREDKEY, Context.MODE_PRIVATE);
		boolean sign = sp.getBoolean("open", false);
		return sign;
	}
	
	
}
