/*
 * Supplies the nine category tabs to a ViewPager through FragmentPagerAdapter, which calls getItem
 * only when it must create the fragment for a page and keeps that fragment in the FragmentManager
 * afterwards.
 */
package com.brabelio.tv.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter{
	public static final int TAB_COUNT = 9;  //设置了9个Fragment

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/*
	 * 
	 * 根据相应的position返回相应的Fragment
	 * 
	 */
	@Override
	public Fragment getItem(int position) {
		// Positions 0 to 8 map to Fragment1 to Fragment9, with a new instance on each call; any
		// other position returns null.
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new Fragment1();
			break;
		case 1:
			fragment = new Fragment2();
			break;
		case 2:
			fragment = new Fragment3();
			break;
		case 3:
			fragment = new Fragment4();
			break;
		case 4:
			fragment = new Fragment5();
			break;
		case 5:
			fragment = new Fragment6();
			break;
		case 6:
			fragment = new Fragment7();
			break;
		case 7:
			fragment = new Fragment8();
			break;
		case 8:
			fragment = new Fragment9();
			break;
			
		}
		return fragment;
	}
	/*
	 * 
	 * 返回Fragmeng个数
	 * 
	 */
	@Override
	public int getCount() {
		// This must equal the number of cases in getItem, or the pager asks for a position that
		// yields null.
		return TAB_COUNT;
	}

}
