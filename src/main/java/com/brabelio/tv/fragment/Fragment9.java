/*
 * Sets up a tab with a single relabeled category button. setView hides radioGroup_1, keeps two
 * buttons, checks rb1 and then calls BaseFragment.setView. onCheckedChanged resets limitPage and
 * requests data for the chosen category.
 */
package com.brabelio.tv.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment9 extends BaseFragment {
	
	@Override
	String getSortId() {
		return "8";
	}

	@Override
	public void setView() {
		radioGroup_1.setVisibility(View.GONE);
		// Leaves only rb1 and rb2 in the group.
		radioGroup.removeViews(2, radioGroup.getChildCount()-2);
		rbutton1.setChecked(true);
		rbutton2.setText("CCTV-5");
		rbutton2.setBackgroundResource(R.drawable.search_radio_background);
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
			getData(areaId, "61");
			break;
		case R.id.rb3:
			getData(areaId, "62");
			break;
		case R.id.rb4:
			getData(areaId, "61");
			break;
		}
	}
	
}
