/*
 * Sets up one category tab of the pager screen and turns button choices into data requests.
 * setView trims and relabels the inherited radio buttons before calling BaseFragment.setView.
 * onCheckedChanged turns each checked button into a getData call that carries an area value and a
 * category value. limitPage is reset to 1 on each change, so a new filter starts again from the
 * first page.
 */
package com.brabelio.tv.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment6 extends BaseFragment {
	@Override
	String getSortId() {
		 return "5";
	}

	@Override
	public void setView() {
		radioGroup_1.removeViewAt(2);
		// Keeps the first nine children (rb1 to rb9) of the category group and drops the rest; rb1
		// is not relabeled here.
		radioGroup.removeViews(9, radioGroup.getChildCount()-9);
		rbutton2.setText("热门");
		rbutton3.setText("热血");
		rbutton4.setText("竞技");
		rbutton5.setText("校园");
		rbutton6.setText("物语");
		rbutton7.setText("魔幻");
		rbutton8.setText("搞笑");
		rbutton9.setText("MDA");
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton radioBottom = (RadioButton) radioGroup.getChildAt(i);
			// Index 0 is skipped, and each other button gets a background sized by label length:
			// "热门" (2 chars) gets the two variant and "MDA" (3 chars) the three variant, while
			// other lengths keep their current background.
			if (i>0&&radioBottom.getText().length()==3) {
				radioBottom.setBackgroundResource(R.drawable.search_radio_background_three);
			}
			if (i>0&&radioBottom.getText().length()==2) {
				radioBottom.setBackgroundResource(R.drawable.search_radio_background_two);
			}
			if (i>0&&radioBottom.getText().length()==4) {
				radioBottom.setBackgroundResource(R.drawable.search_radio_background);
			}
			
		}
		super.setView();
	}

	@Override
	public String getRbId() {
		// This is the same value that rb2 sends as its category in onCheckedChanged.
		return "38";
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		limitPage = 1;
		switch (checkedId) {
		case R.id.rb1:
			getData(areaId, "");
			break;
		case R.id.rb2:
			getData(areaId, "38");
			break;
		case R.id.rb3:
			getData(areaId, "37");
			break;
		case R.id.rb4:
			getData(areaId, "36");
			break;
		case R.id.rb5:
			getData(areaId, "35");
			break;
		case R.id.rb6:
			getData(areaId, "34");
			break;
		case R.id.rb7:
			getData(areaId, "33");
			break;
		case R.id.rb8:
			getData(areaId, "32");
			break;
		case R.id.rb9:
			getData(areaId, "31");
			break;
		// The rb*_* buttons vary the area argument and keep rbId as the category; a checked id
		// with no case makes no request.
		case R.id.rb1_1:
			getData("", rbId);
			break;
		case R.id.rb2_2:
			getData("4444", rbId);
			break;
		case R.id.rb4_4:
			getData("3333", rbId);
			break;
		case R.id.rb5_5:
			getData("2222", rbId);
			break;
		case R.id.rb6_6:
			getData("1111", rbId);
			break;
		}
	}
	
	
}
