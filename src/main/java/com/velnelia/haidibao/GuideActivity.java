/*
 * Shows a swipeable series of full-screen guide images, with a go button that appears only on the
 * last page. onCreate injects the views and calls setupPages. setupPages wraps each drawable in
 * guideImages in an ImageView, hands the list to MyPagerAdapter and installs
 * MyOnPageChangeListener. Both nested classes hold the activity, and the listener reads
 * guideImages and goImage from it. The activity finishes when any activity it started returns
 * RESULT_OK.
 */
package com.velnelia.haidibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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

	/**
	 * Makes one ImageView per drawable, so the page count equals guideImages.length (three here).
	 * goImage's bottom margin is SCREEN_HEIGHT / 7.7, truncated: for example 1920 / 7.7 = 249.35
	 * gives 249 px. The cast requires goImage's parent to be a RelativeLayout.
	 */
	private void setupPages() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(GuideActivity.this);
			iv.setBackgroundResource(guideImages[i]);
			views.add(iv);
		}
		MyPagerAdapter adapter = new MyPagerAdapter(GuideActivity.this, views);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		// 跳过按钮显示位置
		((RelativeLayout.LayoutParams) goImage.getLayoutParams()).setMargins(0, 0, 0, (int) (LayoutValue.SCREEN_HEIGHT / 7.7));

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

	/**
	 * Any RESULT_OK reply closes the guide, whatever the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		ViewUtils.inject(this);
		setupPages();
	}

	/**
	 * Serves the prebuilt page views. Each view is its own key, so isViewFromObject is an identity
	 * check.
	 */
	static class MyPagerAdapter extends PagerAdapter {

		public List<View> views;
		final GuideActivity activity;
		MyPagerAdapter(GuideActivity activity, List<View> views) {
			this.activity = activity;
			this.views = views;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			// 删除指定位置的view
			((ViewPager) view).removeView(this.views.get(position));
		}

		@Override
		public int getCount() {
			return this.views.size();
		}

		/**
		 * The returned view is the key that ViewPager later passes to destroyItem and
		 * isViewFromObject.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			// 将指定位置的view添加到ViewPager
			((ViewPager) view).addView(this.views.get(position), 0);
			// 返回这个view
			return this.views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	static class MyOnPageChangeListener implements OnPageChangeListener {
		final GuideActivity activity;

		MyOnPageChangeListener(GuideActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Shows goImage only at the last index, guideImages.length - 1 (2 for three images).
		 * ViewPager does not call this for the initial page, so the first page keeps the
		 * visibility set in the layout.
		 */
		@Override
		public void onPageSelected(int index) {
			if (index == activity.guideImages.length - 1) {
				activity.goImage.setVisibility(View.VISIBLE);
			} else {
				activity.goImage.setVisibility(View.GONE);
			}
		}
	}
}
