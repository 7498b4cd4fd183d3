/*
 * Runs the password change screen. It shows the stored user name, requests a verification code for
 * it, and submits the name, new password, code and the cookie id returned with the code to
 * MemberController.login, using the modify path and Constant.UPDATE. handler receives the outcome
 * of the code request. Message 1 starts a 60-second countdown that disables the code button,
 * stores msg.obj as cookieid and sets the shared RegistActivity.code_sent flag; 2 shows an error
 * code and 3 a network hint. The submit button changes its look at six characters, but its clicks
 * are handled either way.
 */
package com.brabelio.tv.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.ErrorCodeUtils;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.MemberController;
import com.brabelio.tv.utils.OtherTools;

/**
 * 修改密码页面 * *
 */

public class ChangePwActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private Button finish_bt;
	private Button code_bt;
	private CheckBox password_see;
	private EditText password_number;
	private EditText code_edit;
	TextView phone_tv;
	/**
	 * Stays empty until handler receives message 1; it is sent unchanged otherwise.
	 */
	String cookieid="";
	private MyCount mc;

	@Override
	public void addView(FrameLayout base_frame) {
		View view = inflater.inflate(R.layout.activity_changepw, null);
		base_frame.addView(view);
		title_bar_title.setText("\u4fee\u6539\u5bc6\u7801");
		initView(view);
	}

	private void initView(View view) {
		// Resets the static flag shared with RegistActivity each time this screen is built.
		RegistActivity.code_sent = false;
		finish_bt = (Button) view.findViewById(R.id.finish_bt);
		code_bt = (Button) view.findViewById(R.id.code_bt);
		finish_bt.setOnClickListener(this);
		code_bt.setOnClickListener(this);
		phone_tv = (TextView) view.findViewById(R.id.text);
		// The stored user name is used as the phone number for both the code request and the
		// submit.
		phone_tv.setText(GMZSharedPreference.getUserName(context));
		code_edit = (EditText) view.findViewById(R.id.verify);
		password_see = (CheckBox) view.findViewById(R.id.password_see);
		password_see.setOnCheckedChangeListener(this);
		password_number = (EditText) view.findViewById(R.id.password);
		password_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Allows only the characters of register_name_digits. getInputType is overridden so the
		// field stays a password variation.
		password_number.setKeyListener(new DigitsKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

			@Override
			protected char[] getAcceptedChars() {
				return getString(R.string.register_name_digits).toCharArray();
			}
		});
		password_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// count is the number of characters just inserted, not the total length.
				// afterTextChanged recomputes from the full trimmed text and runs later, so its
				// result is the one shown.
				if (count >= 6) {
					finish_bt.setBackgroundResource(R.drawable.login_bt_true);
				} else {
					finish_bt.setBackgroundResource(R.drawable.login_bt_false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// e.g. "abc12 " trims to 5 characters, giving the disabled look.
				if (s.toString().trim().length() >= 6) {
					finish_bt.setBackgroundResource(R.drawable.login_bt_true);
				} else {
					finish_bt.setBackgroundResource(R.drawable.login_bt_false);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_bt:
			// handler receives the result as message 1, 2 or 3.
			OtherTools.getVerfityData(phone_tv.getText().toString(), context, handler);
			break;
		case R.id.finish_bt:
			String url = "mytv/user/password/modify";
			MemberController.login(context, url, phone_tv.getText().toString(), password_number.getText().toString(), code_edit
					.getText().toString().trim(), cookieid, Constant.UPDATE);
			break;
		default:
			break;
		}
		// Called after the local cases so the back arrow still finishes the screen.
		super.onClick(v);
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 60000 ms with a tick every 1000 ms: about 60 ticks before onFinish re-enables
				// the button.
				mc = new MyCount(60000, 1000);
				mc.start();
				code_bt.setClickable(false);
				// The server's id for this code request, needed by the later submit.
				cookieid = (String) msg.obj;
				OtherTools.ShowToast(context, "验证码已发送");
				RegistActivity.code_sent=true;
				break;
			case 2:
				String errorCodeString = (String) msg.obj;
				ErrorCodeUtils.showToast(context, errorCodeString);
				break;
			case 3:
				OtherTools.ShowToast(context, "请检查网络");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.password_see:
			if (isChecked) {
				password_number.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				password_number.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so that its callbacks don't touch views after the screen is destroyed.
		if (mc != null)
			mc.cancel();
		super.onDestroy();
	}

	/**
	 * Countdown that shows the remaining seconds on code_bt and restores the button when it ends.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clears the text and restores the get-code background and clickability.
			code_bt.setText("");
			code_bt.setBackgroundResource(R.drawable.regist_get_verify);
			code_bt.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			code_bt.setBackgroundResource(R.drawable.regist_get_again);
			// Integer seconds, e.g. 45500 ms left gives "重新获取(45)".
			code_bt.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}
}
