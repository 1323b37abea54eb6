package com.velnelia.haidibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.LayoutValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
	@ViewInject(R.id.page_viewPager)
	private ViewPager pager;
	@ViewInject(R.id.imgGo)
	ImageView goImage;
	/**
	 * 引导装载图片区
	 */
	int[] guideImages = new int[] { R.drawable.page_start_one, R.drawable.page_start_two, R.drawable.page_start_three };

	private void setupPages() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(GuideActivity.this);
			iv.setBackgroundResource(guideImages[i]);
			views.add(iv);
		}
		// Each page's view must stay in this list, because the adapter adds and removes pages by
		// position in it.
		GuideActivity$MyPagerAdapter adapter = new GuideActivity$MyPagerAdapter(GuideActivity.this, views);
		pager.setAdapter(adapter);
		// The listener shows goImage only while the last page is selected.
		pager.setOnPageChangeListener(new GuideActivity$MyOnPageChangeListener(this));
		// 跳过按钮显示位置
		((RelativeLayout.LayoutParams) goImage.getLayoutParams()).setMargins(0, 0, 0, (int) ((int) 0 + LayoutValue.SCREEN_HEIGHT / 7.7));

		goImage.setOnClickListener(new GuideStartClickListener(this));
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {

	}

	@Override
	public void initView() {

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only a RESULT_OK answer closes the guide; any other result leaves it open.
		if (arg1 == Activity.RESULT_OK)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		ViewUtils.inject(this);
		// setupPages uses pager and goImage, so it must run after injection.
		setupPages();
	}

}
