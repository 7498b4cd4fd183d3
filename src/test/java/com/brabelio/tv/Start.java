package com.brabelio.tv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelio.tv.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app as its host does, against the API server of stubs/, waits for
 * the home tab's carousel and modules, prints the texts the home screen shows and saves its
 * picture to target/home.png. Run by name: mvn test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start extends AppTest {

	@Test
	public void run() throws Exception {
		System.out.println("API server: " + Constant.HOST);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		ViewPager carousel = home.findViewById(R.id.header_viewpager);
		ListView modules = home.findViewById(R.id.fragment1_listview);
		waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() > 0
				&& modules.getCount() > modules.getHeaderViewsCount() + modules.getFooterViewsCount());
		View root = home.getWindow().getDecorView().getRootView();
		waitFor(() -> root.getWidth() > 0);
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/home.png");
	}


	private static void printTexts(View view) {
		// Only what is on the screen: the pager keeps its next page laid out beside it.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
