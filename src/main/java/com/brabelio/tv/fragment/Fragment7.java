/*
 * Sets up a tab that keeps four category buttons, checks rb1 by default and gives the three
 * relabeled buttons the two-character background before calling BaseFragment.setView.
 * onCheckedChanged resets limitPage to 1 and calls getData with the chosen area and category.
 */
package com.brabelio.tv.fragment;

import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment7 extends BaseFragment {

	@Override
	String getSortId() {
		return "6";
	}

	@Override
	public void setView() {
		// Keeps only rb1 to rb4.
		radioGroup.removeViews(4, radioGroup.getChildCount()-4);
		rbutton1.setChecked(true);
		rbutton2.setText("LIVE");
		rbutton3.setText("MV");
		rbutton4.setText("咨询");
		
		// Backgrounds are set directly rather than by label length, so "LIVE" (4 chars) also gets
		// the two-character variant.
		rbutton3.setBackgroundResource(R.drawable.search_radio_background_two);
		rbutton2.setBackgroundResource(R.drawable.search_radio_background_two);
		rbutton4.setBackgroundResource(R.drawable.search_radio_background_two);
		super.setView();
	}

	@Override
	public String getRbId() {
		return "";
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		limitPage = 1;
		switch (checkedId) {
		case R.id.rb1:
			getData(areaId, "");
			break;
		case R.id.rb2:
			getData(areaId, "43");
			break;
		case R.id.rb3:
			getData(areaId, "42");
			break;
		case R.id.rb4:
			getData(areaId, "41");
			break;

		// Second-row buttons vary only the area argument and keep rbId as the category.
		case R.id.rb1_1:
			getData("", rbId);
			break;
		case R.id.rb2_2:
			getData("55555", rbId);
			break;
		case R.id.rb3_3:
			getData("4444", rbId);
			break;
		case R.id.rb4_4:
			getData("33333", rbId);
			break;
		case R.id.rb5_5:
			getData("22222", rbId);
			break;
		case R.id.rb6_6:
			getData("11111", rbId);
			break;
		}
	}
	
}
