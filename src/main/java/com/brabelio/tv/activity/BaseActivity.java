/*
 * Abstract base screen for the activities. onCreate sets activity_base as the content, looks up
 * the shared title-bar views into fields, styles the system bars and then calls the subclass's
 * addView with the base_frame container. Because addView runs inside onCreate after those fields
 * are filled, subclasses can use inflater, context and the title views there. The class listens
 * for clicks on the back arrow and finishes the activity; subclasses that override onClick either
 * call super.onClick or handle backBtn themselves.
 */
package com.brabelio.tv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.tv.R;

/**
 * Activity基类
 * 所有Activity都继承自该类即可获得子标题栏、颜色沉浸效果等功能
 */

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * addView方法 获取到baseframe，让子类添加自己想要的view到baseframe上
	 * 
	 * @param base_frame
	 */
	public abstract void addView(FrameLayout base_frame);

	/** 返回箭头 */
	protected View back;

	/** 标题布局 */
	public View title;

	/** 标题布局 */
	private View title_head;

	/** 标题栏 */
	public View titlebar;

	/** 标题显示信息 */
	public TextView title_bar_title;

	/** 标题查询框 */
	public View title_search;

	/** 标题查询框编辑框 */
	public EditText title_bar_search;

	/** 标题查询框的x */
	public View title_search_delete;

	/** 标题查询框的text */
	public TextView title_right_text;

	/** 查询历史删除按钮 */
	public View history_delete;

	/** 上下文 */
	public Activity context;

	/** 加载布局 */
	public LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before inflater and initview, which both depend on it.
		context = BaseActivity.this;
		inflater = LayoutInflater.from(context);
		setContentView(R.layout.activity_base);
		initview();
	}

	private void initview() {
		title = findViewById(R.id.title);
		back = title.findViewById(R.id.backBtn);
		back.setOnClickListener(this);
		title_head = title.findViewById(R.id.title_head);
		title_bar_title = (TextView) title.findViewById(R.id.title_title);
		titlebar = title.findViewById(R.id.title_bar);
		title_search = title.findViewById(R.id.title_search);
		title_bar_search = (EditText) title.findViewById(R.id.title_bar_search);
		title_search_delete = title.findViewById(R.id.title_search_delete);
		title_right_text = (TextView) title.findViewById(R.id.title_search_text);
		history_delete = title.findViewById(R.id.history_delete);
		FrameLayout base_frame = (FrameLayout) findViewById(R.id.base_frame);
		// initScreen reads title_head, so it must run after the lookups above. It runs before
		// addView, so the bar styling is settled before the subclass's content is added.
		initScreen();
		addView(base_frame);
	}

	@SuppressLint("NewApi")
	private void initScreen() {
		Window window = getWindow();
		// 透明 Android 4.4 state bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 透明
		// Android 5.0 state bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On 5.0 and later the translucent flags set above are cleared; the layout extends
			// behind the bars and draws its own bar backgrounds instead.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			int systemLayoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			window.getDecorView().setSystemUiVisibility(systemLayoutFlags);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// ARGB value: black with alpha 0x1E, about 12% opaque.
			window.setStatusBarColor(0x1E000000);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// Below 4.4 the status bar is not made translucent, so title_head is hidden.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			title_head.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here; subclasses add their own ids.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}
	}
}
