/*
 * Home tab that replaces the base setup with its own list, search header and page carousel with
 * indicator dots. initHeadData fetches the top entries, and initData turns them into pages and
 * dots and starts an autoplay loop on InternalHandler that moves forward one page every 3000 ms.
 * MyOnPageChangeListener slides the red dot by the measured gap between dots as pages scroll.
 * initListData loads modules three at a time, driven by load-more, and onDestroyView stops the
 * autoplay.
 */
package com.brabelio.tv.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.SearchTvActivity;
import com.brabelio.tv.adapter.Fragment1_Adapter;
import com.brabelio.tv.adapter.ViewPagerAdapter;
import com.brabelio.tv.bean.HeadRoot;
import com.brabelio.tv.bean.HomeList;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.views.MyViewPager;
import com.brabelio.tv.views.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView listview;
	private View header;
	private LinearLayout llPointGroup;
	private List<View> imageViewList;
	private MyViewPager mViewPager;
	private View redPointView;
	private Fragment1_Adapter adapter;
	private int basicWidth;
	List<HeadRoot.Result> result;
	/**
	 * These list and limitPage fields hide the base fields of the same names; all code here uses
	 * these.
	 */
	List<HomeList.Result> list = new ArrayList<HomeList.Result>();
	int limitPage = 1;
	int limitNum = 3;
	boolean first = true;


	/**
	 * Created with the fragment and never set to null here; drives the carousel autoplay.
	 */
	private InternalHandler handler = new InternalHandler();

	@Override
	public void intitView(View v) {
			// Does not call super, so the base list, adapter, radio groups and getData are not set
			// up for this tab.
			listview = (XListView) v.findViewById(R.id.fragment1_listview);
			listview.setXListViewListener(this);
			listview.setPullRefreshEnable(false);
			listview.setPullLoadEnable(true);
			adapter = new Fragment1_Adapter(context, list);
			header = View.inflate(context, R.layout.fragment1_header, null);
			header.findViewById(R.id.header_search).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(context,
									SearchTvActivity.class);
							startActivity(intent2);
						}
					});
			listview.addHeaderView(header);
			redPointView = header.findViewById(R.id.view_point);
			llPointGroup = (LinearLayout) header
					.findViewById(R.id.ll_guide_point_group);
			// The carousel and list requests run independently, so either reply may arrive first.
			initHeadData();
			// Resets this class's own counter; the base onCreateView resets only the base field.
			limitPage = 1;
			listview.setAdapter(adapter);
			initListData();
	}
	
	
	 private String getStatus() {
         return "";
     }

	/**
	 * Paging follows the base getData rule. For example, a first reply with 3 modules moves
	 * limitPage from 1 to 2, while an empty or failed reply leaves it unchanged.
	 */
	private void initListData() {
		if (limitPage == 1) {
			list.clear();
			adapter.setList(list);
		}
		String url = "mytv/sift/module?limitPage=" + limitPage + "&limitNum="
				+ limitNum;
		HttpFinal http = new HttpFinal(context, url);
		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				Log.e("fragment1", t);
				HomeList homeList = new Gson().fromJson(t, HomeList.class);
				if (homeList.getSuccess().equals("1")) {
					List<HomeList.Result> result = homeList.getResult();
					if (result.size() > 0) {
						limitPage = limitPage + 1;
						list.addAll(result);
						adapter.setList(list);
					}
				}
				Log.e("limt", limitPage+"");
				listview.stopLoadMore();
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				listview.stopLoadMore();
			}
		});
	}

	private void initHeadData() {
		String url = "mytv/sift/top";
		HttpFinal http = new HttpFinal(context, url);
		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {

				HeadRoot headRoot = new Gson().fromJson(t, HeadRoot.class);
				// When the flag is not "1" or the request fails, initData never runs, so no pages
				// are built and autoplay never starts.
				if (headRoot.getSuccess().equals("1")) {
					List<HeadRoot.Result> result = headRoot.getResult();
					initData(result);

				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {

			}
		});
	}

	/**
	 * Rebuilds from scratch each time: removeAllViews drops the old dots, and each entry adds one
	 * page view and one dot.
	 */
	private void initData(List<HeadRoot.Result> result) {
		this.result = result;
		mViewPager = (MyViewPager) header.findViewById(R.id.header_viewpager);
		mViewPager
				.setOnPageChangeListener(new MyOnPageChangeListener());
		imageViewList = new ArrayList<View>();
		llPointGroup.removeAllViews();
		for (int i = 0; i < result.size(); i++) {
			View iv = View.inflate(context, R.layout.pager_item, null);
			imageViewList.add(iv);
			View view = new View(context);
			view.setBackgroundResource(R.drawable.point);
			// Dots are 20 by 20 pixels with a 30-pixel left margin on every dot after the first,
			// so adjacent left edges sit 50 pixels apart.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);
			if (i != 0) {
				params.leftMargin = 30;
			}
			view.setLayoutParams(params);
			llPointGroup.addView(view);
		}

		// Measuring the gap needs two laid-out dots; with a single entry basicWidth stays 0 and
		// the red dot never moves.
		if (result.size() > 1) {
			redPointView.getViewTreeObserver()
					.addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {

								@Override
								public void onGlobalLayout() {
									// Removed on the first callback so the gap is measured only
									// once.
									redPointView
											.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
									basicWidth = llPointGroup.getChildAt(1)
											.getLeft()
											- llPointGroup.getChildAt(0)
													.getLeft();
								}
							});
		}
		mViewPager.setAdapter(new ViewPagerAdapter(context, imageViewList,
				result));
				if (handler == null) {
			handler = new InternalHandler();
			handler.postDelayed(new InternalRunnable(), 3000);
		} else {
			// Dropping all pending callbacks keeps a repeated call from running two autoplay
			// loops.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new InternalRunnable(), 3000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * The autoplay loop runs every 3000 ms: this posts message 0, and the handler turns the page
	 * and schedules the next run. onDestroyView stops it; the next view's carousel starts it again.
	 */
	class InternalRunnable implements Runnable {
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	class InternalHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Moves one page forward from the current page and queues the next tick, so the loop
			// keeps running until its callbacks are removed.
			int currentItem = mViewPager.getCurrentItem();
			currentItem += 1;
			mViewPager.setCurrentItem(currentItem);
			handler.postDelayed(new InternalRunnable(), 3000);
		};
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Position modulo the page count picks the dot, and positionOffset slides toward the
			// next one; with basicWidth 50, three pages, position 7 and offset 0.5 this gives 50 *
			// (1 + 0.5) = 75.
			int leftMargin = (int) (basicWidth * (position % imageViewList
					.size() + positionOffset));
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redPointView
					.getLayoutParams();
			lp.leftMargin = leftMargin;
			redPointView.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}


	@Override
	public void onDestroyView() {
		// Clears pending ticks before the view goes away, since handleMessage reads mViewPager.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Posted on the base handler, so the autoplay handler's clearing leaves it pending.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initListData();
			}
		}, 1000);
	}

	@Override
	String getSortId() {
		return null;
	}
}
