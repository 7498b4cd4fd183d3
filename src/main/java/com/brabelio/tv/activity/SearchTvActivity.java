/*
 * Search screen for videos built on BaseActivity. addView turns the title bar into a search box,
 * inflates the content and fills two grids: up to six locally stored past queries, and hot terms
 * fetched from the server. Tapping a grid cell or the right-hand title label runs doSearch.
 * doSearch requests a page of results and either replaces the shared list or, on pull-to-load,
 * appends to it. A first page with no results falls back to a recommendation list with a feedback
 * header. The right-hand label doubles as state: "搜索" makes the next tap search, and "取消" makes it
 * return to the history and hot panels. The clear-history dialog reports back through handler.
 */
package com.brabelio.tv.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.adapter.SeachTvAdapter;
import com.brabelio.tv.adapter.SearchCommendAdapter;
import com.brabelio.tv.bean.SearchBean;
import com.brabelio.tv.bean.SearchCommend;
import com.brabelio.tv.bean.SearchHot;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.views.XListView;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchTvActivity extends BaseActivity implements TextWatcher,
		XListView.IXListViewListener {

	private GridLayout grid_layout_history;
	private XListView listView;
	private View header;
	private SeachTvAdapter searchAdapter;
	/**
	 * Pixel sizes for every grid cell, computed in addView before any cell is built.
	 */
	private int height;
	private int width;
	private int left;
	@Override
	public void addView(FrameLayout f) {

		title_bar_title.setVisibility(View.GONE);
		title_search.setVisibility(View.VISIBLE);
		title_bar_search.addTextChangedListener(this);
		title_search_delete.setOnClickListener(this);
		title_right_text.setOnClickListener(this);
		title_right_text.setVisibility(View.VISIBLE);
		View view = inflater.inflate(R.layout.activity_searchtv, null);
		f.addView(view);
		// 高度为屏幕宽度的120/1242
		height = OtherTools.getDisplayWidth(context) * 120 / 1242;
		// 左内边距为屏幕宽度的82/1242
		left = OtherTools.getDisplayWidth(context) * 82 / 1242;
		// 宽度为屏幕宽度的一半
		width = OtherTools.getDisplayWidth(context) / 2;
		// Must run after the sizes above, because history cells are built here and hot cells later
		// in the callback. The math multiplies before dividing: a 1080-pixel display gives height
		// 129600/1242 = 104, left 88560/1242 = 71 and width 540. Dividing first would give 0.
		initView(view);
		

	}

	private View search_history_rl;
	private View search_history_hot;
	private GridLayout grid_layout_hot;

	private void initView(View view) {
		listView = (XListView) view.findViewById(R.id.search_tv_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
	
		search_history_rl = view.findViewById(R.id.search_history_rl);
		search_history_hot = view.findViewById(R.id.search_history_hot);
		View delete_history = view.findViewById(R.id.delete_history);
		grid_layout_history = (GridLayout) view
				.findViewById(R.id.grid_layout_history);
		grid_layout_hot = (GridLayout) view.findViewById(R.id.grid_layout_hot);
		delete_history.setOnClickListener(this);
		// Only starts the request. The hot grid is filled in the callback.
		initHotNet();
		// 处理搜索历史记录
		String searchString = GMZSharedPreference.getSearchHistory(context);
		// An empty stored history hides the history section.
		if (searchString.equals("")
				|| searchString.length() < 1) {
			search_history_rl.setVisibility(View.GONE);
		} else {
			// Stored history is "@"-separated, and only the first six entries become cells: 9
			// entries give 6 cells, 4 entries give 4. splits is a field, and each cell's listener
			// reads splits[position] at click time.
			splits = searchString.split("@");
			int number = 6;
			if (splits.length <= 6) {
				number = splits.length;
			} else {
				number = 6;
			}
			for (int i = 0; i < number; i++) {
				final int position  = i;
				TextView text = new TextView(context);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
				params.height = height;
				params.width = width;
				text.setLayoutParams(params);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setText(splits[i]);
				text.setTextSize(12);
				text.setTextColor(getResources().getColor(R.color.color949292));
				text.setPadding(left, 0, 0, 0);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doSearch(splits[position],"");
					}
				});
				grid_layout_history.addView(text);
			}
		}
	}

	private void initHotNet() {
		String url = "mytv/sift/search/hot";
		HttpFinal http = new HttpFinal(context, url);
		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				// Only success "1" fills the hot grid. Any other value shows a toast, and a
				// transport failure does nothing.
				SearchHot searchHot = new Gson().fromJson(t, SearchHot.class);
				if (searchHot.getSuccess().equals("1")) {
					List<SearchHot.Result> result = searchHot.getResult();
					initHotData(result);
				} else {
					OtherTools.ShowToast(context, "获取热门搜索失败");
				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {

			}
		});
	}

	/**
	 * One cell per hot term, styled like the history cells. Tapping a cell runs a fresh search
	 * that replaces the list rather than appending to it.
	 */
	private void initHotData(final List<SearchHot.Result> result) {
		for (int i = 0; i < result.size(); i++) {
			final int position = i;
			TextView text = new TextView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
			params.height = height;
			params.width = width;
			text.setLayoutParams(params);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText(result.get(i).getName());
			text.setTextSize(12);
			text.setTextColor(getResources().getColor(R.color.color949292));
			text.setPadding(left, 0, 0, 0);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doSearch(result.get(position).getName(),"");
				}
			});
			grid_layout_hot.addView(text);
		}
	}

	String searchword;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// While the label reads "取消", any edit turns it back to "搜索", so the next tap searches
		// instead of restoring the panels.
		if (title_right_text.getText().equals("取消")) {
			title_right_text.setText("搜索");
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.delete_history:
			// The dialog answers through handler, where message 0 clears the stored history.
			OtherTools.showDialog(context, "清空", "小主确定要清空搜索记录么？", handler, "清空", "保留");
			break;
		case R.id.to_feedback:
			// A non-empty token opens feedback. Otherwise the user is sent to log in first.
			if (GMZSharedPreference.getTooken(context).length() > 0) {
				Intent intent = new Intent(context, FeedBackActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);

			}

			break;
		case R.id.title_search_delete:
			// Emptying the box also fires afterTextChanged, and the label is forced to "搜索" either
			// way.
			title_bar_search.setText("");
			title_right_text.setText("搜索");
			break;
		case R.id.title_search_text:
			// Only this path resets the page to 1 before a new search.
			limitPage = 1;
			// Searches only when the label reads "搜索" and the trimmed input is non-empty. The raw
			// text is saved to history, and doSearch trims it. The break skips the panel reset
			// below.
			if (title_right_text.getText().toString().equals("搜索")
					&& title_bar_search.getText().toString().trim().length() > 0) {
				GMZSharedPreference.setSearchHistory(context, title_bar_search
						.getText().toString());
				doSearch(title_bar_search.getText().toString(),"");
				break;
			} else if (!title_right_text.getText().toString().equals("取消")) {
				OtherTools.ShowToast(context, "搜索不能为空");
			} 
				title_right_text.setText("搜索");
				listView.setVisibility(View.GONE);
				search_history_rl.setVisibility(View.VISIBLE);
				search_history_hot.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
		// Runs after the local handling for every click, including ids this switch ignores.
		super.onClick(v);

	}

	/**
	 * Next page to request. It advances only when a reply has results, and limitNumber is the page
	 * size.
	 */
	int limitPage = 1;
	int limitNumber = 10;
	/**
	 * Shared result list: a fresh search clears it, and a "more" load appends to it.
	 */
	List<SearchBean.Result> list = new ArrayList<SearchBean.Result>();
	private String[] splits;

	void doSearch(String keyword, final String loadType) {

		// 第一步 重新赋值输入框
		title_bar_search.setText(keyword);
		// 第二部 移除热门组合和历史组合
		listView.setVisibility(View.VISIBLE);
		// Set after the setText above, because that setText fires afterTextChanged. If the label
		// already read "取消", the watcher turns it back to "搜索" first, and this line sets it again.
		title_right_text.setText("取消");
		// A header exists only after a fallback to recommendations. It is removed so it does not
		// sit above real results.
		if(header!=null){
			listView.removeHeaderView(header);
		}
		// Turned back on because doDefaultSearch turns load-more off.
		listView.setPullLoadEnable(true);

		// 发送请求
		searchword = keyword.trim();
		String encodedWord = URLEncoder.encode(searchword);
		search_history_rl.setVisibility(View.GONE);
		search_history_hot.setVisibility(View.GONE);
		// For example, keyword " tv " on page 1 gives
		// "mytv/sift/search?name=tv&limitPage=1&limitNum=10".
		String url = "mytv/sift/search?" + "name=" + encodedWord
				+ "&limitPage=" + limitPage + "&limitNum=" + limitNumber;
		final HttpFinal http = new HttpFinal(context, url);
		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				Log.e("search", t);
				SearchBean searchBean = new Gson().fromJson(t, SearchBean.class);
				if (searchBean.getSuccess().equals("1")) {
					List<SearchBean.Result> result = searchBean.getResult();
					if(!loadType.equals("more"))list.clear();
					if (result.size() > 0) {
						// Advances only on a non-empty reply, so an empty "more" reply asks for
						// the same page next time.
						limitPage++;
						list.addAll(result);
						if (loadType.equals("more") && searchAdapter != null) {
							searchAdapter.notifyDataSetChanged();
						} else {
							// A fresh search, or a "more" load with no adapter yet, gets a new
							// adapter over the shared list.
							listView.setAdapter(searchAdapter = new SeachTvAdapter(context, list));
						}
					} else {
						// The recommendation fallback runs only when nothing is listed. An empty
						// "more" reply leaves the existing results in place.
						if(list.size()<1)
						doDefaultSearch();
						
					}
				} else {
					OtherTools.ShowToast(context, "搜索失败");
				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {

			}
		});

	}


	/**
	 * Turns load-more off and fetches recommendations. On success it adds a header whose feedback
	 * view routes to onClick's to_feedback case, then shows a SearchCommendAdapter. The header is
	 * kept in a field so the next doSearch can remove it.
	 */
	private void doDefaultSearch() {
		listView.setPullLoadEnable(false);
		String url = "mytv/video/recommend";
		final HttpFinal httpFinal = new HttpFinal(context, url);
		httpFinal.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				Log.e("default", t);
				SearchCommend searchCommend = new Gson().fromJson(t, SearchCommend.class);
				if (searchCommend.getSuccess().equals("1")) {
					header = inflater.inflate(
							R.layout.search_header, null);
					header.findViewById(R.id.to_feedback).setOnClickListener(SearchTvActivity.this);
					listView.addHeaderView(header);
					listView.setAdapter(new SearchCommendAdapter(context,
							searchCommend.getResult()));
					
				} 
			}

			@Override
			public void onFailure(int errNo, String errMsg) {

			}
		});

	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Repeats the last trimmed word with "more", so the next page is appended.
		doSearch(searchword,"more");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 from the clear dialog empties the stored history string and hides the
				// history section.
				GMZSharedPreference.setSearchHistory(context, "");
				search_history_rl.setVisibility(View.GONE);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};
	};
}
