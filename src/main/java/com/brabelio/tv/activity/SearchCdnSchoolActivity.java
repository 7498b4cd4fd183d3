/*
 * Shows a school search screen with two sources: a comma-separated school list from assets for
 * local fuzzy matching, and a "hot" list fetched from the server. The hot list is also used to
 * decide whether a school counts as opened. Typing runs MyAdapter.sort, which filters the assets
 * list by every typed character and switches between four panels: hot list, match list, opened
 * result and unopened result. Tapping a row writes its name into the search box and picks the
 * result panel. The isClick flag keeps that programmatic text change from filtering again.
 */
package com.brabelio.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabelio.tv.HomeActivity;
import com.brabelio.tv.R;
import com.brabelio.tv.bean.SchoolCdnRoot;
import com.brabelio.tv.bean.SchoolCdnRoot.SchoolCdnResult;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.OtherTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * cdn学校搜索界面
 */
public class SearchCdnSchoolActivity extends Activity implements View.OnClickListener {
	private Context context;
	private EditText search_edit;
	private ImageView back; // 返回按钮
	private View delete_edit; // 删除按钮
	private ListView listView, remen_listView; // 搜索框下的列表,热门列表
	/**
	 * Set just before a match row writes into the search box, so the next afterTextChanged skips
	 * sorting once and clears it.
	 */
	boolean isClick;
	RemenAdapter remen_adapter; // 热门适配器
	MyAdapter myAdapter; // 搜索框适配器
	RelativeLayout remen_rl, school_open_rl, school_unopen_rl; // 热门模块布局,已开通学校布局,未开通学校布局
	private TextView school_open_TV, school_unopen_back, school_unopen_TV; // 开通WiFi服务,返回使用其他加速服务,返回
	/**
	 * Filled by firstNetWork. It backs the hot-list adapter and is the lookup table for the
	 * opened/unopened decision.
	 */
	List<SchoolCdnResult> remen_list = new ArrayList<SchoolCdnResult>(); // 热门列表
	List<String> list = new ArrayList<String>(); // 搜索框下面的列表
	String url, searchword;
	InputMethodManager imm;
	String url2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_cdn_school);
		context = this;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initview();
	}

	private void initview() {
		// The assets text is split on commas, so each entry is one school name.
		String[] schoollist = OtherTools.getFromAssets(this).split(",");
		String schoolStr = schoollist[0];
		Log.e("schoollllllll", schoolStr);
		// Arrays.asList gives a fixed-size list backed by the array. MyAdapter only reads it and
		// copies it into its own lists.
		list = Arrays.asList(schoollist);
		remen_rl = (RelativeLayout) findViewById(R.id.remen_rl);
		remen_listView = (ListView) findViewById(R.id.remen_listview);
		remen_adapter = new RemenAdapter(remen_list);
		remen_listView.setAdapter(remen_adapter);
		listView = (ListView) findViewById(R.id.notes_list);
		myAdapter = new MyAdapter(list);
		listView.setAdapter(myAdapter);

		search_edit = (EditText) findViewById(R.id.title_bar_title);
		delete_edit = findViewById(R.id.search_edt_delete);
		delete_edit.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back_iv);
		back.setOnClickListener(this);
		school_open_rl = (RelativeLayout) findViewById(R.id.school_open_rl);
		school_unopen_rl = (RelativeLayout) findViewById(R.id.school_unopen_rl);
		school_open_TV = (TextView) findViewById(R.id.school_open_tv2);
		school_unopen_back = (TextView) findViewById(R.id.school_unopen_tv3);
		school_unopen_TV = (TextView) findViewById(R.id.school_unopen_tv4);
		school_open_TV.setOnClickListener(this);
		school_unopen_back.setOnClickListener(this);
		school_unopen_TV.setOnClickListener(this);

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("=================", "onTextChanged is called!");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or whitespace-only text brings back the hot panel and hides the other
				// three.
				if (search_edit.getText().toString().trim().length() > 0) {
					searchword = search_edit.getText().toString().trim();
					if (isClick) {
						isClick = false;
					} else {
						myAdapter.sort(searchword);
					}
				} else {
					remen_rl.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					school_open_rl.setVisibility(View.GONE);
					school_unopen_rl.setVisibility(View.GONE);
				}
			}
		});

		firstNetWork();// 网络访问
	}

	/**
	 * 最开始的访问——热门列表
	 */
	private void firstNetWork() {
		// Relative path. HttpFinal turns it into the request for the hot schools.
		url2 = "mytv/cdn/school";
		HttpFinal http = new HttpFinal(context, url2);

		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String result) {
				Log.e("firstNetWork啊成功", "onSuccess啊" + result);
				SchoolCdnRoot root = new Gson().fromJson(result, SchoolCdnRoot.class);

				List<SchoolCdnResult> sList = root.getResult();
				// Non-empty results are appended to remen_list, not replacing it. An empty or null
				// result clears the list.
				if (sList != null && sList.size() > 0) {
					remen_list.addAll(sList);
					remen_adapter.setList(remen_list);
				} else {
					remen_list.clear();
					remen_adapter.setList(remen_list);
				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				Log.e("啊", "onfalil" + errMsg);
			}
		});
	}

	/**
	 * 点击搜索框条目后的访问
	 */
	private void clickNetWork(String schoolname) {
		// The school name goes into the query string as passed, with no encoding. The response is
		// only logged.
		url = "search/school/cdn" + "?keywords=" + schoolname;
		HttpFinal http = new HttpFinal(context, url);

		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String result) {
				Log.e("clickNetWork啊成功", "onSuccess啊" + result);

			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				Log.e("啊", "onfalil" + errMsg);
			}
		});
	}

	/**
	 * 模糊搜索适配器
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * The list getView shows, either the full list or the latest filter result.
		 */
		private List<String> mArrayList;
		private List<String> mFilteredArrayList;
		/**
		 * Full assets list. Every sort starts from it, so deleting characters widens the matches
		 * again.
		 */
		private List<String> mWholeArrayList;

		public MyAdapter(List<String> list2) {

			this.mArrayList = list2;
			mWholeArrayList = list2;
            mFilteredArrayList = new ArrayList<String>();
		}

		/**
		 * Does not notify. sort calls notifyDataSetChanged itself after this.
		 */
		public void setlist(List<String> list2) {
			mArrayList = list2;

		}

		@Override
		public int getCount() {
			if (mArrayList != null && mArrayList.size() > 0) {
				return mArrayList.size();
			} else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SearchCdnSchoolActivity.this, R.layout.search_school_item, null);
				holder.school_name = (TextView) convertView.findViewById(R.id.school_name);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SpannableStringBuilder spans = new SpannableStringBuilder(mArrayList.get(position));
			// For each search character, only its first occurrence in the name is coloured. E.g.
			// "ab" in "cab" colours index 1 and index 2.
			if (searchword != null && searchword.length() > 0) {
				char[] chars = searchword.toCharArray();

				// 高亮显示与搜索词相同的字符
				for (int i = 0; i < chars.length; i++) {
					int start = mArrayList.get(position).indexOf(String.valueOf(chars[i]));
					int end = start + 1;
					spans.setSpan(
							new ForegroundColorSpan(SearchCdnSchoolActivity.this.getResources().getColor(R.color.color25c2a4)),
							start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				holder.school_name.setText(spans);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Set before setText so the watcher does not re-sort on the name written
					// below.
					isClick = true;
					search_edit.setText(mArrayList.get(position));
					clickNetWork(mArrayList.get(position));
					imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0); // 强制隐藏键盘
					// Scans for a hot-list name equal to the tapped name. A match shows the opened
					// panel and stops. Reaching the last index without a match shows the unopened
					// panel. An empty hot list goes straight to unopened.
					if (remen_list != null && remen_list.size() > 0) {
						for (int i = 0; i < remen_list.size(); i++) {
							if (mArrayList.get(position).equals(remen_list.get(i).getName())) {
								school_open_rl.setVisibility(View.VISIBLE);
								remen_rl.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								school_unopen_rl.setVisibility(View.GONE);
								break;
							} else if (i == remen_list.size() - 1) {
								school_open_rl.setVisibility(View.GONE);
								remen_rl.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								school_unopen_rl.setVisibility(View.VISIBLE);
							}
						}
					} else {
						school_open_rl.setVisibility(View.GONE);
						remen_rl.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
						school_unopen_rl.setVisibility(View.VISIBLE);
					}
					// 热门列表里面找到有这个学校，则显示开通Wifi服务；否则显示其他加速服务
				}
			});

			return convertView;
		}

		/**
		 * Narrows the list once per character: each pass keeps only entries containing that
		 * character, from the previous pass's survivors. Example with "ab" on [abc, bcd, xa]:
		 * after 'a' it is [abc, xa], after 'b' it is [abc]. Order is ignored, so "ba" gives the
		 * same result.
		 */
		public void sort(String charText) {
			// Whenever filter is called on the list we create a mFitleredArray
			// so that we need not disturb our whole array

			int textLength = 0;
			int wholeListSize;
			// After a match, setlist makes the adapter display this same list object, so this
			// clear also empties what is on screen until it is refilled.
			mFilteredArrayList.clear();

			char[] chars = charText.toCharArray();

			textLength = chars.length;

			wholeListSize = mWholeArrayList.size();

			List<String> tempList = new ArrayList<String>();
			tempList.addAll(mWholeArrayList);
			System.out.println(tempList.size() + "");
			for (int i = 0; i < textLength; i++) {
				mFilteredArrayList.clear();
				wholeListSize = tempList.size();
				for (int j = 0; j < wholeListSize; j++) {
					if (tempList.get(j).contains(String.valueOf(chars[i])))
						mFilteredArrayList.add(tempList.get(j));
				}
				tempList.clear();
				tempList.addAll(mFilteredArrayList);
			}

			if (mFilteredArrayList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				remen_rl.setVisibility(View.GONE);
				school_open_rl.setVisibility(View.GONE);
				school_unopen_rl.setVisibility(View.GONE);
				setlist(mFilteredArrayList);
				notifyDataSetChanged();
			} else {
				listView.setVisibility(View.GONE);
				remen_rl.setVisibility(View.GONE);
				school_open_rl.setVisibility(View.GONE);
				school_unopen_rl.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.search_edt_delete:
			search_edit.setText("");
			break;
		case R.id.school_open_tv2:
			Intent intent=new Intent(this,HomeActivity.class);
            startActivity(intent);
            // Reaches a static view on HomeActivity, so it assumes that view has already been set.
            HomeActivity.mine_layout.setVisibility(View.GONE);
			finish();
			break;
		case R.id.school_unopen_tv3:
			Intent intent2=new Intent(this,FeedBackActivity.class);
			startActivity(intent2);
			finish();
			break;
		case R.id.school_unopen_tv4:
			Intent intent3=new Intent(this,HomeActivity.class);
			startActivity(intent3);
            HomeActivity.mine_layout.setVisibility(View.GONE);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 热门适配器
	 */
	public class RemenAdapter extends BaseAdapter {
		private List<SchoolCdnResult> remenList;

		public RemenAdapter(List<SchoolCdnResult> remenList) {

			this.remenList = remenList;

		}

		public void setList(List<SchoolCdnResult> remenList) {
			this.remenList = remenList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return remenList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SearchCdnSchoolActivity.this, R.layout.search_school_item, null);
				holder.school_name = (TextView) convertView.findViewById(R.id.school_name);
				holder.line = convertView.findViewById(R.id.v_divider3);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// The divider is shown only on the last row.
			if (remenList != null && remenList.size() > 0&&position==remenList.size()-1) {
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.GONE);
			}
			holder.school_name.setText(remenList.get(position).getName());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// isClick is not set here, so setText runs sort through the watcher. The
					// visibility changes below come afterwards and override the panels that sort
					// chose.
					search_edit.setText(remenList.get(position).getName());
					imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0); // 强制隐藏键盘
					school_open_rl.setVisibility(View.VISIBLE);
					remen_rl.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					school_unopen_rl.setVisibility(View.GONE);

				}
			});
			return convertView;
		}
	}

	class ViewHolder {

		public TextView school_name;
		public View line;
	}
}
