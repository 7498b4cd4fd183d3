/*
 * Covers the mine tab's actions without and with a login: clearing the cache, updating the
 * version, the About and Help pages, sharing, and logging off. Dialogs are answered through
 * firstChoice, which taps the positive button and then idles the main looper, so any work the tap
 * posts has run before the asserts.
 */
package com.brabelio.tv.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.HomeActivity;
import com.brabelio.tv.R;
import com.brabelio.tv.activity.AboutActivity;
import com.brabelio.tv.activity.HelpActivity;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MineTest extends AppTest {

	/**
	 * Each test builds its own HomeActivity and opens the mine tab on it.
	 */
	private HomeActivity openMine() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(home, R.id.home_mine);
		return home;
	}

	private static void firstChoice() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the button's handler posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void versionUpdateClearCacheAboutAndHelp() throws IOException {
		// Two MB of zeros (2 × 1024 × 1024 = 2,097,152 bytes) in the cache directory make the size
		// label read in MB.
		File junk = new File(app.getCacheDir(), "junk");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[2 * 1024 * 1024]);
		}
		HomeActivity home = openMine();
		TextView cache = home.findViewById(R.id.cache_text);
		assertTrue(cache.getText().toString().endsWith("MB"));
		tap(home, R.id.cache_ll);
		// Clearing must delete files in the app's cache directory, junk included.
		assertFalse(junk.exists());
		assertFalse(cache.getText().toString().endsWith("MB")); // the images' disk cache may stay
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

		// The server's release 1.1 is newer than the installed 1.0: its apk is downloaded.
		tap(home, R.id.version_update);
		// The version check answers later, so the dialog is waited for before it is answered.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		firstChoice();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The first download request must point at the 1.1 apk under the app's host.
		assertEquals(Constant.HOST + "download/tv-1.1.apk",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

		tap(home, R.id.about_us_ll);
		Intent about = shadowOf(home).getNextStartedActivity();
		// The About screen is built from the intent the tab started, so it gets whatever extras
		// the tab put in it; it must show the installed version, 1.0.
		TextView version = Robolectric.buildActivity(AboutActivity.class, about).setup().get()
				.findViewById(R.id.tv_version_info);
		assertEquals("V 1.0", version.getText().toString());

		// Help: the feedback link asks a logged-out user to log in.
		tap(home, R.id.help_ll);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		tap(help, R.id.qa_advice);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareAndLogOut() {
		loginNewUser("13200000201");
		// The token is kept so it can be tried again after logging off.
		String token = GMZSharedPreference.getTooken(app);
		HomeActivity home = openMine();

		tap(home, R.id.invite_ll);
		// Tapping invite opens the share panel, and picking a platform must close it again.
		assertEquals(View.VISIBLE, home.shared_layout.getVisibility());
		tap(home, R.id.wechat);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.shared_layout.getVisibility());

		tap(home, R.id.logoff_ll);
		firstChoice();
		// mine_layout is a static field of HomeActivity; the test waits until logging off hides
		// it.
		waitFor(() -> HomeActivity.mine_layout.getVisibility() == View.GONE);
		// Logging off must leave an empty stored token.
		assertEquals("", GMZSharedPreference.getTooken(app));
		// The old token is put back and the profile is asked for: error 11010 shows that logging
		// off also ended the token on the server side, not only on the device.
		GMZSharedPreference.setTooken(token, app);
		assertTrue(call("mytv/user", null).contains("\"errorCode\":\"11010\""));
	}
}
