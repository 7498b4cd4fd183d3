/*
 * Seeds a fresh user's server history with twelve plays and then checks the history screen. It
 * shows ten rows first and the rest after the footer's load more. Taps open the matching player
 * for web and panorama videos. Clearing through the dialog leaves this screen and a newly opened
 * one showing only the empty view. The server history is read back with call, so the clearing is
 * also checked on the server.
 */
package com.brabelio.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class TVHistoryActivityTest extends AppTest {

	@Test
	public void pagesReplaysClearsAndShowsTheEmptyView() {
		loginNewUser("13200000101");
		// 12 plays, newest first on the server: 211 ... 201, then the panorama 101.
		call("mytv/history/add", Map.of("video_key", "101"));
		// These are added after 101, so 211 becomes the newest entry and 101 the oldest.
		for (int id = 201; id <= 211; id++)
			call("mytv/history/add", Map.of("video_key", String.valueOf(id)));

		TVHistoryActivity history = Robolectric.buildActivity(TVHistoryActivity.class).setup().get();
		ListView list = history.findViewById(R.id.fragment1_listview);
		ListAdapter rows = list.getAdapter();
		// The first page holds ten rows, and the extra item is the footer that is tapped next.
		waitFor(() -> rows.getCount() == 10 + 1); // rows and the load-more footer
		// The footer is the last adapter item and is itself a TextView.
		TextView footer = (TextView) rows.getView(10, null, list);
		footer.performClick();
		waitFor(() -> rows.getCount() == 12 + 1);
		// The footer keeps its load-more text even after the last page has loaded.
		assertEquals("加载更多", footer.getText().toString());

		// A tap replays the row: a web video in TVPlayActivity, the panorama one in VideoActivity.
		rows.getView(0, null, list).performClick();
		Intent web = shadowOf(history).getNextStartedActivity();
		assertEquals(TVPlayActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("211", web.getStringExtra("video_key"));
		assertTrue(web.getStringExtra("url").endsWith("?Id=211"));
		// Index 11 is the oldest play, the panorama video 101, which opens in VideoActivity.
		rows.getView(11, null, list).performClick();
		Intent vr = shadowOf(history).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), vr.getComponent().getClassName());
		assertEquals("101", vr.getStringExtra("video_key"));

		tap(history, R.id.history_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View empty = history.findViewById(R.id.no_history);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		// The server's history is empty as well, not only the screen.
		assertTrue(call("mytv/history?limitPage=1&limitNum=10", null).contains("\"result\":[]"));

		// Opened again with no history: the empty view.
		TVHistoryActivity again = Robolectric.buildActivity(TVHistoryActivity.class).setup().get();
		waitFor(() -> again.findViewById(R.id.no_history).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.fragment1_listview).getVisibility());
	}
}
