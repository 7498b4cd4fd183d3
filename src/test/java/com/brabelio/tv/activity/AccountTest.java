/*
 * Drives the account screens against the stub API server: registration through LoginActivity's
 * link, password login, reset of a forgotten password, and a password change by the logged-in
 * user. Each test uses its own phone number and reads the SMS code through ApiServer.lastCode.
 * Each checks a new password by logging in directly with login().
 */
package com.brabelio.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

public class AccountTest extends AppTest {

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the code button, waits for its countdown and returns the SMS code sent to phone. */
	static String askCode(Activity activity, int button, String phone) {
		tap(activity, button);
		waitFor(() -> ((TextView) activity.findViewById(button)).getText().toString().startsWith("重新获取("));
		return ApiServer.lastCode(phone);
	}

	/** The "success" value of a mytv/login with that password. */
	String login(String phone, String password) {
		Map<String, String> form = new HashMap<>();
		form.put("mobile", phone);
		form.put("password", password);
		// Returns the raw success string: the tests expect "1" for an accepted password and "0"
		// for a refused one.
		return JsonParser.parseString(call("mytv/login", form)).getAsJsonObject().get("success").getAsString();
	}

	/** Opens LoginActivity, taps one of its links to RegistActivity and opens that screen. */
	RegistActivity openRegist(LoginActivity login, int link, String action) {
		tap(login, link);
		// Robolectric does not launch the started activity, so the Intent is taken from the
		// shadow; its action tells registering ("regist") apart from resetting ("forget").
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
	}

	@Test
	public void registersWithTheAgreementAndTheRightSmsCodeOnly() {
		String phone = "13300000001";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegistActivity regist = openRegist(login, R.id.login_regist, "regist");

		tap(regist, R.id.regist_agree);
		Intent agree = shadowOf(regist).getNextStartedActivity();
		UserAgreeActivity page = Robolectric.buildActivity(UserAgreeActivity.class, agree).setup().get();
		assertEquals("用户协议", page.title_bar_title.getText().toString());
		assertEquals(page.url, shadowOf((WebView) page.findViewById(R.id.agree_webview)).getLastLoadedUrl());

		type(regist, R.id.phone, phone);
		String code = askCode(regist, R.id.regist_get_verify, phone);
		// Types a code that surely differs from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		type(regist, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
		type(regist, R.id.regist_password, "abc123");
		tap(regist, R.id.regist_bt);
		// Even with a wrong code, an unchecked agreement box yields this toast first.
		assertEquals("请先同意协议哦！", ShadowToast.getTextOfLatestToast());

		tap(regist, R.id.register_check);
		tap(regist, R.id.regist_bt);
		// A wrong code must neither store a token nor close the screen.
		waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", GMZSharedPreference.getTooken(app));
		assertFalse(regist.isFinishing());

		type(regist, R.id.verify_code, code);
		tap(regist, R.id.regist_bt);
		waitFor(regist::isFinishing);
		// A successful registration also finishes LoginActivity, through MemberController.login
		// closing every screen in Constant.list.
		assertTrue(login.isFinishing());
		assertFalse(GMZSharedPreference.getTooken(app).isEmpty());
		// The new password must work on the server, not only in the stored token.
		assertEquals("1", login(phone, "abc123"));
	}

	@Test
	public void logsInWithTheRightPasswordOnly() {
		String phone = "13300000002";
		loginNewUser(phone);
		// loginNewUser stores a token, so clearing the preferences makes the test start logged
		// out, with getTooken returning "".
		GMZSharedPreference.clearShared(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, phone);
		type(login, R.id.password, "654321");
		tap(login, R.id.login_bt);
		waitFor(() -> "用户密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", GMZSharedPreference.getTooken(app));
		assertFalse(login.isFinishing());

		type(login, R.id.password, "123456");
		tap(login, R.id.login_bt);
		waitFor(login::isFinishing);
		assertFalse(GMZSharedPreference.getTooken(app).isEmpty());
		// A successful login stores the typed phone as the user name as well as the token.
		assertEquals(phone, GMZSharedPreference.getUserName(app));
	}

	@Test
	public void resetsTheForgottenPassword() {
		String phone = "13300000003";
		loginNewUser(phone);
		GMZSharedPreference.clearShared(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The same RegistActivity opened with "forget" resets the password, and here it succeeds
		// without the agreement box being ticked.
		RegistActivity reset = openRegist(login, R.id.login_forget, "forget");
		type(reset, R.id.phone, phone);
		type(reset, R.id.verify_code, askCode(reset, R.id.regist_get_verify, phone));
		type(reset, R.id.regist_password, "654321");
		tap(reset, R.id.regist_bt);
		waitFor(reset::isFinishing);
		// MemberController.login shows this toast for a reset and finishes only the reset screen.
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", login(phone, "654321"));
		assertEquals("0", login(phone, "123456"));
	}

	@Test
	public void changesThePasswordOfTheLoggedInUser() {
		String phone = "13300000004";
		loginNewUser(phone);
		// loginNewUser stores only the token, so the user name that a real login would also store
		// is set here by hand.
		GMZSharedPreference.setUserName(phone, app);
		ChangePwActivity change = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
		type(change, R.id.verify, askCode(change, R.id.code_bt, phone));
		type(change, R.id.password, "abc456");
		tap(change, R.id.finish_bt);
		waitFor(change::isFinishing);
		assertEquals("1", login(phone, "abc456"));
		assertEquals("0", login(phone, "123456"));
	}
}
