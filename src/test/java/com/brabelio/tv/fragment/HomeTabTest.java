/*
 * Checks the home tab against data the test fetches itself: the tab's list must show the fetched
 * modules, and the carousel must show one dot per image. The carousel is the list's header, at
 * position 0 of its wrapping adapter. Module rows come from the wrapped adapter, so their indexes
 * match the module array. Taps on a carousel image, a module banner and a grid tile must each
 * start the player with that item's vIdeoPojo, and once the tab is detached its carousel must stop
 * turning.
 */
package com.brabelio.tv.fragment;

import static com.brabelio.tv.fragment.CategoryTabTest.assertPlays;
import static com.brabelio.tv.fragment.CategoryTabTest.host;
import static com.brabelio.tv.fragment.CategoryTabTest.loadMore;
import static com.brabelio.tv.fragment.CategoryTabTest.names;
import static com.brabelio.tv.fragment.CategoryTabTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;
import com.brabelio.tv.activity.TVPlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeTabTest extends AppTest {

	@Test
	public void carouselAndModulesArrivePageAndOpenTheirPlayers() {
		Fragment1 f = host(new Fragment1());
		ListView lv = f.getView().findViewById(R.id.fragment1_listview);
		// Position 0 of the header-wrapping adapter is the carousel header; passing no view to
		// reuse builds it fresh.
		View header = lv.getAdapter().getView(0, null, lv);
		ViewPager pager = header.findViewById(R.id.header_viewpager);
		ViewGroup dots = header.findViewById(R.id.ll_guide_point_group);
		JsonArray top = result("mytv/sift/top");
		// The expected modules are fetched as one page of up to six; only the first three must
		// show before more are loaded.
		JsonArray modules = result("mytv/sift/module?limitPage=1&limitNum=6");

		waitShown(names(modules).subList(0, 3), () -> modules(lv));
		waitFor(() -> pager.getAdapter() != null);
		// The dot count must equal the number of carousel images in the top array.
		assertEquals(top.size(), dots.getChildCount());
		// The first image shows.
		page(pager, top.get(0).getAsJsonObject().get("recommend").getAsString());
		loadMore(lv);
		waitShown(names(modules), () -> modules(lv));

		// Auto-scroll turns to the next image; a tap on it opens its video.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds of idle time must turn the pager exactly one step, from item 0 to item 1.
		assertEquals(1, pager.getCurrentItem());
		// The second image is looked up by its recommend text, so the click lands on the page that
		// really shows it.
		JsonObject second = top.get(1).getAsJsonObject();
		page(pager, second.get("recommend").getAsString()).findViewById(R.id.pager_image).performClick();
		assertPlays(f, TVPlayActivity.class, second.getAsJsonObject("vIdeoPojo"));

		// The first module's banner and its second tile.
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		JsonObject module = modules.get(0).getAsJsonObject();
		row.findViewById(R.id.image).performClick();
		assertPlays(f, TVPlayActivity.class, module.getAsJsonArray("topVIdeoList").get(0).getAsJsonObject()
				.getAsJsonObject("vIdeoPojo"));
		((GridLayout) row.findViewById(R.id.grid_layout)).getChildAt(1).performClick();
		assertPlays(f, TVPlayActivity.class, module.getAsJsonArray("vIdeoList").get(1).getAsJsonObject()
				.getAsJsonObject("vIdeoPojo"));

		// Once the tab's view is gone, the carousel no longer turns.
		int shown = pager.getCurrentItem();
		// commitNow detaches at once, so the view is gone before the looper is idled.
		f.getFragmentManager().beginTransaction().detach(f).commitNow();
		// Nine seconds is three times the wait in which the pager turned above, so a timer left
		// running would move it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(shown, pager.getCurrentItem());
	}

	private JsonArray result(String path) {
		// Parses the reply and keeps its result array as the expected rows for the screen.
		return JsonParser.parseString(call(path, null)).getAsJsonObject().getAsJsonArray("result");
	}

	/** The carousel page showing that text. */
	private static View page(ViewPager pager, String text) {
		// Only pages already added to the pager as children are searched, in child order; the
		// first whose text matches is returned.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.page_text)).getText().toString().equals(text))
				return page;
		}
		// A page that is not laid out, or shows other text, fails the test here rather than
		// yielding null.
		throw new AssertionError("no page shows " + text);
	}

	/** The module names the list shows. */
	private static List<String> modules(ListView lv) {
		// Rows are built fresh from the wrapped adapter, one per module, so the header never
		// appears in the names.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			names.add(((TextView) a.getView(i, null, lv).findViewById(R.id.item_title)).getText().toString());
		return names;
	}
}
