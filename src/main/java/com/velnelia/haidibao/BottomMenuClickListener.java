/*
 * Switches tabs in the main view, where each bottom button's tag holds its tab index. A click on
 * another tab marks that button selected and hides the current top fragment. The new tab then
 * shows its existing top fragment, or on its first visit gets a root fragment chosen by button id.
 */
package com.velnelia.haidibao;

import android.view.View;

import com.velnelia.haidibao.acc.AccCenterView;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.buy.BuyView;
import com.velnelia.haidibao.golden.MyGoldenPointView;
import com.velnelia.haidibao.golden.MyWhiteGoldenPointView;
import com.velnelia.haidibao.notify.NotifyView;
import com.velnelia.haidibao.search.SearchView;

/**
 * 底部菜单监听器
 * 
 */
class BottomMenuClickListener implements View.OnClickListener {

	final MainViewActivity activity;

	BottomMenuClickListener(MainViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; a view without one throws when the tag is unboxed.
		int index = (Integer) v.getTag();
		// Clicking the tab that is already selected does nothing.
		if (activity.selectedIndex != index) {
			activity.setButtonSelected(v);
			// The old tab's top fragment is hidden before the new tab's fragment is shown or
			// added.
			activity.navigator.hideTopFragment();
			// The list checked is the one for selectedIndex as it stands after setButtonSelected.
			if (activity.navigator.getFragmentList(activity.selectedIndex).size() == 0) {
				switch (v.getId()) {
				case R.id.bottom_menu_one:
					boolean statusOk = LoginStatusHelper.checkProfileComplete(activity);
					// With an incomplete profile no fragment is added, so this tab stays blank
					// after hideTopFragment.
					if (statusOk) {
						BuyView buy = new BuyView();
						activity.navigator.addFragment(buy);
					}
					break;
				case R.id.bottom_menu_two:
					AccCenterView acc = new AccCenterView();
					activity.navigator.addFragment(acc);
					break;
				case R.id.bottom_menu_three:
					NotifyView notify = new NotifyView();
					activity.navigator.addFragment(notify);
					break;
				case R.id.bottom_menu_four:
					SearchView search = new SearchView();
					activity.navigator.addFragment(search);
					break;
				case R.id.bottom_menu_five:
					// Type 1 opens the white-gold view, and any other value, including the initial
					// -1, opens the regular view.
					if (LoginStatusHelper.goldenPointType == 1) {
						MyWhiteGoldenPointView golden = new MyWhiteGoldenPointView();
						activity.navigator.addFragment(golden);
					} else {
						MyGoldenPointView golden = new MyGoldenPointView();
						activity.navigator.addFragment(golden);
					}
					break;
				}
			} else {
				activity.navigator.showTopFragment();
			}
		}
	}
}
