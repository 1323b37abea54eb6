/*
 * Robolectric tests for the home screen, its grid, the tab screen, settings, the version update
 * and logout, run against the server that TestServer starts. Every test reaches home through
 * home(). That method runs StartActivity past its timed hand-off, builds the activity it started
 * and waits until the version check has filled SystemConfig.DOWNLOAD_URL. home(phone) then logs in
 * through the header and hands LoginActivity's result back to home. open(), tap() and settings()
 * turn started intents into built activities, and drain() empties the started-activity queues so
 * that later lookups see only new starts.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelia.haidibao.acc.AccCenterView;
import com.velnelia.haidibao.acc.ComlapteInfoActivity;
import com.velnelia.haidibao.acc.MyCarListActivity;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.ListSelecterActivity;
import com.velnelia.haidibao.buy.BuyView;
import com.velnelia.haidibao.golden.MyWhiteGoldenPointView;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.util.DownLoadService;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;
import com.velnelia.haidibao.login.LoginActivity;
import com.velnelia.haidibao.login.UserSession;
import com.velnelia.haidibao.notify.NotifyView;
import com.velnelia.haidibao.search.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Every account these tests create through TestServer uses this password, and home(phone) logs
	 * in with it, so the two must match.
	 */
	private static final String PWD = "abc123";

	/** Runs the app from StartActivity (guide already seen) and waits for home's version check. */
	private static HaidibaoMainActivity home() throws InterruptedException {
		// TestServer is started before anything else, because the version check and the login
		// below wait on its answers.
		TestServer.start();
		LoginStatusHelper.setLoggedIn(false);
		SystemConfig.DOWNLOAD_URL = null;
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Advances the main looper clock by 1700 ms so that StartActivity's delayed start of the
		// next screen runs; without this, open(start) finds no started intent.
		ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
		HaidibaoMainActivity home = (HaidibaoMainActivity) open(start);
		assertTrue(TestServer.await(() -> SystemConfig.DOWNLOAD_URL != null, 5000));
		return home;
	}

	/** Home, logged in through its header as a user does. */
	private static HaidibaoMainActivity home(String phone) throws InterruptedException {
		// A no-op Runnable, so the caller's session is left as the login made it.
		return home(phone, () -> {});
	}

	/** The same, running afterLogin once the login is done and before home hears of it. */
	private static HaidibaoMainActivity home(String phone, Runnable afterLogin) throws InterruptedException {
		HaidibaoMainActivity home = home();
		// Clicking the not-logged-in header starts LoginActivity for a result, and the assertion
		// checks that the header routes there.
		home.findViewById(R.id.text_header_no_login).performClick();
		ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		LoginActivity login = TestServer.login(phone, PWD);
		// afterLogin runs after the session exists but before onActivityResult, so any change it
		// makes to UserSession is what home renders.
		afterLogin.run();
		// Delivers the result to home's onActivityResult with no data intent, only the login
		// screen's result code.
		shadowOf(home).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
		// Clears the starts made during login so that the next tap()/open() builds the screen the
		// test asked for.
		drain(home);
		return home;
	}

	/** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
	private static void drain(Activity a) {
		// The empty loop body is intended. Each call removes one entry, and because of || the
		// for-result queue is polled only once the plain queue returns null; the loop ends when
		// both queues are empty.
		while (shadowOf(a).getNextStartedActivity() != null || shadowOf(a).getNextStartedActivityForResult() != null)
			;
	}

	/** Builds the activity that `from` started last. */
	private static Activity open(Activity from) {
		// If nothing was started, next is null and the following line throws, which fails the
		// test.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// The class is resolved by reflection and built with the same intent, so the new
			// activity sees the extras its caller put in. setup() runs it through create, start
			// and resume.
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		} catch (ClassNotFoundException e) {
			// Wrapping the checked exception lets every helper avoid declaring it.
			throw new AssertionError(e);
		}
	}

	/**
	 * The grid item is clicked with the position also used as the id. In these tests, positions
	 * 0–4 open the tabs in TAB_FRAGMENTS order and position 5 opens settings.
	 */
	private static Activity tap(HaidibaoMainActivity home, int item) {
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, item, item);
		return open(home);
	}

	/** Settings from home's grid, once its version check has answered. */
	private static SettingActivity settings(HaidibaoMainActivity home) throws InterruptedException {
		// Position 5 of home's grid opens SettingActivity.
		SettingActivity settings = (SettingActivity) tap(home, 5);
		// The progress dialog is captured right after settings is built, then the method waits for
		// it to close so the version text is final before the caller reads it.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(TestServer.await(() -> !progress.isShowing(), 5000));
		return settings;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null when no toast has been shown, and assumes the toast's view is a TextView.
	 */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/**
	 * The order matches the grid positions 0–4 and MainViewActivity.selectedIndex, which
	 * gridOpensEachTabAndTabsKeepTheirFragments checks index by index.
	 */
	private static final List<Class<?>> TAB_FRAGMENTS = Arrays.asList(BuyView.class, AccCenterView.class, NotifyView.class,
			SearchView.class, MyWhiteGoldenPointView.class);

	/** The visible tab fragment of a tab screen (the navigator tags each with its class). */
	private static Fragment shown(MainViewActivity tabs) {
		// Idling first lets pending fragment transactions commit, so the hidden flags read below
		// are current.
		ShadowLooper.idleMainLooper();
		Fragment shown = null;
		for (Class<?> c : TAB_FRAGMENTS) {
			// Class.toString() gives "class " plus the full name, which is the tag looked up here.
			Fragment f = tabs.getSupportFragmentManager().findFragmentByTag(c.toString());
			if (f != null && !f.isHidden()) {
				// More than one visible fragment fails the test; if none is visible, the method
				// returns null.
				assertNull("one fragment shown", shown);
				shown = f;
			}
		}
		return shown;
	}

	@Test
	public void loginFillsHomeHeader() throws Exception {
		String phone = TestServer.approvedUser(PWD);
		HaidibaoMainActivity home = home(phone);
		Drawable noAvatar = home.headerLoginImage.getDrawable();
		assertEquals("您好，张三", text(home, R.id.text_welcome_customer));
		assertEquals(phone, text(home, R.id.text_phone));
		assertEquals(StandInServer.user(phone).getString("inviteOutCode"), text(home, R.id.text_invitation_code));
		assertEquals("白金卡会员", text(home, R.id.text_header_login));
		// The last-login text must have the form yyyy-MM-dd HH:mm:ss, for example 2021-03-04
		// 05:06:07.
		assertTrue(text(home, R.id.text_last_login_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_main_header_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.text_header_no_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.layout_sale).getVisibility());
		// A different Drawable object means headUrl was loaded; the wait limit here is 8000 rather
		// than 5000.
		assertTrue("avatar loaded from headUrl", TestServer.await(() -> home.headerLoginImage.getDrawable() != noAvatar, 8000));

		// A sales point (type "2") at its first login: the sales block instead of the invitation views.
		String point = String.format("138%08d", System.nanoTime() % 100000000);
		// Creates the sales-point account with PWD so that home(point) can log in as it.
		StandInServer.makeSalesPoint(point, PWD, "44", "某某车行", "销售部", "广州市天河路1号");
		// A user with no avatar yet.
		HaidibaoMainActivity pointHome = home(point, () -> UserSession.getInstance().getUserInfo().remove("headUrl"));
		assertEquals("首次登陆", text(pointHome, R.id.text_last_login_time));
		assertEquals(View.VISIBLE, pointHome.findViewById(R.id.layout_sale).getVisibility());
		assertEquals(View.GONE, pointHome.findViewById(R.id.layout_invitation).getVisibility());
		assertEquals(View.GONE, pointHome.findViewById(R.id.text_invitate_bean).getVisibility());
		// Grid position 1 opens the account-centre tab for a sales point as well.
		assertTrue(shown((MainViewActivity) tap(pointHome, 1)) instanceof AccCenterView);
	}

	@Test
	public void gridOpensEachTabAndTabsKeepTheirFragments() throws Exception {
		HaidibaoMainActivity home = home(TestServer.approvedUser(PWD));
		// For each grid position i, the tab screen must select index i and show the fragment at
		// TAB_FRAGMENTS[i].
		for (int i = 0; i < 5; i++) {
			MainViewActivity tabs = (MainViewActivity) tap(home, i);
			assertEquals(i, tabs.selectedIndex);
			assertEquals(TAB_FRAGMENTS.get(i), shown(tabs).getClass());
		}
		// MainViewActivity.instance is read after the loop, so the title belongs to the last tab
		// opened (index 4).
		assertEquals("我的白金豆", text(MainViewActivity.instance, R.id.top_bar_title));

		MainViewActivity tabs = (MainViewActivity) tap(home, 1);
		Fragment account = shown(tabs);
		// The bottom menu buttons switch tabs inside the same activity, and the title follows the
		// tab.
		tabs.findViewById(R.id.bottom_menu_three).performClick();
		assertEquals("公告信息", text(tabs, R.id.top_bar_title));
		Fragment notices = shown(tabs);
		assertTrue(notices instanceof NotifyView);
		tabs.findViewById(R.id.bottom_menu_two).performClick();
		// assertSame shows that switching back re-shows the earlier fragment instance instead of
		// creating a new one.
		assertSame(account, shown(tabs));
		tabs.findViewById(R.id.bottom_menu_three).performClick();
		assertSame(notices, shown(tabs));

		// The top-right image starts SettingActivity.
		tabs.findViewById(R.id.top_right_img).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		// Back on the tab screen finishes it.
		tabs.onBackPressed();
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void buyWaitsForACompleteProfile() throws Exception {
		// newUser creates an account with no completed profile, unlike approvedUser.
		String phone = TestServer.newUser(PWD);
		HaidibaoMainActivity home = home(phone);
		// With an incomplete profile, the buy entry opens the profile screen and shows a toast.
		assertTrue(tap(home, 0) instanceof ComlapteInfoActivity);
		assertEquals("请您先完善个人资料", toast());

		// The login and profile submission go straight over HTTP using the returned cookie, which
		// leaves the profile pending review.
		String cookie = TestServer.post("login", null, "username", phone, "password", PWD);
		TestServer.post("do-reg-agent", cookie, "real_name", "李四", "identity_code", "110101199001011234", "email", "",
				"area_id", "31", "area_level2", "3101");
		// A fresh home and login, so the session carries the pending-review state.
		home = home(phone);
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// While the profile is pending, the buy entry starts nothing and only shows a toast.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("完善资料待审核", toast());
	}

	@Test
	public void topBarCityFromProvinceAndCityLists() throws Exception {
		HaidibaoMainActivity home = home();
		// Clears any starts left by home's setup so that the wait below catches only the picker
		// request.
		drain(home);
		home.findViewById(R.id.text_for_left_image).performClick();
		String[] picks = { "广东省", "深圳市" };
		for (int step = 0; step < 2; step++) {
			// A one-element array lets the lambda store the polled intent, because polling removes
			// it from the queue.
			ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
			assertTrue(TestServer.await(() -> (asked[0] = shadowOf(home).getNextStartedActivityForResult()) != null, 5000));
			// The province list is requested with code 100 and the city list with code 101.
			assertEquals(100 + step, asked[0].requestCode);
			ListSelecterActivity list = Robolectric.buildActivity(ListSelecterActivity.class, asked[0].intent).setup().get();
			// Position of the wanted name in the "list" extra; a missing name gives -1 and getView
			// would fail.
			int at = Arrays.asList(asked[0].intent.getStringArrayExtra("list")).indexOf(picks[step]);
			ListView rows = list.findViewById(R.id.listview);
			// Builds the row through the adapter and clicks its text view, which is how the picker
			// chooses and finishes.
			rows.getAdapter().getView(at, null, rows).findViewById(R.id.listSelecterTv).performClick();
			assertTrue(list.isFinishing());
			// Handing back the province result is what makes home ask for the city list on the
			// second pass.
			shadowOf(home).receiveResult(asked[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		}
		assertEquals("深圳市", text(home, R.id.text_for_left_image));
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		byte[] apk = "PK stand-in package".getBytes("UTF-8");
		StandInServer.offerVersion("V2.0", "修复了已知问题", apk);
		try {
			HaidibaoMainActivity home = home();
			assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals("更新提示\n\n修复了已知问题", ((TextView) offer.findViewById(R.id.tv_message_on_dialog)).getText().toString());
			assertEquals(View.GONE, offer.findViewById(R.id.btn_cancel_on_dialog).getVisibility());
			offer.findViewById(R.id.btn_confirm_on_dialog).performClick();
			Intent service = shadowOf(home).getNextStartedService();
			assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
			// The started service is created and given a start command by hand with flags 0 and
			// start id 1, so its download runs.
			Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
			// peek leaves the intent in the queue for getNextStartedActivity on the next line.
			assertTrue(TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file at the install URI's path must hold the offered bytes unchanged.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

			SettingActivity settings = settings(home);
			TextView version = settings.findViewById(R.id.tvVersion);
			// When a newer version exists, settings shows "new" plus that version, in red_light.
			assertEquals("newV2.0", version.getText().toString());
			assertEquals(settings.getResources().getColor(R.color.red_light), version.getCurrentTextColor());
			settings.findViewById(R.id.viersionView).performClick();
			Dialog ask = ShadowDialog.getLatestDialog();
			assertEquals(View.VISIBLE, ask.findViewById(R.id.btn_cancel_on_dialog).getVisibility());
			ask.findViewById(R.id.btn_confirm_on_dialog).performClick();
			assertEquals(DownLoadService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
		} finally {
			StandInServer.offerVersion("1.0", "", null);
		}
		// With the offer reset, settings shows the current version, and clicking it only shows a
		// toast.
		SettingActivity settings = settings(home());
		assertEquals("V1.0", text(settings, R.id.tvVersion));
		settings.findViewById(R.id.viersionView).performClick();
		assertEquals("当前已是最新版本", toast());
	}

	@Test
	public void settingsGreetLevelAndLocation() throws Exception {
		SettingActivity settings = settings(home(TestServer.approvedUser(PWD)));
		assertEquals("尊敬的张三", text(settings, R.id.tvName));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.label_grade).getVisibility());
		assertEquals("白金卡会员", text(settings, R.id.tvLevel));
		assertEquals("北京市", text(settings, R.id.tvLocal));
	}

	@Test
	public void logoutFromSettings() throws Exception {
		SettingActivity settings = settings(home(TestServer.approvedUser(PWD)));
		View logout = settings.findViewById(R.id.btn_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		// Logout asks for confirmation in a dialog before acting.
		logout.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出登录吗？", ((TextView) ask.findViewById(R.id.tv_message_on_dialog)).getText().toString());
		ask.findViewById(R.id.btn_confirm_on_dialog).performClick();
		// The toast confirms logout, after which the flag is false and settings is finishing.
		assertTrue(TestServer.await(() -> "已退出登录".equals(toast()), 5000));
		assertFalse(LoginStatusHelper.loggedIn);
		assertTrue(settings.isFinishing());
		// Settings starts a new home, whose header shows the logged-out view.
		HaidibaoMainActivity home = (HaidibaoMainActivity) open(settings);
		assertEquals(View.VISIBLE, home.findViewById(R.id.text_header_no_login).getVisibility());
		// When logged out, settings hides the logout button.
		assertEquals(View.GONE, settings(home).findViewById(R.id.btn_logout).getVisibility());
	}

	@Test
	public void aboutFromSettings() throws Exception {
		SettingActivity settings = settings(home());
		settings.findViewById(R.id.about).performClick();
		// The about entry opens AboutActivity, whose back image finishes it.
		Activity about = open(settings);
		assertTrue(about instanceof AboutActivity);
		assertEquals("关于我们", text(about, R.id.top_bar_title));
		about.findViewById(R.id.image_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void helpCentreShowsItsPage() throws Exception {
		// Built directly with an explicit intent instead of through the grid.
		HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class)).setup().get();
		assertEquals("帮助中心", text(help, R.id.top_bar_title));
		WebView page = help.findViewById(R.id.wv_oauth);
		assertEquals("file:///android_asset/apphelp/help.html", shadowOf(page).getLastLoadedUrl());
		assertNotNull(help.getAssets().open("apphelp/help.html"));
		help.findViewById(R.id.image_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void sessionEndedElsewhereReturnsHomeLoggedOut() throws Exception {
		String phone = TestServer.approvedUser(PWD);
		HaidibaoMainActivity home = home(phone);
		MainViewActivity tabs = (MainViewActivity) tap(home, 1);
		// Clicking my-car in the account tab starts MyCarListActivity; the activity is built only
		// after sessions end, so its request meets an ended session.
		shown(tabs).getView().findViewById(R.id.acc_item_my_car).performClick();
		StandInServer.endSessions(phone);
		MyCarListActivity cars = (MyCarListActivity) open(tabs);
		assertTrue(TestServer.await(() -> "您的账号已在其他地方登录，请重新登录".equals(toast()), 5000));
		assertFalse(LoginStatusHelper.loggedIn);
		// An ended session logs out, finishes all three screens and starts a new home from the car
		// list.
		assertTrue(home.isFinishing() && tabs.isFinishing() && cars.isFinishing());
		HaidibaoMainActivity again = (HaidibaoMainActivity) open(cars);
		assertEquals(View.VISIBLE, again.findViewById(R.id.text_header_no_login).getVisibility());
	}
}
