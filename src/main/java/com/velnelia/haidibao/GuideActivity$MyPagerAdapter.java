package com.velnelia.haidibao;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuideActivity$MyPagerAdapter extends PagerAdapter {

	public List<View> views;
	final GuideActivity activity;
	public GuideActivity$MyPagerAdapter(GuideActivity activity2, List<View> views) {
		activity = activity2;
		this.views = views;
	}

	@Override
	public void destroyItem(View view, int position, Object arg2) {
		// 删除指定位置的view
		((ViewPager) view).removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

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
