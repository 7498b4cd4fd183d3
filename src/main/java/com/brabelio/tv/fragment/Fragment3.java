/*
 * Category tab with sort id "2". It keeps only the first 11 genre buttons and starts from classify
 * id "10". Its radio handler maps each button directly to a fixed classify id or area id and
 * passes it to getData.
 */
package com.brabelio.tv.fragment;

import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment3 extends BaseFragment {
	
	@Override
	String getSortId() {
		return "2";
	}

	@Override
	public void setView() {
		// Keeps children 0 to 10; a group with 15 children, for example, loses the last 4.
		radioGroup.removeViews(11, radioGroup.getChildCount() - 11);
		super.setView();
	}
	
	@Override
	public String getRbId() {
		return "10";
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case passes the other filter's current value unchanged, so tapping a genre keeps
		// the chosen area, and tapping an area keeps the chosen genre.
		limitPage=1;
		switch (checkedId) {
		case R.id.rb1:
			getData(areaId, "");
			break;
		case R.id.rb2:
			getData(areaId, "10");
			break;
		case R.id.rb3:
			getData(areaId, "9");
			break;
		case R.id.rb4:
			getData(areaId, "8");
			break;
		case R.id.rb5:
			getData(areaId, "7");
			break;
		case R.id.rb6:
			getData(areaId, "6");
			break;
		case R.id.rb7:
			getData(areaId, "5");
			break;
		case R.id.rb8:
			getData(areaId, "4");
			break;
		case R.id.rb9:
			getData(areaId, "3");
			break;
		case R.id.rb10:
			getData(areaId, "2");
			break;
		case R.id.rb11:
			getData(areaId, "1");
			break;
		case R.id.rb1_1:
			getData("", rbId);
			break;
		case R.id.rb2_2:
			getData("5", rbId);
			break;
		case R.id.rb3_3:
			getData("4", rbId);
			break;
		case R.id.rb4_4:
			getData("3", rbId);
			break;
		case R.id.rb5_5:
			getData("2", rbId);
			break;
		case R.id.rb6_6:
			getData("1", rbId);
			break;
		}
	}

}
