/*
 * Drives the notice, personal-message, bean and city-picker screens under Robolectric, using
 * accounts and data that TestServer and StandInServer set up, and checks what each screen shows
 * and which screen it starts next. Most tests reach a screen the way a user does. home() runs
 * StartActivity past its splash, openTab taps a home-grid cell, and each Intent a screen records
 * as started is built into the next activity. Lists filled from a server answer are polled with
 * TestServer.await before any row is read. touch and tapRow advance the main looper so that
 * handlers posted by a tap get to run.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelia.haidibao.citylist.City;
import com.velnelia.haidibao.citylist.CityListActivity;
import com.velnelia.haidibao.citylist.ClearEditText;
import com.velnelia.haidibao.citylist.PinyinComparator;
import com.velnelia.haidibao.citylist.SideBar;
import com.velnelia.haidibao.golden.GoldenIntroActivity;
import com.velnelia.haidibao.golden.WhiteGoldenIntroActivity;
import com.velnelia.haidibao.lib.constant.LocalDataCenter;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;
import com.velnelia.haidibao.notify.NoticeDetialActivity;
import com.velnelia.haidibao.notify.NoticeListActivity;
import com.velnelia.haidibao.notify.PersonalListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	/** StartActivity, its splash, then the home grid it opens. */
	private static HaidibaoMainActivity home() {
		// The flag is written before StartActivity is built, so its launch reads false. The helper
		// then takes whatever StartActivity starts and builds it as HaidibaoMainActivity.
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Advances the paused main looper by 1.7 s, so work StartActivity posted with a delay up
		// to that long runs and records its started Intent.
		ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
		// getNextStartedActivity removes the Intent from the shadow's queue. Building the home
		// activity from it keeps any extras StartActivity put there.
		return Robolectric.buildActivity(HaidibaoMainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
	}

	/** Taps grid item i on the home screen and opens the tab screen it starts. */
	private static MainViewActivity openTab(HaidibaoMainActivity home, int i) {
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, i, i);
		// performItemClick goes through the grid's item-click listener with position and id both
		// i, so i is the cell index from 0. The assertion fails at once if the cell started
		// anything other than MainViewActivity.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MainViewActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainViewActivity.class, next).setup().get();
	}

	/** A finger down and up at (x, y) of view v, then the looper runs on. */
	private static void touch(View v, float x, float y) {
		// Both events share this down time. The up comes 40 ms later at the same point, so the
		// view sees a short tap with no movement, not a scroll or a long press.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
		// Idling 500 ms runs the click work that View posts after ACTION_UP, before the caller
		// reads the result.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	/** Lays the list out and taps the row at position i, as a finger would. */
	private static void tapRow(ListView list, int i) {
		// The first idle lets a list just filled from a server answer lay out its children.
		// Without it getChildAt below may return null.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		list.setSelection(i);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// setSelection scrolls row i toward the top, and after the second idle its child sits at
		// index i minus the first visible position. For example, when all three notices fit, row 2
		// is child 2 - 0 = 2.
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		// Touch coordinates are in the list's own space, so the row's centre is its left and top
		// plus half its width and height.
		touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
	}

	/**
	 * There are two overloads because a View and an Activity share no findViewById supertype. Both
	 * throw if the id is absent or is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int i) {
		// getView with a null convertView inflates a new row bound to item i. Rows below the
		// visible area can therefore be checked without scrolling, but the view is not the child
		// the list shows.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void noticesListAndTheTappedOneOpens() throws Exception {
		// approvedUser returns the phone number that serves as the login name for the given
		// password.
		String phone = TestServer.approvedUser("secret1");
		TestServer.login(phone, "secret1");
		// Cell 2 of the home grid opens the notices tab.
		MainViewActivity main = openTab(home(), 2);
		assertEquals("公告信息", text(main, R.id.top_bar_title));
		ListView list = main.findViewById(R.id.listview);
		// The adapter arrives with the server's answer, so its presence and a count of 3 are
		// polled for up to 5000 ms rather than read at once.
		assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
		View first = row(list, 0);
		assertEquals("车险新规上线", text(first, R.id.text_title));
		assertEquals("运营部", text(first, R.id.text_author));
		assertEquals("2015-06-01 09:00:00", text(first, R.id.text_date));

		// The third row is tapped, not the first, so the detail checks show that the screen opened
		// follows the tapped position.
		tapRow(list, 2);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NoticeDetialActivity.class.getName(), next.getComponent().getClassName());
		NoticeDetialActivity detail = Robolectric.buildActivity(NoticeDetialActivity.class, next).setup().get();
		assertEquals("公告详情", text(detail, R.id.top_bar_title));
		assertEquals("端午节服务安排", text(detail, R.id.text_title));
		assertEquals("客服中心", text(detail, R.id.text_author));
		assertEquals("2015-05-15 16:00:00", text(detail, R.id.text_date));
		assertEquals("端午节期间报价时效延长至两小时，出单与寄送正常进行。", text(detail, R.id.text_content));
	}

	@Test
	public void noticeAndPersonalListsStartedDirectly() throws Exception {
		// Only TestServer.start() is called, with no login. Both list screens are built with no
		// Intent at all.
		TestServer.start();
		NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		assertEquals("公告信息", text(notices, R.id.top_bar_title));
		ListView list = notices.findViewById(R.id.listview);
		assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
		assertEquals("白金豆兑换规则", text(row(list, 1), R.id.text_title));
		tapRow(list, 1);
		NoticeDetialActivity detail = Robolectric.buildActivity(NoticeDetialActivity.class,
				shadowOf(notices).getNextStartedActivity()).setup().get();
		assertEquals("白金豆兑换规则", text(detail, R.id.text_title));
		assertEquals("订单完成后按产品倍数返还白金豆，白金豆可在支付时按比例抵扣保费。", text(detail, R.id.text_content));

		PersonalListActivity personal = Robolectric.buildActivity(PersonalListActivity.class).setup().get();
		assertEquals("个人消息", text(personal, R.id.top_bar_title));
		// The personal list is read without waiting: right after setup its adapter is already set
		// and empty.
		assertEquals(0, ((ListView) personal.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void beansOfBothKindsWithRecordsAndIntro() throws Exception {
		String agent = TestServer.approvedUser("secret1");
		// Two records, +120 then -20. The checks below expect a total of 120 and an available 120
		// - 20 = 100, with the -20 as the newest record in row 0.
		StandInServer.creditBeans(agent, 120, "推荐奖励");
		StandInServer.creditBeans(agent, -20, "兑换扣除");
		TestServer.login(agent, "secret1");
		// Cell 4 opens the bean tab. Its title, labels and intro screen follow the kind of the
		// logged-in account.
		MainViewActivity main = openTab(home(), 4);
		assertEquals("我的白金豆", text(main, R.id.top_bar_title));
		ListView list = main.findViewById(R.id.listview);
		assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
		assertEquals("累计白金豆：", text(main, R.id.counts));
		assertEquals("120", text(main, R.id.total_dou));
		assertEquals("可用白金豆：", text(main, R.id.golden_counts));
		assertEquals("100", text(main, R.id.available_dou));
		View newest = row(list, 0);
		assertEquals("兑换扣除", text(newest, R.id.text_content));
		assertEquals("-20", text(newest, R.id.text_bean_count));
		// These records come with no order, so their order-number field is empty.
		assertEquals("", text(newest, R.id.text_order_number));
		// The date is the time of the credit, so only its yyyy-MM-dd HH:mm:ss form is checked.
		assertTrue(text(newest, R.id.text_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		TextView intro = main.findViewById(R.id.golden_bean_intro);
		assertEquals("白金豆有什么用处?", intro.getText().toString());
		assertEquals(View.VISIBLE, intro.getVisibility());
		intro.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WhiteGoldenIntroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("我的白金豆", text(Robolectric.buildActivity(WhiteGoldenIntroActivity.class, next).setup().get(),
				R.id.top_bar_title));

		// Builds an 11-digit phone: "138" plus the last eight decimal digits of nanoTime,
		// zero-padded. For example, a remainder of 42 gives "13800000042", and the number varies
		// from run to run.
		String point = "138" + String.format("%08d", System.nanoTime() % 100000000);
		StandInServer.makeSalesPoint(point, "secret2", "11", "某某车行", "销售部", "北京市某路1号");
		StandInServer.creditBeans(point, 50, "开户赠送");
		// Logging in as the sales point before calling home() again makes the same cell 4 show the
		// gold-bean variant.
		TestServer.login(point, "secret2");
		main = openTab(home(), 4);
		assertEquals("我的金豆", text(main, R.id.top_bar_title));
		ListView goldList = main.findViewById(R.id.listview);
		assertTrue(TestServer.await(() -> goldList.getAdapter() != null && goldList.getAdapter().getCount() == 1, 5000));
		assertEquals("累计金小豆：", text(main, R.id.counts));
		assertEquals("50", text(main, R.id.total_dou));
		assertEquals("可用金小豆：", text(main, R.id.golden_counts));
		assertEquals("50", text(main, R.id.available_dou));
		assertEquals("开户赠送", text(row(goldList, 0), R.id.text_content));
		intro = main.findViewById(R.id.golden_bean_intro);
		assertEquals(View.VISIBLE, intro.getVisibility());
		assertEquals("金小豆有什么用处?", intro.getText().toString());
		intro.performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoldenIntroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("金小豆介绍", text(Robolectric.buildActivity(GoldenIntroActivity.class, next).setup().get(),
				R.id.top_bar_title));
	}

	@Test
	public void cityListSortedIndexedFilteredAndTapped() {
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		assertEquals("选择城市", text(cities, R.id.top_bar_title));
		ListView list = cities.findViewById(R.id.country_lvcountry);
		int n = list.getAdapter().getCount();
		// The unfiltered list holds one entry per key of LocalDataCenter.weatherCityIdMap.
		assertEquals(LocalDataCenter.weatherCityIdMap.size(), n);
		// last starts empty, so the first row's letter compares >= 0 and its header must be
		// visible. After that a header shows only where the letter changes: letters A, A, B give
		// VISIBLE, GONE, VISIBLE.
		String last = "";
		int changsha = -1;
		for (int i = 0; i < n; i++) {
			City c = (City) list.getAdapter().getItem(i);
			assertTrue(c.getLetter().compareTo(last) >= 0);
			View header = row(list, i).findViewById(R.id.catalog);
			assertEquals(c.getLetter().equals(last) ? View.GONE : View.VISIBLE, header.getVisibility());
			last = c.getLetter();
			if ("长沙".equals(c.getCityName()))
				changsha = i;
		}
		assertEquals("C", ((City) list.getAdapter().getItem(changsha)).getLetter());

		// The touch positions below assume SideBar splits its height into 27 equal cells, A to Z
		// and then "#".
		SideBar bar = cities.findViewById(R.id.sidrbar);
		TextView overlay = cities.findViewById(R.id.dialog);
		long t = SystemClock.uptimeMillis();
		// For example, a 540 px bar has 20 px cells, and 18.5 cells is y = 370, the middle of cell
		// index 18.
		float y = bar.getHeight() * 18.5f / 27; // "S", the 19th of A..Z and #
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		// The overlay is checked straight after ACTION_DOWN, before any idling, so it updates
		// synchronously.
		assertEquals("S", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The idle lets the list scroll. The first visible row must then be an S city with an R
		// city just above it, so the jump lands on the letter's first row.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		int s = list.getFirstVisiblePosition();
		assertEquals("S", ((City) list.getAdapter().getItem(s)).getLetter());
		assertEquals("R", ((City) list.getAdapter().getItem(s - 1)).getLetter());
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		// Lifting the finger hides the overlay as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		ClearEditText filter = cities.findViewById(R.id.filter_edit);
		// The field is focused before typing, the state in which the clear icon is checked below.
		filter.requestFocus();
		// Chinese input filters by city name: every remaining city must contain it, and more than
		// five do.
		filter.setText("州");
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertTrue(((City) list.getAdapter().getItem(i)).getCityName().contains("州"));
		assertTrue(list.getAdapter().getCount() > 5);
		// Latin letters match by pinyin, and "changs" leaves 长沙 alone.
		filter.setText("changs");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("长沙", ((City) list.getAdapter().getItem(0)).getCityName());
		// Index 2 of the compound drawables is the right-hand one, the clear icon.
		assertNotNull(filter.getCompoundDrawables()[2]);
		// The tap x is the icon's centre: width minus right padding minus half the icon width. For
		// example, 300 - 10 - 12 = 278 for a 24 px icon.
		touch(filter, filter.getWidth() - filter.getPaddingRight() - filter.getCompoundDrawables()[2].getIntrinsicWidth() / 2f,
				filter.getHeight() / 2f);
		assertEquals("", filter.getText().toString());
		assertNull(filter.getCompoundDrawables()[2]);
		// Clearing the text brings back all n cities.
		assertEquals(n, list.getAdapter().getCount());

		filter.setText("hangz");
		// "hangz" narrows the list so that 杭州 is row 0. Tapping it shows the city's name as a
		// toast.
		tapRow(list, 0);
		assertEquals("杭州", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cityListLetterWithoutCitiesSlideAndNoMatch() {
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = cities.findViewById(R.id.country_lvcountry);
		SideBar bar = cities.findViewById(R.id.sidrbar);
		TextView overlay = cities.findViewById(R.id.dialog);
		float x = bar.getWidth() / 2f, cell = bar.getHeight() / 27f;
		long t = SystemClock.uptimeMillis();
		// 26.5 cells is the middle of the last cell. With no city filed under "#", the list stays
		// at position 0 after the idle.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, cell * 26.5f, 0)); // "#": no city
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("#", overlay.getText().toString());
		assertEquals(0, list.getFirstVisiblePosition());
		City hash1 = new City(), hash2 = new City(); // two cities filed under "#" sort as equals
		hash1.setLetter("#");
		hash2.setLetter("#");
		// Two cities under the same "#" letter compare equal, which keeps the sort stable for
		// them.
		assertEquals(0, new PinyinComparator().compare(hash1, hash2));
		// A MOVE with no new DOWN slides the selection. 1.5 cells is the middle of cell 1, so the
		// list jumps to the first B city, just after the last A one.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, cell * 1.5f, 0)); // slid to "B"
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("B", overlay.getText().toString());
		int b = list.getFirstVisiblePosition();
		assertEquals("B", ((City) list.getAdapter().getItem(b)).getLetter());
		assertEquals("A", ((City) list.getAdapter().getItem(b - 1)).getLetter());

		ClearEditText filter = cities.findViewById(R.id.filter_edit);
		filter.requestFocus();
		filter.setText("纽约");
		// A name with no match leaves the adapter empty rather than unfiltered.
		assertEquals(0, list.getAdapter().getCount());
		// A touch at a third of the width lands left of the clear icon, so the text and the empty
		// list stay.
		touch(filter, filter.getWidth() / 3f, filter.getHeight() / 2f); // beside the clear icon
		assertEquals("纽约", filter.getText().toString());
		assertEquals(0, list.getAdapter().getCount());
	}
}
