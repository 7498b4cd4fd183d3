/*
 * Shows the user's viewing history from the server as a paged list, with pull-to-load and a title
 * button that clears it. initView attaches an adapter over the shared list and loads page 1, and
 * each onLoadMore fetches the next page and appends it. Clearing goes through a confirmation
 * dialog whose message 0 reaches handler. handler posts the clear request and, on success, swaps
 * the list for the empty-history view.
 */
package com.brabelio.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.brabelio.tv.R;
import com.brabelio.tv.adapter.HistoryAdapter;
import com.brabelio.tv.bean.HistoryBean;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.ErrorCodeUtils;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.views.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TVHistoryActivity extends BaseActivity implements XListView.IXListViewListener {
	private HistoryAdapter adapter;
	private XListView listView;
	private View no_history;

	@Override
	public void addView(FrameLayout f) {
		history_delete.setOnClickListener(this);
		title_bar_title.setText("历史记录");
		history_delete.setVisibility(View.VISIBLE);
		View view = inflater.inflate(R.layout.activity_history, null);
		f.addView(view);
		initView(view);
	}

	private void initView(View view) {

		listView = (XListView) view.findViewById(R.id.fragment1_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		no_history = view.findViewById(R.id.no_history);
		// The adapter shares list, and initData hands it the same list again through setList after
		// appending.
		adapter = new HistoryAdapter(context, list);
		listView.setAdapter(adapter);
		initData();
	}
	/**
	 * Next page to request. It advances only when a page returns items, so an empty page is
	 * requested again on the next load.
	 */
	int limitPage =1;
	List<HistoryBean.Result> list = new ArrayList<HistoryBean.Result>();
	private void initData() {
		// For example, the first call requests "mytv/history?limitPage=1&limitNum=10".
		String url ="mytv/history?limitPage="+limitPage+"&limitNum=10";
		HttpFinal http = new HttpFinal(context,url);
		http.doGet(new HttpBase.OnFinishListener() {
			@Override
			public void onSucess(String t) {
				Log.e("history", t);
				HistoryBean history = new Gson().fromJson(t, HistoryBean.class);
				if(history.getSuccess().equals("1")){
					List<HistoryBean.Result> result = history.getResult();
					if(result.size()>0){
						limitPage++;
						list.addAll(result);
						adapter.setList(list);
					}
				}else{
					ErrorCodeUtils.showToast(context, history.getErrorCode());

				}
				// Checked after both branches, so a first load that returns nothing or fails shows
				// the empty view. stopLoadMore runs on success and on failure to end the loading
				// state.
				if(list.size()<1)dismissListView();
				listView.stopLoadMore();
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				listView.stopLoadMore();
			}
		});
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.history_delete:
			// The dialog reports back through handler. Message 0 triggers the server-side clear.
			OtherTools.showDialog(context, "清空", "小主确定要清空历史记录么?", handler, "清空", "保留");
			break;
		default:
			break;
		}
		super.onClick(v);

	}
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				deleteHistory();
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * The clear is a POST, and only reply "1" swaps to the empty view. The local list and
	 * limitPage stay as they were.
	 */
	private void deleteHistory() {
		String url ="mytv/history/clear";
		HttpFinal http = new HttpFinal(context,url);
		http.doPost(new HttpBase.OnFinishListener() {
			
			@Override
			public void onSucess(String t) {
				Log.e("deleteHistory", t);
				HistoryBean b = new Gson().fromJson(t, HistoryBean.class);
				if(b.getSuccess().equals("1")){
					dismissListView();
				}else{
					ErrorCodeUtils.showToast(context, b.getErrorCode());
				}
			}
			
			@Override
			public void onFailure(int errNo, String errMsg) {
				
				
			}
		});
	}
	/**
	 * Used both when no history loads and after a successful clear.
	 */
	private void dismissListView(){
		listView.setVisibility(View.GONE);
		no_history.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Reruns initData with the current limitPage, which appends the next page.
		initData();
	}
}
