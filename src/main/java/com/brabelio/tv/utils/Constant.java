/*
 * Holds shared string constants: request type tags, a default image URL, a player type name and
 * server endpoints, plus one process-wide Activity list.
 */
package com.brabelio.tv.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 */

public class Constant {
	public static final String REGIST = "regist";
	public static final String LOGIN = "login";
	public static final String FORGET = "forget";
	public static final String PHOTO_IMAGE = "http://static.vrtv.example/default.png";
	public static final String UPDATE = "update";

	public static final String VR_PLAY = "vr_play";
	public static final String VR_TYPE = "VIDEO_TYPE_PANORAMA";

	/**
	 * Not final, so code anywhere can reassign the base host at runtime.
	 */
	public static String HOST = "http://tvapi.vrtv.example/";
	
	public static final String CHECK_ERROR = "http://l1.vrtv.example/v1?r=0.1314360421077343";

	/**
	 * Static and mutable, shared by every caller in the process.
	 */
	public static List<Activity> list = new ArrayList<Activity>();

}
