/*
 * Shows a web video page in a WebView, taking its address from the launching intent's "url" extra
 * and recording play history when a "video_key" extra is present. addView inflates the layout and
 * calls initView, which may register a connectivity receiver that posts to handler; handler then
 * plays or pauses the first video element through injected script. xWebChromeClient swaps the page
 * for the page's fullscreen view and forces landscape, and onKeyDown reads xCustomView and
 * isPortrait (kept by onConfigurationChanged) to choose what Back does. xWebViewClient sends
 * non-http links to other apps and offers a download when a finished page's path ends in ".apk",
 * with downloadHandler acting on the dialog result.
 */
package com.brabelio.tv.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brabelio.tv.R;
import com.brabelio.tv.receive.ConnectionChangeReceiver;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.MemberController;
import com.brabelio.tv.utils.OtherTools;

public class TVPlayActivity extends BaseActivity implements View.OnClickListener{
	WebView webview;
	String url;
	
	String downloadUrl;
	private FrameLayout videoview;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private FrameLayout web_frame;
	private xWebChromeClient chromeClient = new xWebChromeClient();
	
	/**
	 * 接收网络状态变化的广播
	 */
	private ConnectionChangeReceiver myReceiver;

	@Override
	public void addView(FrameLayout frameLayout) {
		// Without extras url stays null and is handed unchanged to loadUrl in initData.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().get("url") != null) {
				// 麦芽视频url
				url = (String) getIntent().getExtras().get("url");
				Log.e("麦芽url", url);
			}
		}
		// Play history is recorded only when a key was passed.
		if (getIntent().getExtras() != null && getIntent().getExtras().get("video_key") != null) {
			String video_key = (String) getIntent().getExtras().get("video_key");
			MemberController.playHistory(this, video_key);
		}
		title_bar_title.setText("麦芽视频");
		// Inflated with no parent, then attached to the frame that BaseActivity passes into
		// addView.
		View view = inflater.inflate(R.layout.activity_tvplay, null);
		frameLayout.addView(view);
		initView(view);
	}

	private void initView(View view) {
		videoview = (FrameLayout) view.findViewById(R.id.video);
		web_frame = (FrameLayout) view.findViewById(R.id.web_frame);
		webview = (WebView) view.findViewById(R.id.webview_maiyatv);
		
		// The receiver is registered only when getIsOpen returns false; otherwise myReceiver stays
		// null, which onDestroy checks before unregistering.
		if (!GMZSharedPreference.getIsOpen(context)) {
			// 注册网络状态变化的广播
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			// The receiver is given webview and handler, so handler's what 0 and 1 resume or pause
			// the video.
			myReceiver = new ConnectionChangeReceiver(webview, handler, null,null);
			registerReceiver(myReceiver, filter);
		}
		
		initData();
	}

	private void initData(){
		WebSettings websettings = webview.getSettings();
        //Sets whether the DOM storage API is enabled. The default value is false.
    	websettings.setDomStorageEnabled(true);
    	websettings.setJavaScriptEnabled(true);
        // 不使用缓存，只从网络加载
    	websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 插件打开
    	websettings.setPluginState(WebSettings.PluginState.ON);
        // 设置是否允许去访问文件 false时,阻止加载项目下的网页如assets/index.html
    	websettings.setAllowFileAccess(true);
        //设置自适应屏幕
    	websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置自适应屏幕，两者合用
    	websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);// 整个页面自适应显示
    	// 用户可以输入密码、缓存密码，并保存到应用程序…
    	websettings.setSavePassword(true);
        websettings.setSaveFormData(true);// 保存表单数据
        websettings.setGeolocationEnabled(true);
    	websettings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());// 设置定位的数据库路径
    	// The field instance is used so that onKeyDown calls onHideCustomView on the same client
    	// that holds the fullscreen state.
    	webview.setWebChromeClient(chromeClient);
    	webview.setWebViewClient(new xWebViewClient());
		// Page scripts reach JsObject.openImage through the global name "local_obj".
		webview.addJavascriptInterface(new JsObject(),"local_obj");// 采用js脚本实现webview和JAVA之间的交互
		webview.loadUrl(url);
        
	}
	
	@Override
	protected void onPause() {
		// The script acts only on the first video element of the page.
		String pauseScript = "var aA = document.getElementsByTagName('video');";
		pauseScript += "var b = aA[0];";
		pauseScript += "b.pause();";
		webview.loadUrl("javascript:" + pauseScript);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		String pauseScript = "var aA = document.getElementsByTagName('video');";
		pauseScript += "var b = aA[0];";
		pauseScript += "b.pause();";
		webview.loadUrl("javascript:" + pauseScript);
		
		// Needed because the receiver is registered only on one branch of initView.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		webview.destroy();
		super.onDestroy();
	}

	public class xWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		@Override
		public void onReceivedTitle(WebView view, String title) {
			setTitle(title);
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			System.out.println("progress" + newProgress);
		}
		
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setFullScreen();
			// While a custom view is already shown the new one is refused at once through its
			// callback; otherwise it is moved into videoview and remembered with its callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				web_frame.setVisibility(View.INVISIBLE);  
				videoview.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			// The page frame is made visible again even when no custom view is held.
			web_frame.setVisibility(View.VISIBLE); 
			if (xCustomView == null)
				return;
			else {
				quitFullScreen();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// The WebView is told the view is gone before it is removed, and xCustomView is
				// cleared so the next onShowCustomView is accepted.
				xCustomViewCallback.onCustomViewHidden();
					xCustomView.setVisibility(View.GONE);
			    videoview.removeView(xCustomView);
			     xCustomView = null;
				 videoview.setVisibility(View.GONE);
			}
		}

	}

	private void setFullScreen() {
		// Hide the status bar.
		title.setVisibility(View.GONE);
		// Hides the title bar as well as the status bar; quitFullScreen undoes both.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void quitFullScreen() {
		title.setVisibility(View.VISIBLE);
		// Show the status bar.
		final WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
		// Clears only the fullscreen bit and keeps the other window flags.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context.getWindow().setAttributes(attrs);
		context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	  @Override  
	    public void onConfigurationChanged(Configuration newConfig) {  
	        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");  
	          
	        super.onConfigurationChanged(newConfig);  
	          
	        // Orientations other than these two leave isPortrait unchanged.
	        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){  //横屏  
	            Log.i("啊webview", "   啊现在是横屏1");  
	            isPortrait = false;
	        }  
	        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){ //竖屏  
	            Log.i("啊webview", "   啊现在是竖屏1");  
	            isPortrait = true;
	        }  
	    }
	// 监听back键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is always consumed: in landscape without a custom view nothing happens.
			boolean retVal = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Example: in landscape fullscreen, Back hides the video view and returns to
				// portrait; in portrait it steps back in history, or pauses and closes when there
				// is none.
				if (!isPortrait && xCustomView != null) {
					chromeClient.onHideCustomView();// 横屏全屏时先退出全屏
				} else if (isPortrait) {
					if (webview.canGoBack()) {
						webview.goBack();
					} else {
						webview.onPause();// 暂停WebView在页面中解析内容，并非终止webview
						finish();
					}
					retVal = true;
				}

				break;
			default:
				retVal = super.onKeyDown(keyCode, event);
				break;
			}
			return retVal;
		}

	public class xWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = false;
			Log.e("啊xWebViewClient", "啊shouldOverrideUrlLoading: " + url);
			if (!url.split(":")[0].contains("http")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					// 没有能够打开该链接的应用时忽略
				}
				// True is returned even when no app opened the link, so the WebView never tries to
				// load that scheme.
				ret = true;// 系统已经处理了url了，即不让web再处理url
			}

			return ret;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e("啊webviewtest", "啊: " + url);
			String path = Uri.parse(url).getPath();
			if (path != null && path.endsWith(".apk")) {
				// Kept in a field because downloadHandler reads it later, after the dialog answer.
				downloadUrl= url;
				OtherTools.showDialog(context, "提示", "是否立即下载客户端", downloadHandler, "确认","取消");
			}
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// Form data is always posted again without asking.
			resend.sendToTarget();
		}
	}
	
	Handler downloadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 0 starts the download of the saved downloadUrl; any other value does nothing.
			case 0:
				OtherTools.downloadApk(downloadUrl, context, "mangguo");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public class JsObject {
		@JavascriptInterface
		public void openImage() {
			// An empty stored token opens LoginActivity with request code 0 and shows a toast;
			// this runs on the WebView's script thread, not the main thread.
			if(GMZSharedPreference.getTooken(context).length()<=0){  
				Intent intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 0);
				OtherTools.ShowToast(getApplicationContext(),
						context.getString(R.string.login_first));
			}
		}
	}
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				//网络从无到有
				String playScript = "var aA = document.getElementsByTagName('video');";
				playScript += "var b = aA[0];";
				playScript += "b.play();";
				webview.loadUrl("javascript:"+playScript);
				break;
			case 1:
				//网络从有到无
				String pauseScript = "var aA = document.getElementsByTagName('video');";
				pauseScript += "var b = aA[0];";
				pauseScript += "b.pause();";
				webview.loadUrl("javascript:"+pauseScript);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Starts true so Back follows the portrait path before any configuration change is reported.
	 */
	private Boolean isPortrait = true;
}
