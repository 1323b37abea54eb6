package com.velnelia.haidibao;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

public class GuideActivity$MyOnPageChangeListener implements OnPageChangeListener {
	final GuideActivity activity;

	public GuideActivity$MyOnPageChangeListener(GuideActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// The button appears only on the last page; with three images that is index 2, and every
		// other index hides it.
		if (index == activity.guideImages.length - 1) {
			activity.goImage.setVisibility(View.VISIBLE);
		} else {
			activity.goImage.setVisibility(View.GONE);
		}
	}
}
