package com.brabelio.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Test base: the app talks to the API server of stubs/, and the main looper runs while waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public void pointAtServer() {
		// HttpBase copies Constant.HOST when it loads, so this runs before the app's first request.
		Constant.HOST = ApiServer.start();
		app = RuntimeEnvironment.getApplication();
		// Static state the app keeps between screens: each test starts as a fresh install.
		ReflectionHelpers.setStaticField(GMZSharedPreference.class, "mSharedPreferences", null);
		Constant.list.clear();
	}

	/** Runs the main looper until the condition holds, 15 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Sends one request through the app's HttpFinal and returns the answer ("" on failure). */
	protected String call(String path, Map<String, String> form) {
		String[] answer = new String[1];
		HttpBase.OnFinishListener listener = new HttpBase.OnFinishListener() {
			@Override
			public void onSucess(String json) {
				answer[0] = json;
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				answer[0] = "";
			}
		};
		HttpFinal http = new HttpFinal(app, path);
		if (form == null)
			http.doGet(listener);
		else
			http.doPost(form, listener);
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	/** Asks for an SMS code and returns the cookieid; the code is ApiServer.lastCode(phone). */
	protected String requestCode(String phone) {
		return JsonParser.parseString(call("mytv/user/code?mobile=" + phone, null)).getAsJsonObject()
				.get("cookieid").getAsString();
	}

	/** Registers a new user with password 123456 and stores its token as a login does. */
	protected void loginNewUser(String phone) {
		Map<String, String> form = new HashMap<>();
		form.put("mobile", phone);
		form.put("password", "123456");
		form.put("cookieid", requestCode(phone));
		form.put("code", ApiServer.lastCode(phone));
		String token = JsonParser.parseString(call("mytv/user/add", form)).getAsJsonObject()
				.getAsJsonArray("result").get(0).getAsJsonObject().get("credential").getAsString();
		GMZSharedPreference.setTooken(token, app);
	}

	/** Taps a view of the activity by id. */
	protected static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
