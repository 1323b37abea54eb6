/*
 * Hosts five bottom tabs and a content area driven by a FragmentNavigator over R.id.baseContent.
 * initView creates the navigator and tags each RadioButton with its index for
 * BottomMenuClickListener. setButtonSelected keeps exactly one button checked, records
 * selectedIndex and sets the title. onCreate opens the tab named by the "index" extra, then
 * publishes the activity through the static instance field.
 */
package com.velnelia.haidibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.base.FragmentNavigator;
import com.velnelia.haidibao.base.FragmentNavigatorBuilder;
import com.velnelia.haidibao.search.SearchView;

public class MainViewActivity extends BaseActivity {
	@ViewInject(R.id.baseContent)
	private FrameLayout contentLayout;
	/**
	 * Set at the end of onCreate and null until then.
	 */
	public static MainViewActivity instance = null;
	FragmentNavigator navigator;
	private RadioButton[] menuButtons;
	// 底部菜单标题
	private int[] menuTitleIds = new int[] { R.string.buy_car_insurance, R.string.account_center, R.string.message_notify, R.string.search_order, R.string.my_golden_bean };
	/**
	 * Stays -1 until a tab is selected through setButtonSelected.
	 */
	public int selectedIndex = -1;

	/**
	 * Fires the button's click listener as if it were tapped. index must be 0 to 4.
	 */
	public void selectMenu(int index) {
		menuButtons[index].performClick();
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {
		setTopbarRightImg(R.drawable.icon_top_set);
		setTopbarRightListener(this);
	}

	@Override
	public void initView() {
		setBackListener();
		navigator = FragmentNavigatorBuilder.create(this, R.id.baseContent).build();
		contentLayout = (FrameLayout) findViewById(R.id.baseContent);
		menuButtons = new RadioButton[5];
		menuButtons[0] = (RadioButton) findViewById(R.id.bottom_menu_one);
		menuButtons[1] = (RadioButton) findViewById(R.id.bottom_menu_two);
		menuButtons[2] = (RadioButton) findViewById(R.id.bottom_menu_three);
		menuButtons[3] = (RadioButton) findViewById(R.id.bottom_menu_four);
		menuButtons[4] = (RadioButton) findViewById(R.id.bottom_menu_five);

		BottomMenuClickListener listener = new BottomMenuClickListener(this);
		for (int i = 0; i < menuButtons.length; i++) {
			menuButtons[i].setTag(i);
			menuButtons[i].setOnClickListener(listener);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful login result (request 102) adds a new SearchView fragment through the
		// navigator.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			SearchView fragment = new SearchView();
			navigator.addFragment(fragment);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_img:
			startActivity(new Intent(this, SettingActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_layout);
		ViewUtils.inject(this);
		initView();
		initListeren();
		// The index defaults to 0. A value of 5 opens no tab, and any other value outside 0 to 4
		// would overrun menuButtons.
		int index = getIntent().getIntExtra("index", 0);
		if (index != 5) {
			selectMenu(index);
		}
		instance = this;
	}

	public void setButtonSelected(View v) {
		// This is the tag set in initView; the third button, for example, carries 2.
		int index = (Integer) v.getTag();
		for (int i = 0; i < menuButtons.length; i++) {
			if (i == index)
				menuButtons[i].setChecked(true);
			else
				menuButtons[i].setChecked(false);
		}
		selectedIndex = index;
		// Tab 4 uses a different title when goldenPointType is 1. Every other case uses
		// menuTitleIds[index].
		if (index == 4 && LoginStatusHelper.goldenPointType == 1) {
			setTopbarMiddleText(R.string.my_white_goold);
		} else
			setTopbarMiddleText(menuTitleIds[index]);
	}

}
