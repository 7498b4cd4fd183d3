/*
 * Checks the two school pickers. SearchSchoolActivity filters its list as the user types, with no
 * waiting needed, and returns the tapped name as the activity result. SearchCdnSchoolActivity
 * loads a hot list from the server, filters the same way, and on a tap shows whether the school is
 * open and asks the server about it. row inflates a fresh row from the adapter, and names reads
 * each row's school_name, so the checks follow the adapter's data.
 */
package com.brabelio.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchoolSearchTest extends AppTest {

	static View row(ListView list, int i) {
		// A null convertView makes the adapter inflate a new, unattached row; tapping it works
		// because the adapter sets a click listener on each row.
		return list.getAdapter().getView(i, null, list);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) row(list, i).findViewById(R.id.school_name)).getText().toString());
		return names;
	}

	@Test
	public void pickerFiltersTheAssetListAndReturnsTheTappedName() {
		SearchSchoolActivity search = Robolectric.buildActivity(SearchSchoolActivity.class).setup().get();
		EditText edit = search.findViewById(R.id.title_bar_title);
		ListView list = search.findViewById(R.id.notes_list);
		edit.setText("钢琴");
		// A word that matches no school shows null_school_rl in place of the list.
		assertEquals(View.VISIBLE, search.findViewById(R.id.null_school_rl).getVisibility());
		edit.setText("交通");
		assertEquals(View.VISIBLE, list.getVisibility());
		// Three schools contain the word, and they keep the order of the source list.
		assertEquals(Arrays.asList("北京交通大学", "上海交通大学", "西安交通大学"), names(list));

		row(list, 1).performClick();
		assertTrue(search.isFinishing());
		// 25 is the result code the profile editor receives from this picker.
		assertEquals(25, shadowOf(search).getResultCode());
		assertEquals("上海交通大学", shadowOf(search).getResultIntent().getStringExtra("search_school"));
	}

	@Test
	public void cdnLookUpShowsTheHotListAndTellsOpenFromNotOpenSchools() {
		SearchCdnSchoolActivity cdn = Robolectric.buildActivity(SearchCdnSchoolActivity.class).setup().get();
		ListView hot = cdn.findViewById(R.id.remen_listview);
		// The hot list comes from the server, so the test waits for a first row.
		waitFor(() -> hot.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学", "武汉大学", "中山大学", "四川大学"),
				names(hot));

		EditText edit = cdn.findViewById(R.id.title_bar_title);
		ListView list = cdn.findViewById(R.id.notes_list);
		edit.setText("北京");
		assertEquals(Arrays.asList("北京大学", "北京师范大学", "北京理工大学", "北京航空航天大学", "北京交通大学", "北京邮电大学", "北京科技大学"),
				names(list));
		row(list, 0).performClick();
		assertEquals(View.VISIBLE, cdn.findViewById(R.id.school_open_rl).getVisibility());
		assertEquals(View.GONE, cdn.findViewById(R.id.school_unopen_rl).getVisibility());
		// The tap asks the server for the school (search/school/cdn); its answer names it.
		waitFor(() -> ShadowLog.getLogsForTag("clickNetWork啊成功").size() == 1);
		assertTrue(ShadowLog.getLogsForTag("clickNetWork啊成功").get(0).msg.contains("\"name\":\"北京大学\""));

		// The word is set again before the second tap, so the list holds the same seven rows and
		// index 1 is the second school.
		edit.setText("北京");
		row(list, 1).performClick();
		assertEquals(View.VISIBLE, cdn.findViewById(R.id.school_unopen_rl).getVisibility());
		assertEquals(View.GONE, cdn.findViewById(R.id.school_open_rl).getVisibility());
		// A school that is not open shows its own panel and hides the result list.
		assertEquals(View.GONE, list.getVisibility());
	}
}
