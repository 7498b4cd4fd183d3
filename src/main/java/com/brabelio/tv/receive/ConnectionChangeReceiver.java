/*
 * Reacts to connectivity broadcasts by checking whether the Wi-Fi and mobile networks are each
 * connected. When only mobile data is up, it does four things. It pauses the first HTML video in
 * the WebView, sets the play/pause toggle to checked, and shows a continue-or-stop dialog through
 * OtherTools with the handler. Two seconds later it pauses the UVMediaPlayer. With neither network
 * connected it only shows a toast; whenever Wi-Fi is connected nothing happens.
 */
package com.brabelio.tv.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.brabelio.tv.utils.OtherTools;
import com.utovr.player.UVMediaPlayer;

/**
 * 网络连接监听广播
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	WebView videowebview;
	Handler handler;
	UVMediaPlayer mediaplayer;
	ToggleButton playpauseBtn;
	boolean connect=true;

	public ConnectionChangeReceiver(WebView videowebview, Handler handler, UVMediaPlayer mediaplayer, 
			ToggleButton playpauseBtn) {
		super();
		if (videowebview!=null) {
		this.videowebview = videowebview;	
		}
		this.handler = handler;
		this.mediaplayer=mediaplayer;
		this.playpauseBtn=playpauseBtn;
	}

	
	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 设备可能没有移动网络或WiFi模块，此时对应的NetworkInfo为null
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		// Example: Wi-Fi off with mobile data on takes this branch, while Wi-Fi and mobile both on
		// match neither branch, so playback continues untouched.
		if (mobConnected && !wifiConnected) {
			// 切换到移动网络时暂停网页中的视频
			if (videowebview!=null) {
				String js = "var aA = document.getElementsByTagName('video');";
				js += "var b = aA[0];";
				js += "b.pause();";
				videowebview.loadUrl("javascript:" + js);
			}
			if (playpauseBtn!=null) {
				playpauseBtn.setChecked(true);
			}
			OtherTools.showDialog(context, "提示", "无线网络中断，是否继续浏览!", handler,
					"继续浏览", "暂不浏览");
			
			// isInited() is checked when the runnable runs, not now, so a player that finishes
			// initialising within the 2000 ms window is still paused.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(mediaplayer != null && mediaplayer.isInited()){
						mediaplayer.pause();
				      Log.e("mediaplayer", "非空");
				}else{
					Log.e("mediaplayer", "空");}
				}
			}, 2000);
			
		} else if (!mobConnected && !wifiConnected) {

			OtherTools.ShowToast(context, "无网络连接！");
		
		}
	}

	
	
}
