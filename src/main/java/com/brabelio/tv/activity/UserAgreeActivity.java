/*
 * Shows a fixed user agreement page in a WebView placed into the frame BaseActivity hands to
 * addView, with the title set to the agreement heading.
 */
package com.brabelio.tv.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brabelio.tv.R;

public class UserAgreeActivity extends BaseActivity {
	@Override
	public void addView(FrameLayout frameLayout) {
		View view = inflater.inflate(R.layout.activity_agree, null);
		frameLayout.addView(view);
		title_bar_title.setText("用户协议");
		WebView mWebView = (WebView) view.findViewById(R.id.agree_webview);

		WebSettings websettings = mWebView.getSettings();
		websettings.setDomStorageEnabled(true);
		websettings.setJavaScriptEnabled(true);
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		websettings.setPluginState(WebSettings.PluginState.ON);
		websettings.setAllowFileAccess(true);
		// 设置自适应屏幕
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		websettings.setLoadWithOverviewMode(true);// 整个页面自适应显示
		// 用户可以输入密码、缓存密码，并保存到应用程序…
		websettings.setSavePassword(true);
		websettings.setSaveFormData(true);// 保存表单数据
		websettings.setGeolocationEnabled(true);
		websettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");// 设置定位的数据库路径

		// url is a field initializer, so it is already set when addView runs even though it is
		// declared below.
		mWebView.loadUrl(url);
	}

	String url = "http://static.videoportal.example/userstatement/";
}
