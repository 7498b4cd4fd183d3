/*
 * Runs the main screen inside BaseActivity's frame: a row of radio buttons and a ViewPager kept in
 * step both ways, plus overlay views for a mine panel, a share layer and a first-run hint. addView
 * is called during BaseActivity's setup, inflates the layout, wires the listeners and then calls
 * initData. Tapping a radio button moves the pager, and swiping the pager checks the matching
 * button. The back key closes the share layer first, then the mine panel, before the default
 * handling. mhandler starts an APK download when it receives message 0, reading the version from
 * the static mine, which is only assigned when home_mine is clicked.
 */
package com.brabelio.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.brabelio.tv.activity.BaseActivity;
import com.brabelio.tv.fragment.FragmentAdapter;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.views.Mine;
import com.umeng.socialize.UMShareAPI;

/***
 * 
 * 首页 *
 */

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private Context context;
	private ImageView home_mine;
	public View shared_layout;
	/**
	 * Static, so other code can reach it without an instance; it is replaced each time addView
	 * runs.
	 */
	public static View mine_layout;
	RadioGroup radioGroup;
	HorizontalScrollView hscrollView;
	RelativeLayout dismiss_rl;
	/**
	 * Assigned on each home_mine click and read by mhandler for the version passed to downloadApk.
	 */
	public static Mine mine;

	
	@Override
	public void addView(FrameLayout base_frame) {
		// Hides the shared title bar that BaseActivity set up; this screen shows none of it.
		titlebar.setVisibility(View.GONE);
		context = HomeActivity.this;
		View view = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		hscrollView = (HorizontalScrollView) view.findViewById(R.id.hscrollView1);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mViewPager.addOnPageChangeListener(this);
		shared_layout = view.findViewById(R.id.shared_layout);
		shared_layout.setOnClickListener(this);
		mine_layout = view.findViewById(R.id.mine_layout);
		home_mine = (ImageView) view.findViewById(R.id.home_mine);
		home_mine.setOnClickListener(this);
		dismiss_rl=(RelativeLayout) view.findViewById(R.id.dismiss_rl);
		dismiss_rl.setOnClickListener(this);
		base_frame.addView(view);
		initData();
	}

		
	private void initData() {
		// The flag defaults to false, so on the first launch the hint overlay is shown and the
		// flag is stored as true, which skips the hint on later launches.
		boolean isFirstOpenHome= GMZSharedPreference.getFirstGame(context, false);
		if(!isFirstOpenHome){
			dismiss_rl.setVisibility(View.VISIBLE);
			GMZSharedPreference.setFirstGame(context, true);
		}
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps rb1..rb9 to pages 0..8. For rb5 and rb6 the strip also scrolls to its start, or to
		// 10000, which HorizontalScrollView clamps to its right end, so the button stays in view.
		switch (checkedId) {
		case R.id.rb1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rb2:

			mViewPager.setCurrentItem(1);
			break;
		case R.id.rb3:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.rb4:
			mViewPager.setCurrentItem(3);
			break;
		case R.id.rb5:
			hscrollView.scrollTo(0, 0);
			mViewPager.setCurrentItem(4);
			break;
		case R.id.rb6:
			mViewPager.setCurrentItem(5);
			hscrollView.scrollTo(10000, 0);
			break;
		case R.id.rb7:
			mViewPager.setCurrentItem(6);
			break;
		case R.id.rb8:
			mViewPager.setCurrentItem(7);
			break;
		case R.id.rb9:
			mViewPager.setCurrentItem(8);
			break;
		default:

			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Checks the radio child whose index equals the page, so the group's direct children must be
	 * the buttons in page order. Checking one fires onCheckedChanged, which selects the same page
	 * again.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
	}

	public void onClick(View v) {
		// Runs first so that BaseActivity's backBtn handling still applies.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.home_mine:
			mine_layout.setVisibility(View.VISIBLE);
			// A new Mine is built on every click with the panel and the share layer it controls.
			mine = new Mine(this, mine_layout, shared_layout);
			break;
		case R.id.shared_layout:
			shared_layout.setVisibility(View.GONE);
			break;

		case R.id.dismiss_rl:
			dismiss_rl.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Message code that mhandler reacts to; any other what is ignored.
	 */
	final int UPDATE = 0;
	/**
	 * Starts empty; mhandler passes it to downloadApk unchanged.
	 */
	public String update_url = "";
	public Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE:
				OtherTools.downloadApk(update_url, context, mine.version);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes one overlay per press, share layer first; only when neither is visible does
		// the activity get the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shared_layout.getVisibility() == View.VISIBLE) {
				shared_layout.setVisibility(View.GONE);
				return true;
			}
			if (mine_layout.getVisibility() == View.VISIBLE) {
				mine_layout.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so share flows started here get their callbacks.
		UMShareAPI.get(HomeActivity.this).onActivityResult(requestCode, resultCode, data);
	}

}
