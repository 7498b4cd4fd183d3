/*
 * Category tab with sort id "3". It trims the genre row to 14 buttons, relabels rb2 to rb14, and
 * picks each button's background drawable by label length. Its radio handler sends a fixed
 * classify id for each genre button, or a fixed area id for each area button, to getData, which
 * reloads page 1.
 */
package com.brabelio.tv.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment4 extends BaseFragment {
	@Override
	String getSortId() {
		return "3";
	}

	@Override
	public void setView() {
		// Removes every child from index 14 onward.
		radioGroup.removeViews(14, radioGroup.getChildCount() - 14);
		rbutton2.setText("热门");
		rbutton3.setText("偶像");
		rbutton4.setText("爱情");
		rbutton5.setText("古装");
		rbutton6.setText("都市");
		rbutton7.setText("宫廷");
		rbutton8.setText("武侠");
		rbutton9.setText("线下");
		rbutton10.setText("悬疑");
		rbutton11.setText("军绿");
		rbutton12.setText("历史");
		rbutton13.setText("家庭");
		rbutton14.setText("其他");

		// The child at index 0 keeps its layout background. Labels of two, three or four
		// characters get the matching drawable, and labels of any other length keep theirs.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton r = (RadioButton) radioGroup.getChildAt(i);
			if (i > 0) {
				if (r.getText().length() == 3) {
					r.setBackgroundResource(R.drawable.search_radio_background_three);
				}
			}
			if (i > 0) {
				if (r.getText().length() == 2) {
					r.setBackgroundResource(R.drawable.search_radio_background_two);
				}
			}
			if (i > 0) {
				if ((r.getText().length() == 4)) {
					r.setBackgroundResource(R.drawable.search_radio_background);
				}
			}
		}
		super.setView();

	}

	@Override
	public String getRbId() {
		// Same classify id that rb2 sends, so the tab starts with rb2's genre filter.
		return "113";
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Resetting limitPage first makes getData empty the list and request page 1; an id with no
		// case changes only the counter.
		limitPage=1;
		switch (checkedId) {
		case R.id.rb1:
			getData(areaId, "");
			break;
		case R.id.rb2:
			getData(areaId, "113");
			break;
		case R.id.rb3:
			getData(areaId, "112");
			break;
		case R.id.rb4:
			getData(areaId, "111");
			break;
		case R.id.rb5:
			getData(areaId, "110");
			break;
		case R.id.rb6:
			getData(areaId, "19");
			break;
		case R.id.rb7:
			getData(areaId, "18");
			break;
		case R.id.rb8:
			getData(areaId, "17");
			break;
		case R.id.rb9:
			getData(areaId, "16");
			break;
		case R.id.rb10:
			getData(areaId, "15");
			break;
		case R.id.rb11:
			getData(areaId, "14");
			break;
		case R.id.rb12:
			getData(areaId, "13");
			break;
		case R.id.rb13:
			getData(areaId, "12");
			break;
		case R.id.rb14:
			getData(areaId, "11");
			break;
		case R.id.rb1_1:
			getData("", rbId);
			break;
		case R.id.rb2_2:
			getData("55", rbId);
			break;
		case R.id.rb3_3:
			getData("44", rbId);
			break;
		case R.id.rb4_4:
			getData("33", rbId);
			break;
		case R.id.rb5_5:
			getData("22", rbId);
			break;
		case R.id.rb6_6:
			getData("11", rbId);
			break;
		}
	}

}
