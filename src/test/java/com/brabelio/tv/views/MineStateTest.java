/*
 * Checks the mine tab in both login states. Logged out, it shows the login prompt, hides the
 * history and log-off rows, and sends a tap on the password row to the login screen. After a new
 * user logs in and saves a profile, opening the tab again must show that name and school and both
 * rows.
 */
package com.brabelio.tv.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.brabelio.tv.AppTest;
import com.brabelio.tv.HomeActivity;
import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class MineStateTest extends AppTest {

	@Test
	public void showsTheLoggedOutStateThenTheUsersNameAndSchool() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView nickname = home.findViewById(R.id.nickname);
		TextView school = home.findViewById(R.id.school);
		tap(home, R.id.home_mine);
		assertEquals("请登录", nickname.getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.history_ll).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.logoff_ll).getVisibility());
		tap(home, R.id.password_ll);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// A mobile number that no other test here uses.
		loginNewUser("13300000101");
		Map<String, String> form = new HashMap<>();
		form.put("name", "小明");
		form.put("sex", "男");
		form.put("schoolName", "复旦大学");
		// The form sends name, sex and schoolName, and the tab is tapped again afterwards so it
		// shows them.
		call("mytv/user", form);
		tap(home, R.id.home_mine);
		// The name is waited for, not asserted at once, so the school is read only after the
		// profile has shown.
		waitFor(() -> "小明".equals(nickname.getText().toString()));
		assertEquals("复旦大学", school.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.history_ll).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.logoff_ll).getVisibility());
	}
}
