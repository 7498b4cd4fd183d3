/*
 * Runs one screen for two flows picked by the intent action: "regist" creates an account and
 * "forget" resets a password. A verification code is requested for a valid phone number, and the
 * handler gets the result back. On success the handler stores the returned cookie id and starts a
 * 60-second countdown that locks the code button. The submit button sends phone, password, code
 * and that cookie id to MemberController.login, with a path and mode constant that depend on the
 * action.
 */
package com.brabelio.tv.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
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
import com.brabelio.tv.utils.MemberController;
import com.brabelio.tv.utils.OtherTools;

public class RegistActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private EditText verify_code;
	private EditText regist_password;
	private CheckBox regist_password_see;
	private CheckBox register_check;
	private Button regist_get_verify;
	private Button regist_bt;
	private EditText phone_number;
	/**
	 * Intent action: "regist" or "forget". Read in addView before initView, which calls equals on
	 * it.
	 */
	private String action;
	private MyCount mc;
	/**
	 * Filled from the handler's success message and passed to every submit. It stays "" until a
	 * code request succeeds.
	 */
	String cookieid = "";
	/**
	 * Static, so other classes can read the number the last code was requested for.
	 */
	public static String phone_for_code = "";
	/**
	 * Static flag, reset on each initView and set to true only when the handler gets a success
	 * message.
	 */
	public static boolean code_sent = false;

	@Override
	public void addView(FrameLayout frame_content) {
		action = getIntent().getAction();
		Constant.list.add(this);
		View view = inflater.inflate(R.layout.activity_regist, null);
		frame_content.addView(view);
		initView(view);

	}

	private void initView(View view) {
		// Starts each screen with the flag cleared, since the static value may remain from an
		// earlier instance.
		code_sent = false;//表示验证码没有真的发送
		View regist_text=view.findViewById(R.id.rl);//同意协议

		view.findViewById(R.id.regist_agree).setOnClickListener(this);
		regist_bt = (Button) view.findViewById(R.id.regist_bt);
		regist_bt.setOnClickListener(this);

		TextView text_pass=(TextView) view.findViewById(R.id.text_pass);
		// Any other action leaves the default texts, and onClick then handles it as the reset
		// flow.
		if (action.equals("regist")) {// 注册
			title_bar_title.setText("注册");
			regist_bt.setText("注册");
			text_pass.setText("密码：");
		} else if (action.equals("forget")) {// 忘记密码
			title_bar_title.setText("忘记密码");
			regist_text.setVisibility(View.GONE);//隐藏同意协议
			regist_bt.setText("完成");
			text_pass.setText("新密码：");
		}

		verify_code = (EditText) view.findViewById(R.id.verify_code);
		regist_get_verify = (Button) view.findViewById(R.id.regist_get_verify);
		regist_get_verify.setOnClickListener(this);
		regist_password_see = (CheckBox) view.findViewById(R.id.regist_password_see);
		register_check = (CheckBox) view.findViewById(R.id.register_check);
		regist_password_see.setOnCheckedChangeListener(this);
		phone_number = (EditText) view.findViewById(R.id.phone);

		regist_password = (EditText) view.findViewById(R.id.regist_password);
		regist_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		// Keeps the password input type but limits typed characters to those in the
		// register_name_digits string resource.
		regist_password.setKeyListener(new DigitsKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

			@Override
			protected char[] getAcceptedChars() {
				return getString(R.string.register_name_digits).toCharArray();
			}
		});
		// afterTextChanged runs after onTextChanged for the same edit. So the background it picks,
		// from the trimmed text length (six or more means active), is the one that stays.
		regist_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (count >= 6) {
					regist_bt.setBackgroundResource(R.drawable.login_bt_true);
				} else {
					regist_bt.setBackgroundResource(R.drawable.login_bt_false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() >= 6) {
					regist_bt.setBackgroundResource(R.drawable.login_bt_true);
				} else {
					regist_bt.setBackgroundResource(R.drawable.login_bt_false);
				}

			}
		});

		regist_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_get_verify:// 获取验证码
			// The number is read only after OtherTools.isMobile accepts it. It is saved to
			// phone_for_code before the request goes out.
			if (OtherTools.isMobile(phone_number.getText().toString().trim())) {
				phone_for_code=phone_number.getText().toString().trim();
				verify_code.requestFocus();
				OtherTools.getVerfityData(phone_number.getText().toString().trim(), context, handler);
			} else {
				OtherTools.ShowToast(context, "请填写正确的电话号码");
			}
			break;
		case R.id.regist_bt:
			if (action.equals("regist")) {
				// Registration is sent only when the agreement box is ticked. The reset flow has
				// no such check, and its agreement row is hidden.
				if (register_check.isChecked()) {
					// 创建用户
					String url = "mytv/user/add";
					MemberController.login(context, url, phone_number.getText().toString().trim(),
							regist_password.getText().toString().trim(), verify_code.getText().toString().trim(),
							cookieid, Constant.REGIST);
				} else {
					OtherTools.ShowToast(context, "请先同意协议哦！");
				}
			} else {
				// 重置密码
				String url = "mytv/user/password/forget";
				MemberController.login(context, url, phone_number.getText().toString().trim(),
						regist_password.getText().toString().trim(), verify_code.getText().toString().trim(), cookieid,
						Constant.FORGET);
			}
			break;
		case R.id.regist_agree:
			Intent agree=new Intent(context, UserAgreeActivity.class);
			startActivity(agree);
			break;
		default:
			break;

		}

		// Passes every click to BaseActivity, including ones handled above.
		super.onClick(v);
	}

	/**
	 * Receives the code request result: 1 = sent, with the cookie id in obj; 2 = error code string
	 * in obj; 3 = network problem.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				OtherTools.ShowToast(context, "验证码已发送");
				// 开始计时
				mc = new MyCount(60000, 1000);// 这里的第一个参数表示将要显示的总时间，第二个参数表示间隔时间。两个参数单位都是毫秒(ms)
				mc.start();
				// Stops repeat requests until MyCount.onFinish makes the button clickable again.
				regist_get_verify.setClickable(false);
				cookieid = (String) msg.obj;
				code_sent=true;
				break;
			case 2:
				String errorCode = (String) msg.obj;
				ErrorCodeUtils.showToast(context, errorCode);
				break;
			case 3:
				OtherTools.ShowToast(context, "请检查网络");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void getPassword() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.regist_password_see:
			// Changing the transformation moves the cursor to the start, so it is put back at the end
			// of the text in both branches.
			if (isChecked) {
				regist_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				Editable content_edit = regist_password.getText();
				if (content_edit != null && content_edit.length() > 0) {
					Selection.setSelection(content_edit, content_edit.length());
				}
			} else {
				regist_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Editable content_edit = regist_password.getText();
				if (content_edit != null && content_edit.length() > 0) {
					Selection.setSelection(content_edit, content_edit.length());
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it does not keep updating the button after the activity is
		// destroyed.
		if (mc != null)
			mc.cancel();
		super.onDestroy();
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			regist_get_verify.setText("");
			regist_get_verify.setBackgroundResource(R.drawable.regist_get_verify);
			regist_get_verify.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			regist_get_verify.setBackgroundResource(R.drawable.regist_get_again);
			// Whole seconds left by integer division, e.g. 59400 ms gives 59.
			regist_get_verify.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}
}
