/*
 * Walks the program search screen through one session. Hot words load from the server. A search
 * shows ten hits, then the rest after load more. A search with no hits shows recommendations under
 * a feedback link that needs login. The next visit lists both searches as history until the delete
 * dialog clears them. Expected lists come straight from the server through result() and are
 * compared with the views through CategoryTabTest's helpers. History lives in shared preferences,
 * so a second SearchTvActivity sees what the first one stored.
 */
package com.brabelio.tv.activity;

import static com.brabelio.tv.fragment.CategoryTabTest.loadMore;
import static com.brabelio.tv.fragment.CategoryTabTest.names;
import static com.brabelio.tv.fragment.CategoryTabTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchTvActivityTest extends AppTest {

	@Test
	public void hotWordsPagedResultsRecommendationsAndHistory() {
		SearchTvActivity s = Robolectric.buildActivity(SearchTvActivity.class).setup().get();
		// No searches have been made yet, so the history block starts hidden.
		assertEquals(View.GONE, s.findViewById(R.id.search_history_rl).getVisibility());
		List<String> hot = names(result("mytv/sift/search/hot"));
		waitShown(hot, () -> texts(s.findViewById(R.id.grid_layout_hot)));
		// The first hot word is drawn in this grey, and the first history entry is checked against
		// the same colour later.
		int grey = s.getResources().getColor(R.color.color949292);
		assertEquals(grey, ((TextView) ((ViewGroup) s.findViewById(R.id.grid_layout_hot)).getChildAt(0)).getCurrentTextColor());

		ListView lv = s.findViewById(R.id.search_tv_listview);
		search(s, "全景");
		// Expected rows are the server's first twenty hits; the list shows ten of them, then all
		// twenty after load more.
		List<String> found = names(result("mytv/sift/search?name=全景&limitPage=1&limitNum=20"));
		waitShown(found.subList(0, 10), () -> rows(lv, R.id.search_name));
		loadMore(lv);
		waitShown(found, () -> rows(lv, R.id.search_name));

		// Nothing found: the recommendations under a header with the feedback link.
		List<String> recommended = names(result("mytv/video/recommend"));
		search(s, "无此节目");
		waitShown(recommended, () -> rows(lv, R.id.commend_name));
		// Item 0 of the full adapter is the header holding to_feedback; the recommendations sit in
		// the wrapped adapter that rows() reads.
		View feedback = lv.getAdapter().getView(0, null, lv).findViewById(R.id.to_feedback);
		feedback.performClick();
		// When logged out the link goes to login, and after logging in the same view opens
		// feedback.
		assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		loginNewUser("13100000002");
		feedback.performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		// The next visit shows both searches, newest first, until the dialog clears them.
		SearchTvActivity again = Robolectric.buildActivity(SearchTvActivity.class).setup().get();
		// A new screen reads the stored history, so it lists the searches made above.
		assertEquals(List.of("无此节目", "全景"), texts(again.findViewById(R.id.grid_layout_history)));
		assertEquals(grey, ((TextView) ((ViewGroup) again.findViewById(R.id.grid_layout_history)).getChildAt(0)).getCurrentTextColor());
		tap(again, R.id.delete_history);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> again.findViewById(R.id.search_history_rl).getVisibility() == View.GONE);
		// Clearing empties the stored history string itself, not just the view.
		assertEquals("", GMZSharedPreference.getSearchHistory(app));
	}

	/** Types the word and taps the search button. */
	private static void search(SearchTvActivity s, String word) {
		// title_bar_search is the activity's search box field, set directly.
		s.title_bar_search.setText(word);
		tap(s, R.id.title_search_text);
	}

	private JsonArray result(String path) {
		return JsonParser.parseString(call(path, null)).getAsJsonObject().getAsJsonArray("result");
	}

	private static List<String> texts(ViewGroup grid) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++)
			texts.add(((TextView) grid.getChildAt(i)).getText().toString());
		return texts;
	}

	/** The text of that view in each row of the list ("" where the row has none). */
	private static List<String> rows(ListView lv, int id) {
		// No adapter before the first answer.
		ListAdapter a = lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView text = a.getView(i, null, lv).findViewById(id);
			// Result rows and recommendation rows use different view ids, so looking up the other
			// kind's id gives "".
			texts.add(text == null ? "" : text.getText().toString());
		}
		return texts;
	}
}
