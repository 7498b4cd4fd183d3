/*
 * Sets up a tab with eight category buttons and no second scroll row. setView hides hscrollView2,
 * trims and relabels radioGroup, picks backgrounds by label length and then calls
 * BaseFragment.setView. onCheckedChanged resets limitPage to 1 and maps each checked id to one
 * getData call, with the area kept and the category varied, or the reverse.
 */
package com.brabelio.tv.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabelio.tv.R;

public class Fragment8 extends BaseFragment {

	@Override
	String getSortId() {
		return "7";
	}

	@Override
	public void setView() {
		hscrollView2.setVisibility(View.GONE);
		// Keeps the first eight children, rb1 to rb8, and removes the rest.
		radioGroup.removeViews(8, radioGroup.getChildCount()-8);
		rbutton1.setChecked(true);
		rbutton2.setText("新闻");
		rbutton3.setText("搞笑");
		rbutton4.setText("明星");
		rbutton5.setText("校园");
		rbutton6.setText("美妆");
		rbutton7.setText("美食");
		rbutton8.setText("其他");
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton radioBottom = (RadioButton) radioGroup.getChildAt(i);
			// All seven labels set above are two characters long, so buttons 1 to 7 end up with
			// the two-character background; index 0 (rb1) is skipped.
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
			getData(areaId, "57");
			break;
		case R.id.rb3:
			getData(areaId, "56");
			break;
		case R.id.rb4:
			getData(areaId, "55");
			break;
		case R.id.rb5:
			getData(areaId, "54");
			break;
		case R.id.rb6:
			getData(areaId, "53");
			break;
		case R.id.rb7:
			getData(areaId, "52");
			break;
		case R.id.rb8:
			getData(areaId, "51");
			break;

		// Second-row buttons vary the area argument and keep rbId as the category.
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
