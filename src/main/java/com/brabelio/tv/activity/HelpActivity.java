/*
 * Shows the help screen with two image buttons: one opens SearchCdnSchoolActivity, and the other
 * opens FeedBackActivity when a token is stored, or LoginActivity when the token is empty.
 */
package com.brabelio.tv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabelio.tv.R;
import com.brabelio.tv.utils.GMZSharedPreference;

/**
 * 使用帮助页面 *
 */

public class HelpActivity extends BaseActivity {
	@Override
	public void addView(FrameLayout base_frame) {
		View view = inflater.inflate(R.layout.activity_help, null);
		base_frame.addView(view);
		initView(view);
		title_bar_title.setText("\u4f7f\u7528\u5e2e\u52a9");
	}

	private void initView(View view) {
		ImageView qa_school = (ImageView) view.findViewById(R.id.qa_school);
		qa_school.setOnClickListener(this);
		ImageView qa_advice = (ImageView) view.findViewById(R.id.qa_advice);
		qa_advice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qa_school:
			Intent intent = new Intent(context, SearchCdnSchoolActivity.class);
			startActivity(intent);
			break;
		case R.id.qa_advice:
			// A zero-length stored token counts as logged out, so feedback first routes through
			// login.
			if (GMZSharedPreference.getTooken(context).length() > 0) {
				Intent intent1 = new Intent(context, FeedBackActivity.class);
				startActivity(intent1);
			} else {
				Intent intent1 = new Intent(context, LoginActivity.class);
				startActivity(intent1);
			}
			break;
		}
		// Keeps BaseActivity's back-arrow handling for clicks not matched above.
		super.onClick(v);
	}
}
