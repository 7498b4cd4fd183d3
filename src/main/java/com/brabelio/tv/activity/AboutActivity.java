/*
 * Shows the About screen: it inflates its layout into BaseActivity's frame, sets the title and
 * displays the installed package's version name with a "V " prefix, e.g. "V 1.2".
 */
package com.brabelio.tv.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.tv.R;

/**
 * 关于页面 *
 */

public class AboutActivity extends BaseActivity {
	@Override
	public void addView(FrameLayout base_frame) {
		View view = inflater.inflate(R.layout.activity_about, null);
		base_frame.addView(view);
		initView(view);
		title_bar_title.setText("\u5173\u4e8e\u6211\u4eec");
	}

	private TextView version_info;

	private void initView(View view) {
		version_info = (TextView) view.findViewById(R.id.tv_version_info);
		PackageManager manager = getPackageManager();
		// If the lookup throws, the exception is only printed and the text view keeps its layout
		// value.
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version_info.setText("V " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
