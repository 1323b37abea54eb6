/*
 * Robolectric tests of the launch flow. On a first start, the splash opens GuideActivity and
 * stores false under "guidShow", and the guide's go button opens home. On a later start, the
 * splash goes straight home. On the home grid, item 5 opens settings without a login, while items
 * 0–4 send a logged-out user to LoginActivity. The start helper is shared by the first two tests.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;
import com.velnelia.haidibao.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Launches StartActivity and lets its splash pass; returns the activity it starts. */
	static Intent start() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// 1700 ms of looper time lets the splash's delayed hand-off run before the assertions.
		ShadowLooper.idleMainLooper(1700, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsGuideThenHome() {
		Intent next = start();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The default passed is true, so reading false proves the first start stored false and the
		// guide will not show again.
		assertFalse(SharedPreferencesUtil.getBooleanValue(RuntimeEnvironment.getApplication(), "guidShow", true));
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = guide.findViewById(R.id.page_viewPager);
		// goImage appears only on page index 2, the last page, and hides again when paging back to
		// index 1.
		assertEquals(View.GONE, guide.goImage.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, guide.goImage.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, guide.goImage.getVisibility());
		pager.setCurrentItem(2);
		guide.goImage.performClick();
		assertEquals(HaidibaoMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartOpensHome() {
		// Pre-storing false stands for an earlier start having already shown the guide.
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		assertEquals(HaidibaoMainActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void homeGridGatesOnLogin() {
		TestServer.start();
		LoginStatusHelper.setLoggedIn(false);
		HaidibaoMainActivity home = Robolectric.buildActivity(HaidibaoMainActivity.class).setup().get();
		GridView grid = home.findViewById(R.id.gridview);
		// The view is null and the id equals the position; position 5 is the settings item.
		grid.performItemClick(null, 5, 5);
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so each pass checks only the
		// activity started by its own click.
		for (int i = 0; i < 5; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
