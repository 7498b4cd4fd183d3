/*
 * Drives the feedback screen against the test server ApiServer. A blank text must be refused on
 * the screen with a toast. A real text must reach the server, empty the field and add one row to
 * the server's static feedback list. The list is read by reflection and counted before sending, so
 * the checks hold even if earlier tests already added rows.
 */
package com.brabelio.tv.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.ApiServer;

public class FeedBackActivityTest extends AppTest {

	@Test
	public void sendsTheTextAndRefusesAnEmptyOne() {
		String phone = "13300000301";
		loginNewUser(phone);
		// What the server kept: {mobile, info} rows.
		List<String[]> kept = ReflectionHelpers.getStaticField(ApiServer.class, "feedback");
		// Counted now because the list lives in a static field and may already hold rows from
		// other tests in the same run.
		int before = kept.size();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText advice = feedback.findViewById(R.id.advice_edit);
		// Two spaces rather than an empty string, so the test shows that whitespace-only text is
		// treated as empty.
		advice.setText("  ");
		// R.id.title_search_text is the view tapped to send on this screen.
		tap(feedback, R.id.title_search_text);
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

		advice.setText("播放很流畅");
		tap(feedback, R.id.title_search_text);
		// The answer to the send arrives asynchronously, so the test polls until the success toast
		// is the latest one instead of asserting at once.
		waitFor(() -> "提交成功，感谢您的支持".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send empties the input field.
		assertEquals("", advice.getText().toString());
		// One toast each: the empty text sent no request (whose 11021 answer would toast too).
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(before + 1, kept.size());
		assertArrayEquals(new String[] { phone, "播放很流畅" }, kept.get(kept.size() - 1));
	}
}
