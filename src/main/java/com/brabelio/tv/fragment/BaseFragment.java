/*
 * Base for category tabs that show a paged video list under a header holding a search button and
 * two rows of radio-button filters. onCreateView resets paging and calls intitView, which builds
 * the header, takes the starting classify id and layout changes from the subclass through getRbId
 * and setView, and then loads page one through getData. getData builds its request from getSortId,
 * areaId, rbId and limitPage, and its callback appends the rows and advances limitPage. A radio
 * change reloads from page one, while load-more reuses the stored filters after a one-second
 * delay.
 */
package com.brabelio.tv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.SearchTvActivity;
import com.brabelio.tv.adapter.Fragment_ListAdapter;
import com.brabelio.tv.bean.FragmentRoot;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.views.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {
	public Activity context;
	public HorizontalScrollView hscrollView1;
	public HorizontalScrollView hscrollView2;
	public RadioGroup radioGroup;
	public RadioGroup radioGroup_1;
	private XListView listView;
	private Fragment_ListAdapter adapter;
	RadioButton rbutton1, rbutton2, rbutton3, rbutton4, rbutton5, rbutton6,
			rbutton7, rbutton8, rbutton9, rbutton10, rbutton11, rbutton12,
			rbutton13, rbutton14, rbutton15;
	/**
	 * Backing list handed to the adapter; getData empties it on page 1 and appends to it on later
	 * pages.
	 */
	List<FragmentRoot.Result> list = new ArrayList<FragmentRoot.Result>();
	/**
	 * Current filters and next page number, kept so onLoadMore asks for the next page with the
	 * same area and classify ids.
	 */
	String areaId = "";
	String rbId = "";
	int limitPage = 1;
	/**
	 * Classify ids that the base onCheckedChanged copies into rbId when rb1 to rb11 is checked.
	 */
	public String rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9, rb10, rb11;
	/**
	 * Bound to the looper of the thread that constructs the fragment; used only to delay load-more
	 * requests.
	 */
	Handler mHandler = new Handler();

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = getActivity();
		View v = inflater.inflate(R.layout.base_fragment_layout, container,
				false);
		// Reset on every new view so the first request asks for page 1 and clears rows left from
		// an earlier view.
		limitPage = 1;
		intitView(v);
		return v;
	}

	public void intitView(View v) {
		View header = LayoutInflater.from(context).inflate(
				R.layout.base_fragment_header, null);
		header.findViewById(R.id.header_search).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent2 = new Intent(context,
								SearchTvActivity.class);
						startActivity(intent2);
					}
				});
		listView = (XListView) v.findViewById(R.id.fragment1_listview);
		// The adapter gets the same list object that getData fills.
		adapter = new Fragment_ListAdapter(context, list, getStutas());
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.addHeaderView(header);
		hscrollView1 = (HorizontalScrollView) header
				.findViewById(R.id.hscrollView1);
		hscrollView2 = (HorizontalScrollView) header
				.findViewById(R.id.hscrollView2);
		radioGroup = (RadioGroup) header.findViewById(R.id.fragment_radioGroup);
		radioGroup_1 = (RadioGroup) header
				.findViewById(R.id.fragment_radioGroup_1);
		rbutton1 = (RadioButton) header.findViewById(R.id.rb1);
		rbutton2 = (RadioButton) header.findViewById(R.id.rb2);
		rbutton3 = (RadioButton) header.findViewById(R.id.rb3);
		rbutton4 = (RadioButton) header.findViewById(R.id.rb4);
		rbutton5 = (RadioButton) header.findViewById(R.id.rb5);
		rbutton6 = (RadioButton) header.findViewById(R.id.rb6);
		rbutton7 = (RadioButton) header.findViewById(R.id.rb7);
		rbutton8 = (RadioButton) header.findViewById(R.id.rb8);
		rbutton9 = (RadioButton) header.findViewById(R.id.rb9);
		rbutton10 = (RadioButton) header.findViewById(R.id.rb10);
		rbutton11 = (RadioButton) header.findViewById(R.id.rb11);
		rbutton12 = (RadioButton) header.findViewById(R.id.rb12);
		rbutton13 = (RadioButton) header.findViewById(R.id.rb13);
		rbutton14 = (RadioButton) header.findViewById(R.id.rb14);
		rbutton15 = (RadioButton) header.findViewById(R.id.rb15);
		// Takes the subclass's starting classify id before setView runs; areaId keeps its current
		// value, which is empty on a new fragment.
		rbId = getRbId();
		setView();
		// Listeners are attached only after setView, so header changes made during setup do not
		// call onCheckedChanged or start extra requests.
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup_1.setOnCheckedChangeListener(this);
		getData(areaId, rbId);

	}

	/**
	 * Default classify id is empty, which sends classifyId= with no value.
	 */
	public String getRbId() {
		return "";
	}

	public String getStutas() {
		return "";
	}

	public void setView() {

	}

	/**
	 * For example sort "2", area "", classify "10" and page 1 give
	 * mytv/sort/2/video?areaId=&classifyId=10&limitPage=1&limitNum=10. On page 1 the list is
	 * emptied first, so a filter change replaces the rows instead of appending to them.
	 */
	public void getData(String areaId, String rbId) {
		this.areaId = areaId;
		this.rbId = rbId;
		if (limitPage == 1) {
			list.clear();
			adapter.setList(list);
		}
		String url = "mytv/sort/" + getSortId() + "/video?areaId=" + areaId
				+ "&classifyId=" + rbId + "&limitPage=" + limitPage
				+ "&limitNum=10";
		HttpFinal http = new HttpFinal(context, url);
		http.doGet(new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				Log.e("base  " + getSortId(), t);
				FragmentRoot root = new Gson().fromJson(t, FragmentRoot.class);
				// Only a success flag of "1" with a non-empty result advances limitPage, so after
				// an empty reply the next load-more asks for the same page again.
				if (root.getSuccess().equals("1")) {
					List<FragmentRoot.Result> result = root.getResult();
					if (result.size() > 0) {
						limitPage = limitPage + 1;
						list.addAll(result);
						adapter.setList(list);
					}

				}
				// Reached on every success path, and on failure as well, so the load-more footer
				// always stops.
				listView.stopLoadMore();

			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				listView.stopLoadMore();
			}
		});

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stores the chosen id and loads its first page. Tapping rb1_1 clears the area filter.
		limitPage = 1;
		// Any other id, such as rb12 to rb15 or an area button other than rb1_1, leaves both
		// filters unchanged but still reloads page 1.
		switch (checkedId) {
		case R.id.rb1:
			rbId = rb1;
			break;
		case R.id.rb2:
			rbId = rb2;
			break;
		case R.id.rb3:
			rbId = rb3;
			break;
		case R.id.rb4:
			rbId = rb4;
			break;
		case R.id.rb5:
			rbId = rb5;
			break;
		case R.id.rb6:
			rbId = rb6;
			break;
		case R.id.rb7:
			rbId = rb7;
			break;
		case R.id.rb8:
			rbId = rb8;
			break;
		case R.id.rb9:
			rbId = rb9;
			break;
		case R.id.rb10:
			rbId = rb10;
			break;
		case R.id.rb11:
			rbId = rb11;
			break;
		case R.id.rb1_1:
			areaId = "";
			break;
		}
		getData(areaId, rbId);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// Uses the filters stored by the last getData call and the page after the last one
				// that returned rows.
				getData(areaId, rbId);
			}
		}, 1000);
	}

	/**
	 * Path segment placed after mytv/sort/ in every request.
	 */
	abstract String getSortId();
}
