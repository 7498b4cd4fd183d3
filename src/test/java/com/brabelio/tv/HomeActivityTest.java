/*
 * Checks that the home screen builds nine tabs and nine pager pages, and that the tabs and pager
 * stay in step both ways. Also checks that the dismiss_rl overlay shows on first start, hides on
 * tap and stays hidden when a second HomeActivity is built.
 */
package com.brabelio.tv;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {

	@Test
	public void startsWithNineTabsKeptInStepAndTheOverlayOnce() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RadioGroup tabs = home.findViewById(R.id.radioGroup);
		ViewPager pager = home.findViewById(R.id.viewpager);
		assertEquals(9, tabs.getChildCount());
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.dismiss_rl).getVisibility());

		((RadioButton) home.findViewById(R.id.rb6)).setChecked(true);
		// rb6 is the sixth button, so it maps to page index 5; page 2 maps back to rb3.
		assertEquals(5, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals(R.id.rb3, tabs.getCheckedRadioButtonId());

		tap(home, R.id.dismiss_rl);
		assertEquals(View.GONE, home.findViewById(R.id.dismiss_rl).getVisibility());
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.dismiss_rl).getVisibility());
	}
}
