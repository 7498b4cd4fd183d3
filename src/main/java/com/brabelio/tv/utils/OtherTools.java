package com.brabelio.tv.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 常用工具方法
 */
public class OtherTools {

	public static void ShowToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Two-button dialog: the first button sends handler message 0, the second message 1. */
	public static void showDialog(Context context, String title, String message, final Handler handler, String first,
			String second) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.sendEmptyMessage(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
			}
		};
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(first, listener)
				.setNegativeButton(second, listener).show();
	}

	/** Toast of the server's error code (ErrorCodeUtils). */
	public static void checkError(Context context, String errorCode) {
		ErrorCodeUtils.showToast(context, errorCode);
	}

	/** 11 digits starting with 1. */
	public static boolean isMobile(String phone) {
		return phone.matches("1\\d{10}");
	}

	/**
	 * Asks the server to send an SMS code to phone. handler gets message 1 with the cookieid, 2 with
	 * the errorCode, 3 on a network failure.
	 */
	public static void getVerfityData(String phone, Context context, final Handler handler) {
		HttpFinal http = new HttpFinal(context, "mytv/user/code?mobile=" + phone);
		http.doGet(new HttpBase.OnFinishListener() {
			@Override
			public void onSucess(String jsonStr) {
				JsonObject json = JsonParser.parseString(jsonStr).getAsJsonObject();
				if (json.get("success").getAsString().equals("1")) {
					handler.obtainMessage(1, json.get("cookieid").getAsString()).sendToTarget();
				} else {
					handler.obtainMessage(2, json.get("errorCode").getAsString()).sendToTarget();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				handler.sendEmptyMessage(3);
			}
		});
	}

	/** The comma-separated school list in assets/school.txt (line breaks dropped). */
	public static String getFromAssets(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("school.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** versionName of the installed app, "" if it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Downloads url with DownloadManager into the public Download folder as name + ".apk". */
	public static void downloadApk(String url, Context context, String name) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
