package com.brabelio.tv.utils;

import android.app.Activity;
import android.content.Context;

import com.brabelio.tv.bean.MineRoot;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关请求：登录、注册、重置/修改密码，播放记录
 */
public class MemberController {

	/**
	 * Posts mobile, password, code and cookieid to url. On success, method "login" or "regist"
	 * stores the token and the phone and closes the screens in Constant.list; "forget" and
	 * "update" tell the user and close context.
	 */
	public static void login(final Activity context, String url, final String phone, String password, String code,
			String cookieid, final String method) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("password", password);
		map.put("code", code);
		map.put("cookieid", cookieid);
		HttpFinal http = new HttpFinal(context, url);
		http.doPost(map, new HttpBase.OnFinishListener() {
			@Override
			public void onSucess(String jsonStr) {
				MineRoot root = new Gson().fromJson(jsonStr, MineRoot.class);
				if (!root.getSuccess().equals("1")) {
					OtherTools.checkError(context, root.getErrorCode());
				} else if (method.equals(Constant.LOGIN) || method.equals(Constant.REGIST)) {
					GMZSharedPreference.setTooken(root.getResult().get(0).getCredential(), context);
					GMZSharedPreference.setUserName(phone, context);
					for (Activity activity : Constant.list) {
						activity.finish();
					}
					Constant.list.clear();
				} else {
					OtherTools.ShowToast(context, "密码修改成功");
					context.finish();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
			}
		});
	}

	/** Records a play of video_key in the user's history (needs the login token). */
	public static void playHistory(Context context, String video_key) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("video_key", video_key);
		new HttpFinal(context, "mytv/history/add").doPost(map, null);
	}
}
