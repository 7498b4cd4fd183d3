/*
 * Tests the profile editor as it is reached from the home screen's Mine panel. openFromMine logs
 * in a fresh user and captures the intent the user row starts, so each test builds
 * PersonalActivity with the extras HomeActivity passes. One test edits name, sex, school and
 * avatar, saves, and checks the server's mytv/user record and the home nickname. The other checks
 * that back leaves at once with no edits and asks before discarding edits. user() reads the server
 * state directly, so those checks do not depend on what the screen displays.
 */
package com.brabelio.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.HomeActivity;
import com.brabelio.tv.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalActivityTest extends AppTest {
	/**
	 * Kept so the save test can check that this same home screen shows the new nickname after
	 * saving.
	 */
	HomeActivity home;

	/** Logs in, opens the Mine panel and taps the user row: the intent that opens the profile. */
	Intent openFromMine(String phone) {
		loginNewUser(phone);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(home, R.id.home_mine);
		// a user without a name shows the default nickname once mytv/user has answered
		waitFor(() -> "麦芽小孩".equals(((TextView) home.findViewById(R.id.nickname)).getText().toString()));
		tap(home, R.id.info_rl);
		// Robolectric only records the start, so the intent is returned and the test builds
		// PersonalActivity from it.
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Parses the mytv/user answer and returns the first element of its result array, the profile
	 * as the server stores it.
	 */
	JsonObject user() {
		return JsonParser.parseString(call("mytv/user", null)).getAsJsonObject().getAsJsonArray("result").get(0)
				.getAsJsonObject();
	}

	/** Taps the title bar's back button and answers the discard dialog with that button. */
	static void backAndAnswer(Activity activity, int button) {
		tap(activity, R.id.backBtn);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Runs the work posted by the dialog's click, so finishing or staying open has happened
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savesNameSexSchoolAndCroppedAvatar() {
		Intent open = openFromMine("13300000201");
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		((EditText) personal.findViewById(R.id.nickname_edit)).setText("小红");
		tap(personal, R.id.sex_nv_iv);
		tap(personal, R.id.school_selected_rl);
		Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
		assertEquals(SearchSchoolActivity.class.getName(), pick.getComponent().getClassName());
		// 25 is the result code SearchSchoolActivity sets (SchoolSearchTest asserts it), and
		// search_school is the extra that carries the picked name.
		shadowOf(personal).receiveResult(pick, 25, new Intent().putExtra("search_school", "复旦大学"));
		assertEquals("复旦大学", ((TextView) personal.findViewById(R.id.school_name)).getText().toString());

		tap(personal, R.id.avatar_bg);
		tap(personal, R.id.rl_photo_album);
		Intent album = shadowOf(personal).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The album answer carries only a content uri. The screen then starts a crop request,
		// which the next step answers with a 250x250 bitmap in the data extra.
		shadowOf(personal).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(personal).getNextStartedActivityForResult().intent;
		shadowOf(personal).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));

		// The positive button keeps the editor open with its edits, so the save below still sends
		// them.
		backAndAnswer(personal, DialogInterface.BUTTON_POSITIVE); // 继续编辑
		assertFalse(personal.isFinishing());
		tap(personal, R.id.title_search_text);
		// Saving updates the server asynchronously, so this polls until the avatar url is
		// non-empty and the name has changed.
		waitFor(() -> {
			JsonObject u = user();
			return u.get("avatar_url").getAsString().length() > 0 && u.get("name").getAsString().equals("小红");
		});
		JsonObject u = user();
		assertEquals("女", u.get("sex").getAsString());
		assertEquals("复旦大学", u.get("school_name").getAsString());
		// A successful save closes the editor.
		assertTrue(personal.isFinishing());
		waitFor(() -> "小红".equals(((TextView) home.findViewById(R.id.nickname)).getText().toString()));
	}

	@Test
	public void leavesAtOnceWhenUnchangedAndAsksBeforeDiscarding() {
		Intent open = openFromMine("13300000202");
		PersonalActivity unchanged = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		// Nothing was edited, so back finishes directly and no dialog is ever created.
		tap(unchanged, R.id.backBtn);
		assertTrue(unchanged.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The same intent is reused; the server profile is still unchanged, so this screen starts
		// from the same state.
		PersonalActivity edited = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
		tap(edited, R.id.sex_nan_iv);
		// The hardware back key asks too, and leaves the screen open until the dialog is answered.
		edited.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edited.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(edited.isFinishing());
		backAndAnswer(edited, DialogInterface.BUTTON_NEGATIVE); // 放弃
		assertTrue(edited.isFinishing());
		// Discarding sent nothing, so the server's sex field is still empty.
		assertEquals("", user().get("sex").getAsString());
	}
}
