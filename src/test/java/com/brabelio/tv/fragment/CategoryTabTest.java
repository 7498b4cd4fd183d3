/*
 * Tests the category tab fragments, each hosted alone in a plain FragmentActivity, against the
 * server's mytv/sort listings. For each tab, the expected names come from a server call with the
 * query the fragment is meant to use. shown() flattens the list's two-per-row layout so both sides
 * can be compared. Paging is driven by clicking the footer and advancing the clock. Header radio
 * buttons change the filter, and the tests check that a new filter starts at its first page and
 * that load more keeps it. SearchTvActivityTest reuses the static helpers.
 */
package com.brabelio.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CategoryTabTest extends AppTest {

	@Test
	public void listFiltersPagesAndOpensThePlayer() {
		Fragment3 f = host(new Fragment3());
		ListView lv = f.getView().findViewById(R.id.fragment1_listview);
		// Twenty names stand for the first two pages: the list shows ten, then all twenty after
		// load more.
		JsonArray cls10 = result("mytv/sort/2/video?areaId=&classifyId=10&limitPage=1&limitNum=20");
		waitShown(names(cls10).subList(0, 10), () -> shown(lv));
		loadMore(lv);
		waitShown(names(cls10), () -> shown(lv));

		// ll1 is the left half of the first row, which is the first video.
		row(lv, 0).findViewById(R.id.ll1).performClick();
		assertPlays(f, TVPlayActivity.class, cls10.get(0).getAsJsonObject());

		// rb2_2 adds an area filter (areaId=5) and keeps the classify filter; rb1 then clears the
		// classify filter but keeps the area.
		check(lv, R.id.rb2_2);
		waitShown(names(result("mytv/sort/2/video?areaId=5&classifyId=10&limitPage=1&limitNum=10")), () -> shown(lv));
		check(lv, R.id.rb1);
		waitShown(names(result("mytv/sort/2/video?areaId=5&classifyId=&limitPage=1&limitNum=10")), () -> shown(lv));
	}

	@Test
	public void panoramaTabAsksForLoginFirst() {
		Fragment2 f = host(new Fragment2());
		ListView lv = f.getView().findViewById(R.id.fragment1_listview);
		JsonArray vr = result("mytv/sort/1/video?areaId=&classifyId=&limitPage=1&limitNum=10");
		waitShown(names(vr), () -> shown(lv));
		// ll2 is the right half of row 0, so it plays the second video, vr index 1.
		View right = row(lv, 0).findViewById(R.id.ll2);
		right.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(f.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());

		// The same row view is clicked again after login and now opens VideoActivity.
		loginNewUser("13100000001");
		right.performClick();
		assertPlays(f, VideoActivity.class, vr.get(1).getAsJsonObject());
	}

	/**
	 * Fragment5 to 9: a new filter starts from its first page, and load more keeps the filter
	 * (the default's second page, then rb3's rows where the tab has rb3, then rb2's).
	 */
	@Test
	public void filterStartsFromItsFirstPageAndPagesWithIt() {
		// Each entry holds the fragment, the classifyId that rb2 filters on, and rb3's classifyId,
		// or null where the tab has no rb3.
		Object[][] tabs = { { new Fragment5(), "214", "213" }, { new Fragment6(), "38", "37" },
				{ new Fragment7(), "43", "42" }, { new Fragment8(), "57", "56" }, { new Fragment9(), "61", null } };
		for (Object[] tab : tabs) {
			BaseFragment f = host((BaseFragment) tab[0]);
			ListView lv = f.getView().findViewById(R.id.fragment1_listview);
			// classifyId comes last so either the tab's default id or a radio button's id can be
			// appended.
			String sort = "mytv/sort/" + f.getSortId() + "/video?areaId=&limitPage=1&limitNum=20&classifyId=";
			List<String> first = names(result(sort + f.getRbId()));
			waitShown(first.subList(0, 10), () -> shown(lv));
			loadMore(lv);
			waitShown(first, () -> shown(lv));
			if (tab[2] != null) {
				check(lv, R.id.rb3);
				waitShown(names(result(sort + tab[2])), () -> shown(lv));
			}
			List<String> rows = names(result(sort + tab[1]));
			check(lv, R.id.rb2);
			// After the switch only the first ten names show, so the new filter started again at
			// page one.
			waitShown(rows.subList(0, 10), () -> shown(lv));
			loadMore(lv);
			waitShown(rows, () -> shown(lv));
		}
	}

	/** Fragment7 to 9 check rb1 in setView; the first page shows once and pages on. */
	@Test
	public void tabsCheckingRb1ShowTheirFirstPageOnce() throws InterruptedException {
		for (BaseFragment f : new BaseFragment[] { new Fragment7(), new Fragment8(), new Fragment9() }) {
			host(f);
			ListView lv = f.getView().findViewById(R.id.fragment1_listview);
			// Twenty names with no classify filter give the tab's first two pages.
			List<String> all = names(result("mytv/sort/" + f.getSortId() + "/video?areaId=&classifyId=&limitPage=1&limitNum=20"));
			waitFor(() -> !shown(lv).isEmpty());
			// Lets a second first-page request, if any, arrive.
			Thread.sleep(300);
			// If the first page had loaded twice, the list would repeat names and not equal these
			// twenty.
			loadMore(lv);
			waitShown(all, () -> shown(lv));
		}
	}

	/** Adds the fragment to a new FragmentActivity. */
	public static <F extends Fragment> F host(F f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment synchronously, so its view exists when the caller looks it
		// up.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	/** Taps the list's load-more footer and lets the delayed load run. */
	public static void loadMore(ListView lv) {
		// The footer is the last item of the header-wrapped adapter; a fresh view of it reacts to
		// clicks because the adapter sets its listener.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Waits until the screen shows the expected names; on time-out fails with both lists. */
	public static void waitShown(List<String> expected, Supplier<List<String>> shown) {
		try {
			// waitFor throws an AssertionError on time-out. Catching it lets assertEquals report
			// both lists, and the original error is rethrown if they match by then.
			waitFor(() -> shown.get().equals(expected));
		} catch (AssertionError e) {
			assertEquals(expected, shown.get());
			throw e;
		}
	}

	/** The started intent opens that player with the video's url and key. */
	static void assertPlays(Fragment f, Class<?> player, JsonObject video) {
		Intent play = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(player.getName(), play.getComponent().getClassName());
		// The url extra must be the server's vIdeo_url for that video, unchanged.
		assertEquals(video.get("vIdeo_url").getAsString(), play.getStringExtra("url"));
		assertEquals(video.get("Id").getAsString(), play.getStringExtra("video_key"));
	}

	/** The server's result list for a GET. */
	JsonArray result(String path) {
		return JsonParser.parseString(call(path, null)).getAsJsonObject().getAsJsonArray("result");
	}

	public static List<String> names(JsonArray rows) {
		List<String> names = new ArrayList<>();
		for (JsonElement r : rows)
			names.add(r.getAsJsonObject().get("name").getAsString());
		return names;
	}

	/** Checks a header radio button as a tap does. */
	private static void check(ListView lv, int id) {
		((RadioButton) lv.getAdapter().getView(0, null, lv).findViewById(id)).setChecked(true);
	}

	private static View row(ListView lv, int i) {
		// Unwraps the header adapter so index 0 is the first data row and not the filter header.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}

	/** The names the list shows, two a row. */
	private static List<String> shown(ListView lv) {
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, lv);
			names.add(((TextView) row.findViewById(R.id.item_name)).getText().toString());
			// The right half is hidden in a last row with only one video, so an odd count still
			// reads correctly.
			if (row.findViewById(R.id.ll2).getVisibility() == View.VISIBLE)
				names.add(((TextView) row.findViewById(R.id.item_name2)).getText().toString());
		}
		return names;
	}
}
