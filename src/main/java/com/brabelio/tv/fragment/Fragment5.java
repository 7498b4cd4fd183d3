/*
 * Category tab with sort id "4". It keeps 15 genre buttons, relabels rb2 to rb15, and picks each
 * button's background drawable by label length. Its radio handler sends a fixed classify id for
 * each genre button, or a fixed area id for each area button, to getData, which reloads page 1
 * while keeping the other filter.
 */
package com.brabelio.tv.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment5 extends BaseFragment {
	@Override
	String getSortId() {
		return "4";
	}

	@Override
	public void setView() {
		// Removes every child from index 15 onward; with exactly 15 children the count removed is
		// 0.
		radioGroup.removeViews(15, radioGroup.getChildCount() - 15);
		rbutton2.setText("热门");
		rbutton3.setText("动作冒险");
		rbutton4.setText("动画");
		rbutton5.setText("喜剧");
		rbutton6.setText("爱情");
		rbutton7.setText("武侠");
		rbutton8.setText("科幻");
		rbutton9.setText("悬疑推理");
		rbutton10.setText("剧情");
		rbutton11.setText("经典");
		rbutton12.setText("恐怖");
		rbutton13.setText("伦理");
		rbutton14.setText("纪录片");
		rbutton15.setText("其他");
		// Only the child at index 0 keeps its background. Here rb3 and rb9 have four-character
		// labels and get search_radio_background, rb14 has three characters, and the rest have
		// two.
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
		return "214";
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every case reloads page 1 with one filter replaced and the other kept; an id with no
		// case only resets the counter.
		limitPage=1;
		switch (checkedId) {
		case R.id.rb1:
			getData(areaId, "");
			break;
		case R.id.rb2:
			getData(areaId, "214");
			break;
		case R.id.rb3:
			getData(areaId, "213");
			break;
		case R.id.rb4:
			getData(areaId, "212");
			break;
		case R.id.rb5:
			getData(areaId, "211");
			break;
		case R.id.rb6:
			getData(areaId, "210");
			break;
		case R.id.rb7:
			getData(areaId, "29");
			break;
		case R.id.rb8:
			getData(areaId, "28");
			break;
		case R.id.rb9:
			getData(areaId, "27");
			break;
		case R.id.rb10:
			getData(areaId, "26");
			break;
		case R.id.rb11:
			getData(areaId, "25");
			break;
		case R.id.rb12:
			getData(areaId, "24");
			break;
		case R.id.rb13:
			getData(areaId, "23");
			break;
		case R.id.rb14:
			getData(areaId, "22");
			break;
		case R.id.rb15:
			getData(areaId, "21");
			break;
		case R.id.rb1_1:
			getData("", rbId);
			break;
		case R.id.rb2_2:
			getData("555", rbId);
			break;
		case R.id.rb3_3:
			getData("444", rbId);
			break;
		case R.id.rb4_4:
			getData("333", rbId);
			break;
		case R.id.rb5_5:
			getData("222", rbId);
			break;
		case R.id.rb6_6:
			getData("111", rbId);
			break;

		}
	}
}
