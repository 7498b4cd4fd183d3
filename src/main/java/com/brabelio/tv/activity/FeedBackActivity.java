/*
 * Runs the feedback form: a text box with a live character counter, and a submit action in the
 * title bar's right text. Submitting trims the text and rejects empty input with a toast.
 * Otherwise it posts the text under key info to mytv/set/feedback and parses the JSON reply into
 * FeedBackRoot. A success of "1" clears the box and restores its hint; other replies go to
 * OtherTools.checkError. The back arrow is handled here, hiding the soft keyboard before
 * finishing, instead of through BaseActivity's onClick.
 */
package com.brabelio.tv.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.bean.FeedBackRoot;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.OtherTools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 * *
 */

public class FeedBackActivity extends BaseActivity {
	/**
	 * Kept for the life of the screen; each submit overwrites the same info key.
	 */
	Map map = new HashMap<String, String>();
	EditText advice_edit;
	private String hint;
	private String feedback_content;

	@Override
	public void addView(FrameLayout base_frame) {
		View view = inflater.inflate(R.layout.activity_feedback, null);
		base_frame.addView(view);
		initView(view);
		title_bar_title.setText("\u610f\u89c1\u53cd\u9988");
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("\u63d0\u4ea4");
		title_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title_right_text.setTextColor(Color.parseColor("#ffffff"));
		title_right_text.setOnClickListener(this);
	}

	private void initView(View view) {
		final TextView count_content = (TextView) view.findViewById(R.id.count_content);
		advice_edit = (EditText) view.findViewById(R.id.advice_edit);
		// Saved at setup so it can be put back after a successful submit clears the box.
		hint = advice_edit.getHint().toString();
		advice_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = advice_edit.getText().toString();
				// Shows the untrimmed length, e.g. "37/200"; the 200 is fixed text and nothing
				// here limits input.
				count_content.setText(content.length() + "/" + 200);

			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.title_search_text:
			// Whitespace-only input trims to "" and is rejected with the toast.
			feedback_content = advice_edit.getText().toString().trim();
			if (advice_edit.getText().equals("string") || feedback_content.equals("")) {
				OtherTools.ShowToast(FeedBackActivity.this, "请填写内容");
			} else {
				netUpdateAdvice();
			}
			break;
		default:
			break;
		}
	}

	private void netUpdateAdvice() {
		String url = "mytv/set/feedback";
		HttpFinal http = new HttpFinal(context, url);
		// The trimmed text is sent, so leading and trailing spaces are dropped.
		map.put("info", feedback_content);
		http.doPost(map, new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				Log.e("feedback", "onSuccess啊" + t);
				FeedBackRoot root = new Gson().fromJson(t, FeedBackRoot.class);
				if (root.getSuccess().equals("1")) {
					OtherTools.ShowToast(FeedBackActivity.this, "提交成功，感谢您的支持");
					advice_edit.setText("");
					advice_edit.setHint(hint);
				} else {
					OtherTools.checkError(context, root.getErrorCode());
				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				// Network failures are only logged; the user sees no message and the text stays in
				// the box.
				Log.e("feedback", "onFailure啊" + errMsg);
			}
		});
	}
}
