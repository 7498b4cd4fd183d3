/*
 * Exercises both players with video intents built the way the list adapters build them.
 * TVPlayActivity shows a WebView page, and VideoActivity drives a mediaplayer. Each test checks
 * that opening a video records it in the server history, read back by lastPlayed. It also checks
 * that losing Wi-Fi while mobile data is up pauses playback and shows a dialog whose first button
 * resumes it. network() fakes ConnectivityManager state and sends the broadcast the players react
 * to. firstChoice answers whichever dialog came last.
 */
package com.brabelio.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class PlayerTest extends AppTest {

	/** Id of the newest video in the server's history of the logged-in user, "" when empty. */
	private String lastPlayed() {
		JsonArray rows = JsonParser.parseString(call("mytv/history?limitPage=1&limitNum=10", null))
				.getAsJsonObject().getAsJsonArray("result");
		// An empty result returns "" instead of throwing, so waitFor can keep polling until the
		// play is recorded.
		return rows.isEmpty() ? ""
				: rows.get(0).getAsJsonObject().getAsJsonObject("vIdeoPojo").get("Id").getAsString();
	}

	/** Mobile data up, Wi-Fi up or down, then the connectivity broadcast. */
	private void network(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data is always reported as connected and only Wi-Fi varies, so network(false)
		// means mobile data only.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifi ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		// Changing the shadow state alone notifies no one; the broadcast reaches the players'
		// receivers, and idling the main looper delivers it before the caller asserts.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void firstChoice() {
		// Presses the positive button of the newest dialog and runs whatever the click posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The extras the adapters put for a video. */
	private Intent play(Class<?> screen, String id) {
		// Both extras carry the same id: url points at the page/video page, and video_key is the
		// key the history records.
		return new Intent(app, screen).putExtra("url", Constant.HOST + "page/video?Id=" + id).putExtra("video_key", id);
	}

	@Test
	public void webPlayerRecordsThePlayPausesOnMobileDataOffersTheApkAndAsksForLogin() {
		loginNewUser("13200000001");
		ActivityController<TVPlayActivity> screen = Robolectric
				.buildActivity(TVPlayActivity.class, play(TVPlayActivity.class, "201")).setup();
		TVPlayActivity player = screen.get();
		ShadowWebView web = shadowOf((WebView) player.findViewById(R.id.webview_maiyatv));
		assertEquals(Constant.HOST + "page/video?Id=201", web.getLastLoadedUrl());
		// The play is recorded asynchronously, so this polls the server until this video heads the
		// history.
		waitFor(() -> lastPlayed().equals("201"));

		// Wi-Fi still up: nothing happens; mobile only: the video pauses and the dialog asks.
		network(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		network(false);
		// The web player pauses by loading a javascript url, so the last loaded url ends with the
		// pause call, and the positive answer loads the matching play call.
		assertTrue(web.getLastLoadedUrl().endsWith("b.pause();"));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		firstChoice();
		assertTrue(web.getLastLoadedUrl().endsWith("b.play();"));

		// A page that is an apk offers the download.
		String apk = Constant.HOST + "download/tv-1.1.apk";
		// Calling onPageFinished directly with an apk url makes the page look as if it reached a
		// download; the positive answer then queues it with DownloadManager.
		web.getWebViewClient().onPageFinished(player.webview, apk);
		firstChoice();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(apk, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

		// Full screen turns the phone; there the back key leaves full screen and keeps the page.
		boolean[] hidden = new boolean[1];
		// The callback sets the flag when the player asks the page to leave full screen.
		web.getWebChromeClient().onShowCustomView(new View(player), () -> hidden[0] = true);
		Configuration land = new Configuration(player.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		screen.configurationChange(land);
		// In full screen, back is consumed: the custom view is hidden, the web frame returns, the
		// video container goes away, and the activity stays open.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, player.findViewById(R.id.web_frame).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.video).getVisibility());
		assertFalse(player.isFinishing());

		// The page's login button, logged out: the login screen and a toast.
		GMZSharedPreference.clearShared(app);
		((TVPlayActivity.JsObject) web.getJavascriptInterface("local_obj")).openImage();
		// Clearing the shared preferences logs the user out, so the bridge registered as local_obj
		// starts LoginActivity and shows the login_first toast.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertEquals(app.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void panoramaPlayerPlaysTogglesRecordsAndPausesOnMobileData() {
		loginNewUser("13200000002");
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play(VideoActivity.class, "101"))
				.setup().get();
		ToggleButton toggle = player.findViewById(R.id.video_playpause);
		// The mediaplayer's source field is read by reflection to show that the page url reached
		// it unchanged.
		assertEquals(Constant.HOST + "page/video?Id=101", ReflectionHelpers.getField(player.mediaplayer, "source"));
		assertTrue(player.mediaplayer.isPlaying());
		// Each click flips playback: first pause, then play again.
		toggle.performClick();
		assertFalse(player.mediaplayer.isPlaying());
		toggle.performClick();
		assertTrue(player.mediaplayer.isPlaying());
		waitFor(() -> lastPlayed().equals("101"));

		network(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(player.mediaplayer.isPlaying());
		network(false);
		// Here a checked toggle means paused; after the answer below it is unchecked while
		// playing.
		assertTrue(toggle.isChecked());
		assertFalse(player.mediaplayer.isPlaying());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The receiver pauses the player once more 2 s later; the user answers after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		firstChoice();
		assertFalse(toggle.isChecked());
		assertTrue(player.mediaplayer.isPlaying());
	}
}
