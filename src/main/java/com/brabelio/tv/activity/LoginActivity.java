/*
 * Shows the login form inside the base activity's root container, changes the login button's
 * background by password length, and routes clicks. The login button passes the trimmed phone and
 * password to MemberController.login with the Constant.LOGIN method. The register and
 * forgot-password links both open RegistActivity, told apart only by the intent action "regist" or
 * "forget". addView must run first, since it inflates the layout and binds the views that onClick
 * reads.
 */
package com.brabelio.tv.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.MemberController;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {
	private EditText phone_number;// 手机号

	private EditText password_number;// 密码

	private Button login_bt;// 登陆按钮

	private TextView login_regist;// 注册

	private TextView login_forget;// 忘记密码

	@Override
	public void addView(FrameLayout rootContainer) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_login, null);
		Constant.list.add(this);// 记录开启过的界面
		rootContainer.addView(view);
		initView(view);
	}

	private void initView(View view) {
		title_bar_title.setText("登录");

		phone_number = (EditText) view.findViewById(R.id.phone);

		password_number = (EditText) view.findViewById(R.id.password);

		login_bt = (Button) view.findViewById(R.id.login_bt);
		login_bt.setText("登录");

		login_regist = (TextView) view.findViewById(R.id.login_regist);

		login_forget = (TextView) view.findViewById(R.id.login_forget);

		// 设置输入类型
		password_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Limits typed characters to those in the register_name_digits string resource while
		// reporting the password variation, so the field stays masked.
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

		// 监听密码 是否符合规范
		password_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted, not the field length, so
				// pasting six or more lights the button even briefly; afterTextChanged runs next
				// and its trimmed-length check decides the final background.
				if (count >= 6) {
					login_bt.setBackgroundResource(R.drawable.login_bt_true);
				} else {
					login_bt.setBackgroundResource(R.drawable.login_bt_false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() >= 6) {
					login_bt.setBackgroundResource(R.drawable.login_bt_true);
				} else {
					login_bt.setBackgroundResource(R.drawable.login_bt_false);
				}
			}
		});

		login_bt.setOnClickListener(this);
		login_regist.setOnClickListener(this);
		login_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_bt:// 登陆
			String url = "mytv/login";
			String method = Constant.LOGIN;
			// The two empty strings fill the remaining login arguments; no length check happens
			// here, so the button sends whatever is typed whatever its background shows.
			MemberController.login(context, url, phone_number.getText().toString().trim(), password_number.getText().toString()
					.trim(), "", "", method);

			break;
		case R.id.login_regist:// 注册
			Intent intent = new Intent(context, RegistActivity.class);
			intent.setAction("regist");
			startActivity(intent);
			break;
		case R.id.login_forget:// 忘记密码
			Intent intent2 = new Intent(context, RegistActivity.class);
			intent2.setAction("forget");
			startActivity(intent2);
			break;

		default:
			break;
		}

		// Runs after the switch for every click, so the base class also sees each one, including
		// the ids handled above.
		super.onClick(v);
	}
}
