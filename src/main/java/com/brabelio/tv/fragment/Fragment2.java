package com.brabelio.tv.fragment;

import android.view.View;

import com.brabelio.tv.utils.Constant;

/**
 * Sort "1": panorama videos, no filters; a tap opens VideoActivity after the login check.
 */
public class Fragment2 extends BaseFragment {

	@Override
	String getSortId() {
		return "1";
	}

	@Override
	public String getStutas() {
		return Constant.VR_PLAY;
	}

	@Override
	public void setView() {
		hscrollView1.setVisibility(View.GONE);
		hscrollView2.setVisibility(View.GONE);
		super.setView();
	}

}
