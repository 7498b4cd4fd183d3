/*
 * Lets the user pick a school name from a comma-separated asset list, narrowing the list as they
 * type and returning the chosen name to the calling screen. initview loads the names into a
 * MyAdapter and attaches a TextWatcher: empty input shows the default panel, and non-empty input
 * stores the trimmed word and calls MyAdapter.sort. sort cuts the full list down to names that
 * contain every typed character, then shows either the list or the no-match panel. getView colours
 * the matched characters in each row. Every exit (Back key, back icon, row tap) hides the
 * keyboard, sets result code 25 and finishes, and only a row tap adds the "search_school" extra.
 */
package com.brabelio.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.utils.OtherTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSchoolActivity extends Activity implements View.OnClickListener
{

	private EditText search_edit;
	private View delete_edit;
	private ImageView back;
	private RelativeLayout null_school_rl;
	private InputMethodManager imm;
	private ImageView null_school_iv;
	private ListView listView;
	List<String> list = new ArrayList<String>();
	/**
	 * Last trimmed, non-empty input. getView reads it when rows redraw, so it has to be set before
	 * sort calls notifyDataSetChanged.
	 */
	String searchword;
	RelativeLayout remen_rl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_school);
		// Fetched before initview. Every later use checks it for null before hiding the keyboard.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initview();
	}

	private void initview()
	{
		// The asset text is one comma-separated list of school names, and the whole search works
		// on it. split always returns at least one element, so schoollist[0] exists even when the
		// text is empty.
		String schoolText = OtherTools.getFromAssets(SearchSchoolActivity.this);
		String[] schoollist = schoolText.split(",");
		String schoolStr = schoollist[0];
		Log.e("schoollllllll", schoolStr);
		// Arrays.asList gives a fixed-size view backed by schoollist. The adapter only reads it and
		// never adds or removes entries.
		list = Arrays.asList(schoollist);

		remen_rl = (RelativeLayout) findViewById(R.id.remen_rl);
		ImageView remen_iv_bg = (ImageView) findViewById(R.id.remen_iv_bg);
		remen_iv_bg.setBackgroundResource(R.drawable.search_school_default_bg);
		
		listView = (ListView) findViewById(R.id.notes_list);
		// Assigned before the TextWatcher is attached, because afterTextChanged calls sort on this
		// field.
		myAdapter = new MyAdapter(list);
		listView.setAdapter(myAdapter);

		search_edit = (EditText) findViewById(R.id.title_bar_title);
		delete_edit = findViewById(R.id.search_edt_delete);
		delete_edit.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back_iv);
		back.setOnClickListener(this);
		null_school_rl = (RelativeLayout) findViewById(R.id.null_school_rl);
		null_school_iv = (ImageView) findViewById(R.id.null_school_iv);
		null_school_iv.setImageResource(R.drawable.search_school_null_school);

		search_edit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				Log.e("=================", "onTextChanged is called!");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				
				// Visibility and sort both work on the trimmed text.
				if(search_edit.getText().toString().trim().length()>0){
					// These visibilities are set first. sort runs afterwards and can switch to the
					// no-match panel instead.
					listView.setVisibility(View.VISIBLE);
					remen_rl.setVisibility(View.GONE);
					null_school_rl.setVisibility(View.GONE);
					// Stored before sort so the redrawn rows highlight the new word.
					searchword = search_edit.getText().toString().trim();
					myAdapter.sort(searchword);
				}else{
					// The adapter keeps its last filtered list here. The next non-empty input
					// filters again from the full list, not from that one.
					remen_rl.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					null_school_rl.setVisibility(View.GONE);
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Same exit as the back icon: hide the keyboard, return code 25 with an empty intent, and
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			if (imm != null)
			{
				imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
			Intent intent = new Intent();
			setResult(25, intent);
			SearchSchoolActivity.this.finish();
		}
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_iv:
			if (imm != null)
			{
				imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
			Intent intent = new Intent();
			setResult(25, intent);
			SearchSchoolActivity.this.finish();
			break;

		case R.id.search_edt_delete:
			// Emptying the box fires afterTextChanged, which brings back the default panel.
			search_edit.setText("");
			break;

		default:
			break;
		}

	}

	MyAdapter myAdapter;

	/**
	 * mWholeArrayList keeps the full asset list as the source for every sort. mArrayList is what
	 * rows display. mFilteredArrayList is reused by each sort and becomes the displayed list after
	 * a match.
	 */
	public class MyAdapter extends BaseAdapter
	{

		private List<String> mArrayList;
		private List<String> mFilteredArrayList;
		private List<String> mWholeArrayList;

		public MyAdapter(List<String> list2)
		{
			// Both start as the same list object, so before any sort the rows show every school.
			mArrayList = list2;
			mWholeArrayList = list2;
			mFilteredArrayList = new ArrayList<String>();
		}

		/**
		 * Swaps the reference without copying. After a match, mArrayList and mFilteredArrayList
		 * are the same object, so the next sort's clear() also empties the displayed list in
		 * place.
		 */
		public void setlist(List<String> slist)
		{
			mArrayList = slist;
		}

		@Override
		public int getCount()
		{
			// A null or empty list gives zero rows.
			if (null != mArrayList && mArrayList.size() > 0)
			{
				return mArrayList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(SearchSchoolActivity.this, R.layout.search_school_item, null);
				holder.school_name = (TextView) convertView.findViewById(R.id.school_name);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// For each character of searchword, only the first occurrence in this row's name gets
			// a colour span. For example, name "abcb" with word "bb" colours index 1 twice and
			// leaves index 3 plain.
			SpannableStringBuilder builder = new SpannableStringBuilder(mArrayList.get(position));
			if (searchword != null && searchword.length() > 0)
			{
				char[] charArray = searchword.toCharArray();
				for (int i = 0; i < charArray.length; i++)
				{
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(SearchSchoolActivity.this.getResources().getColor(R.color.color25c2a4));
					int index = mArrayList.get(position).indexOf(String.valueOf(charArray[i]));
					builder.setSpan(colorSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.school_name.setText(builder);

			}

			// A new listener is set on every bind, so a recycled row opens the name at its current
			// position, read from mArrayList at click time.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (imm != null)
					{
						imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
					}
					Intent intent = new Intent();
					// Only a row tap returns a school name, under the "search_school" key.
					intent.putExtra("search_school", mArrayList.get(position));
					setResult(25, intent);
					SearchSchoolActivity.this.finish();
				}
			});
			return convertView;
		}

		/**
		 * Filters in one pass per typed character and keeps the list order. For example, full list
		 * ["abc","bcd","xab"] with "ab": after 'a' it holds ["abc","xab"], and after 'b' it still
		 * holds ["abc","xab"]. Character order and repeats do not matter, so "ba" gives the same
		 * result.
		 */
		public void sort(String str)
		{
			mFilteredArrayList.clear();
			char[] charArray = str.toCharArray();
			// The candidate count shrinks on each pass, so it is tracked here rather than read
			// from the whole list.
			int beginSize = mWholeArrayList.size();
			List<String> mWholeArrayList_temp = new ArrayList<String>();
			mWholeArrayList_temp.addAll(mWholeArrayList);
			System.out.println(mWholeArrayList_temp.size() + "");

			// keep only the entries that contain every typed character
			for (int j = 0; j < charArray.length; j++)
			{
				mFilteredArrayList.clear();
				for (int i = 0; i < beginSize; i++)
				{
					if (mWholeArrayList_temp.get(i).contains(String.valueOf(charArray[j])))
					{
						mFilteredArrayList.add(mWholeArrayList_temp.get(i));
					}
				}
				// The survivors of this character become the candidates for the next one.
				mWholeArrayList_temp.clear();
				mWholeArrayList_temp.addAll(mFilteredArrayList);
				beginSize = mFilteredArrayList.size();
			}

			// The caller passes only trimmed, non-empty text, so the loop ran at least once and
			// mFilteredArrayList holds the final survivors.
			if (mFilteredArrayList.size() > 0)
			{
				listView.setVisibility(View.VISIBLE);
				null_school_rl.setVisibility(View.GONE);
				remen_rl.setVisibility(View.GONE);
				setlist(mFilteredArrayList);
				notifyDataSetChanged();
			}
			else
			{
				// No name matched, so only the no-match panel is shown.
				null_school_rl.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				remen_rl.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Cached in the row's tag so a recycled row skips findViewById.
	 */
	class ViewHolder
	{
		public TextView school_name;

	}
}
