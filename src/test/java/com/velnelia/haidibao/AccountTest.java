/*
 * Robolectric tests that drive the account screens as a user would: log in through the home grid,
 * open each account item, fill forms, then check toasts, lists and the records StandInServer
 * keeps. The helpers chain screens by taking each started Intent from the Robolectric shadow and
 * building that activity. Its controller is kept, so results can be fed back and the caller paused
 * and resumed. Server answers arrive asynchronously, so checks on them poll with TestServer.await
 * for up to WAIT milliseconds. Each test creates a fresh user, so tests share no account data.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelia.haidibao.acc.AccHeadPhoneActivity;
import com.velnelia.haidibao.acc.AddAddressActivity;
import com.velnelia.haidibao.acc.AddCarActivity;
import com.velnelia.haidibao.acc.AddressManagerAcrtivity;
import com.velnelia.haidibao.acc.ComlapteInfoActivity;
import com.velnelia.haidibao.acc.MyCarListActivity;
import com.velnelia.haidibao.acc.MypartnersActivity;
import com.velnelia.haidibao.acc.UpdatePasswordActivity;
import com.velnelia.haidibao.acc.UserInfoAcrtivity;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.ListSelecterActivity;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;
import com.velnelia.haidibao.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.WeakHashMap;
import java.util.Map;

import standin.StandInServer;

/** The account centre (issue 9): each job from StartActivity, logged in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Every user the tests create is registered and logged in with this password.
	 */
	private static final String PWD = "abc123";
	/**
	 * Upper bound, in milliseconds, for each TestServer.await poll.
	 */
	private static final long WAIT = 10000;
	/**
	 * Weak keys let finished activities be collected. back and the avatar test look a caller's
	 * controller up here to pause and resume it.
	 */
	private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

	// ---- helpers ----

	/** From StartActivity to home, logged in through the grid's login gate as a user does; returns home. */
	static HaidibaoMainActivity home(String phone) throws InterruptedException {
		TestServer.start();
		// Clearing the login state means grid item 1 goes through LoginActivity, even when an
		// earlier test has logged in.
		LoginStatusHelper.setLoggedIn(false);
		SystemConfig.isHeaderChanged = false;
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		HaidibaoMainActivity home = open(HaidibaoMainActivity.class, StartTest.start());
		// Item 1 while logged out must start LoginActivity, which next checks.
		grid(home, 1);
		LoginActivity login = next(home, LoginActivity.class);
		type(login, R.id.edit_login_name, phone);
		type(login, R.id.edit_password, PWD);
		click(login, R.id.btn_login);
		// Login answers asynchronously. The login screen finishing is the sign that it succeeded.
		assertTrue(TestServer.await(login::isFinishing, WAIT));
		// Feeds the login result back and resumes home, so home runs its resume step in the
		// logged-in state.
		back(home, login);
		return home;
	}

	/** The account tab, as the home grid's 账户中心 opens it. */
	static MainViewActivity account(HaidibaoMainActivity home) {
		// The same grid item that led to login now opens the account tab, because the user is
		// logged in.
		grid(home, 1);
		return next(home, MainViewActivity.class);
	}

	static void grid(HaidibaoMainActivity home, int item) {
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, item, item);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen is laid out and
		// takes clicks at once.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(c.get(), c);
		return c.get();
	}

	/** Opens the activity that from started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the Intent from the shadow's queue, so each launch is
		// consumed once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	/** Hands a finished activity's result back to its caller, which then resumes. */
	static void back(Activity caller, Activity callee) {
		// Only a finished activity has a final result code and Intent to hand back.
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		// Runs the caller's pause and resume, as a real return to it would.
		controllers.get(caller).pause().resume();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view; a toast shown before the click no longer counts. */
	static void click(Activity a, int id) {
		// Resetting first lets toasted tell a toast caused by this click from one left over by an
		// earlier step.
		ShadowToast.reset();
		// performClick returns true only when a click listener ran, so a view with no listener
		// fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/** Waits for a toast with this text (the stand-in answers on the main looper). */
	static void toasted(String text) throws InterruptedException {
		// Polls until the latest toast reads exactly this text. The failure message includes the
		// last toast seen, to show what the screen said instead.
		assertTrue("no toast " + text + ", last " + toast(), TestServer.await(() -> text.equals(toast()), WAIT));
	}

	/** Waits for from to start an activity. */
	static void started(Activity from) throws InterruptedException {
		// peekNextStartedActivity leaves the Intent queued, so a following next still finds it.
		assertTrue(TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null, WAIT));
	}

	/** Clicks the first view below root showing text; false if none. */
	static boolean clickText(View root, String text) {
		// Depth-first search. Buttons are TextViews, so button labels match as well.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (clickText(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** Picks name in the ListSelecterActivity that from opens next, and hands the choice back. */
	static void pick(Activity from, String name) throws InterruptedException {
		started(from);
		ListSelecterActivity sel = next(from, ListSelecterActivity.class);
		ListView lv = sel.findViewById(R.id.listview);
		boolean found = false;
		// Each row is bound afresh with no view to reuse, and the loop stops at the first row
		// holding the name.
		for (int i = 0; i < lv.getAdapter().getCount() && !found; i++)
			found = clickText(lv.getAdapter().getView(i, null, lv), name);
		assertTrue(name, found);
		back(from, sel);
	}

	/** Row i of a list, bound as the list shows it. */
	static View row(Activity a, int i) {
		ListView lv = a.findViewById(R.id.listview);
		// Binds a new row on each call, so checks read the adapter's current data rather than a
		// view already on screen.
		return lv.getAdapter().getView(i, null, lv);
	}

	static int rows(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.listview)).getAdapter();
		// A list with no adapter yet counts as zero rows, so polling can start before the first
		// load has arrived.
		return ad == null ? 0 : ad.getCount();
	}

	static String rowText(Activity a, int i, int id) {
		return ((TextView) row(a, i).findViewById(id)).getText().toString();
	}

	static void rowClick(Activity a, int i, int id) {
		assertTrue(row(a, i).findViewById(id).performClick());
	}

	static int avatarWidth(Activity a) {
		ImageView v = a.findViewById(R.id.image_header_login_11);
		// -1 when the image is not a bitmap. Otherwise the width tells which picture loaded: 96
		// for a new user's avatar, 120 after the avatar test's upload.
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
	}

	// ---- 1. the account tab ----

	@Test
	public void accountTabShowsTheUserAndTheMenu() throws Exception {
		String phone = TestServer.newUser(PWD);
		MainViewActivity main = account(home(phone));
		// A brand-new user has no earlier login, hence 首次登陆.
		assertEquals("您好，", text(main, R.id.text_welcome_customer));
		assertEquals(phone, text(main, R.id.text_phone));
		assertEquals(StandInServer.user(phone).getString("inviteOutCode"), text(main, R.id.text_invitation_code));
		assertEquals("白金卡会员", text(main, R.id.text_header_login));
		assertEquals("首次登陆", text(main, R.id.text_last_login_time));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_header_login).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.acc_item_my_partners).getVisibility());
		// The avatar loads asynchronously, so its width is polled for.
		assertTrue("stand-in avatar", TestServer.await(() -> avatarWidth(main) == 96, WAIT));
		click(main, R.id.acc_item_changpsd);
		// Only the launched Intent is checked; the password screen is not built.
		assertEquals(UpdatePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountTabFollowsTypeAndLastLogin() throws Exception {
		String phone = TestServer.newUser(PWD);
		// This first login gives the next login a previous login time to show.
		home(phone);
		MainViewActivity main = account(home(phone));
		assertNotEquals("首次登陆", text(main, R.id.text_last_login_time));
		// 138 followed by nanoTime mod 10^8, zero-padded to eight digits: an 11-digit number that
		// in practice differs on each run.
		String point = String.format("138%08d", System.nanoTime() % 100000000);
		StandInServer.makeSalesPoint(point, PWD, "44", "海天公司", "销售部", "广州市天河路1号");
		// A sales-point account hides both the partners item and the invitation block.
		main = account(home(point));
		assertEquals(View.GONE, main.findViewById(R.id.acc_item_my_partners).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_invitation).getVisibility());
	}

	// ---- 2. profile ----

	@Test
	public void profileChangesProvinceAndCity() throws Exception {
		String phone = TestServer.newUser(PWD);
		MainViewActivity main = account(home(phone));
		click(main, R.id.acc_item_info);
		UserInfoAcrtivity info = next(main, UserInfoAcrtivity.class);
		assertEquals(phone, text(info, R.id.user_tv_phone));
		click(info, R.id.tvChooseProvince);
		// No second click is needed for the city: after the province comes back, the screen opens
		// the city selector, which pick waits for.
		pick(info, "广东省");
		pick(info, "深圳市");
		type(info, R.id.user_tv_mail, "li@example.cn");
		click(info, R.id.btn_save);
		toasted("修改资料成功");
		assertTrue(info.isFinishing());
		// The server stored the chosen city.
		assertEquals("深圳市", StandInServer.user(phone).getString("areaNameLevel2"));
		click(main, R.id.acc_item_info);
		// Reopening the screen shows the saved values, loaded back from the account.
		info = next(main, UserInfoAcrtivity.class);
		assertEquals("广东省", text(info, R.id.tvChooseProvince));
		assertEquals("深圳市", text(info, R.id.tvChooseCity));
		assertEquals("li@example.cn", text(info, R.id.user_tv_mail));
	}

	// ---- 3. avatar ----

	@Test
	public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
		String phone = TestServer.newUser(PWD);
		HaidibaoMainActivity home = home(phone);
		MainViewActivity main = account(home);
		click(main, R.id.acc_item_headphone);
		AccHeadPhoneActivity head = next(main, AccHeadPhoneActivity.class);
		// A real 300x200 PNG, so the crop step is given a non-empty file.
		File picked = new File(head.getCacheDir(), "picked.png");
		try (FileOutputStream o = new FileOutputStream(picked)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		String[] sources = { "拍照", "相册" };
		// k = 0 goes through the camera, k = 1 through the gallery. Each round must end in a crop
		// request.
		for (int k = 0; k < 2; k++) {
			click(head, R.id.headImg);
			// Idling lets the source dialog appear before its buttons are searched.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sources[k]));
			Intent ask = shadowOf(head).getNextStartedActivity();
			assertEquals(k == 0 ? "android.media.action.IMAGE_CAPTURE" : Intent.ACTION_PICK, ask.getAction());
			// Both sources are answered with the same picked file.
			shadowOf(head).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			Intent crop = shadowOf(head).getNextStartedActivity();
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			assertNotNull("a picture to crop", crop.getData());
			// The crop input must be a file that has actually been written.
			assertTrue(new File(crop.getData().getPath()).length() > 0);
			// Answers the crop with a bitmap of the requested outputX by outputY size. That is the
			// size avatarWidth later measures.
			shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
					Bitmap.createBitmap(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), Bitmap.Config.ARGB_8888)));
		}
		click(head, R.id.btn_save);
		toasted("头像更改成功");
		assertTrue(head.isFinishing());
		assertTrue(StandInServer.user(phone).getString("headUrl").contains("/files/"));
		// Resuming each screen should show the uploaded picture. A width of 120 tells it apart
		// from the 96-pixel original.
		controllers.get(main).pause().resume();
		assertTrue("new avatar on the tab", TestServer.await(() -> avatarWidth(main) == 120, WAIT));
		controllers.get(home).pause().resume();
		assertTrue("new avatar at home", TestServer.await(() -> avatarWidth(home) == 120, WAIT));
	}

	// ---- checks of the profile and avatar screens ----

	@Test
	public void profileAndAvatarChecks() throws Exception {
		// Logs in directly, without going through the screens, so the checks below start from an
		// open form.
		TestServer.login(TestServer.newUser(PWD), PWD);
		UserInfoAcrtivity info = open(UserInfoAcrtivity.class, null);
		click(info, R.id.tvChooseCity);
		toasted("请先选择省份");
		ShadowToast.reset();
		click(info, R.id.btn_save);
		// The condition is never true, so this simply waits 300 ms, giving any request time to
		// answer with a toast.
		TestServer.await(() -> false, 300);
		assertNull("save without a new place sends nothing", toast());
		AccHeadPhoneActivity head = open(AccHeadPhoneActivity.class, null);
		click(head, R.id.btn_save);
		toasted("请选择一张图片");
		// A refused save leaves the avatar screen open.
		assertFalse(head.isFinishing());
	}

	// ---- 4. partners ----

	@Test
	public void partnersListsWhoJoinedWithTheCode() throws Exception {
		String phone = TestServer.newUser(PWD), code = StandInServer.user(phone).getString("inviteOutCode");
		MainViewActivity main = account(home(phone));
		click(main, R.id.acc_item_my_partners);
		MypartnersActivity partners = next(main, MypartnersActivity.class);
		// The empty-list wording loads asynchronously and includes the user's own invitation code.
		assertTrue(TestServer.await(() -> text(partners, R.id.text_partners_ad).startsWith("您还没有伙伴"), WAIT));
		assertEquals("您还没有伙伴,发送您的邀请码 " + code + " 可增员， 获得白金豆奖励", text(partners, R.id.text_partners_ad));
		// Registering with this user's code makes the new user a partner.
		String friend = TestServer.newUser(PWD, code);
		click(main, R.id.acc_item_my_partners);
		MypartnersActivity again = next(main, MypartnersActivity.class);
		assertTrue(TestServer.await(() -> rows(again) == 1, WAIT));
		assertEquals(friend, rowText(again, 0, R.id.text_phone_number));
		assertEquals("级别：白金卡会员", rowText(again, 0, R.id.text_grade));
		assertEquals("发送您的邀请码 " + code + " 可增员， 获得白金豆奖励", text(again, R.id.text_partners_ad));
		// A row reused for a partner who never logged in shows no date from the row before.
		TestServer.post("login", null, "username", friend, "password", PWD);
		// A second partner who never logs in, so exactly one of the two rows carries a date.
		TestServer.newUser(PWD, code);
		click(main, R.id.acc_item_my_partners);
		MypartnersActivity both = next(main, MypartnersActivity.class);
		assertTrue(TestServer.await(() -> rows(both) == 2, WAIT));
		// Row order is not fixed, so this finds which row has the date.
		int dated = rowText(both, 0, R.id.text_date).startsWith("最近登录：") ? 0 : 1;
		assertTrue(rowText(both, dated, R.id.text_date).startsWith("最近登录："));
		ListView lv = both.findViewById(R.id.listview);
		// Binds the undated partner into the view built for the dated one, as a scrolling list
		// would reuse it.
		View reused = lv.getAdapter().getView(1 - dated, lv.getAdapter().getView(dated, null, lv), lv);
		assertEquals("", ((TextView) reused.findViewById(R.id.text_date)).getText().toString());
	}

	// ---- 5. cars ----

	/** Fills the car form; the date comes from the date dialog the field opens. */
	static void fillCar(AddCarActivity add, String area, String number, String vin, String engine, String model) {
		Spinner sp = add.findViewById(R.id.sp_car_area);
		// Selects the entry equal to area. With no match, the selection is left as it was.
		for (int i = 0; i < sp.getCount(); i++)
			if (area.equals(sp.getItemAtPosition(i)))
				sp.setSelection(i);
		type(add, R.id.edit_car_number, number);
		type(add, R.id.edit_car_vin, vin);
		type(add, R.id.edit_engine_number, engine);
		type(add, R.id.edit_car_model, model);
		long t = SystemClock.uptimeMillis();
		// A touch-up on the date field opens the date dialog, which is fetched as the latest
		// dialog next.
		add.findViewById(R.id.edit_first_register_date).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 2 is March, because months start at 0, so the field then shows 03.
		date.updateDate(2019, 2, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the callbacks the dialog posted, so the field holds the picked date before anything
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void carsAreAddedEditedAndDeleted() throws Exception {
		String phone = TestServer.newUser(PWD);
		MainViewActivity main = account(home(phone));
		click(main, R.id.acc_item_my_car);
		MyCarListActivity cars = next(main, MyCarListActivity.class);
		click(cars, R.id.btn_add_new);
		AddCarActivity add = next(cars, AddCarActivity.class);
		fillCar(add, "贵", "B12345", "LSVAB2BR5EN123456", "EN778899", "大众朗逸");
		assertEquals("2019-03-08", text(add, R.id.edit_first_register_date));
		click(add, R.id.btn_save);
		toasted("新增车辆成功");
		back(cars, add);
		assertTrue(TestServer.await(() -> rows(cars) == 1, WAIT));
		// The list row joins the area entry and the plate number.
		assertEquals("贵B12345", rowText(cars, 0, R.id.tv_car_number));
		assertEquals("2019-03-08", rowText(cars, 0, R.id.text_register_date));
		rowClick(cars, 0, R.id.btn_edit);
		AddCarActivity edit = next(cars, AddCarActivity.class);
		assertEquals("B12345", text(edit, R.id.edit_car_number));
		// The edit screen splits the stored plate back into the area entry and the number.
		assertEquals("贵", ((Spinner) edit.findViewById(R.id.sp_car_area)).getSelectedItem());
		type(edit, R.id.edit_car_model, "大众帕萨特");
		click(edit, R.id.btn_save);
		toasted("修改车辆信息成功");
		back(cars, edit);
		assertTrue(TestServer.await(() -> rows(cars) == 1 && "大众帕萨特".equals(rowText(cars, 0, R.id.text_car_model)), WAIT));
		rowClick(cars, 0, R.id.btn_delete);
		// Deleting needs no confirmation step in this flow: the list empties after the click
		// alone.
		assertTrue(TestServer.await(() -> rows(cars) == 0, WAIT));
	}

	@Test
	public void carFormChecksEachFieldAndTheServerRefusesADuplicate() throws Exception {
		TestServer.login(TestServer.newUser(PWD), PWD);
		AddCarActivity add = open(AddCarActivity.class, null);
		// Only the plate changes between these two cases; the other fields are still empty.
		String[][] cases = { { "", "请输入车牌号码" }, { "B1", "车牌号格式不正确" } };
		for (String[] c : cases) {
			type(add, R.id.edit_car_number, c[0]);
			click(add, R.id.btn_save);
			toasted(c[1]);
		}
		// From here each field is fixed in turn, so each toast names the first field that is still
		// wrong.
		type(add, R.id.edit_car_number, "B12345");
		type(add, R.id.edit_car_vin, "LSV123");
		click(add, R.id.btn_save);
		toasted("车架号应为17位字母或数字");
		type(add, R.id.edit_car_vin, "LSVAB2BR5EN123456");
		type(add, R.id.edit_engine_number, "E");
		click(add, R.id.btn_save);
		toasted("发动机号格式不正确");
		type(add, R.id.edit_engine_number, "EN778899");
		type(add, R.id.edit_car_model, "X");
		click(add, R.id.btn_save);
		toasted("品牌型号格式不正确");
		type(add, R.id.edit_car_model, "大众朗逸");
		click(add, R.id.btn_save);
		// With every text field valid, the missing registration date is the last check.
		toasted("请输入初次登记日期");
		fillCar(add, "京", "B12345", "LSVAB2BR5EN123456", "EN778899", "大众朗逸");
		click(add, R.id.btn_save);
		toasted("新增车辆成功");
		AddCarActivity twice = open(AddCarActivity.class, null);
		// A lower-case plate in the same area still counts as the car already added.
		fillCar(twice, "京", "b12345", "LSVAB2BR5EN123456", "EN778899", "大众朗逸");
		click(twice, R.id.btn_save);
		toasted("该车辆已添加");
		// A refused save leaves the form open for correction.
		assertFalse(twice.isFinishing());
	}

	// ---- 6. addresses ----

	static void fillAddress(Activity a, String name, String phone, String address, String tel, String zip) {
		type(a, R.id.etAddressName, name);
		type(a, R.id.etPhone, phone);
		type(a, R.id.etAddress, address);
		type(a, R.id.etHomeTel, tel);
		type(a, R.id.etZipCode, zip);
	}

	@Test
	public void addressesAreAddedEditedDeletedAndMadeDefault() throws Exception {
		String phone = TestServer.newUser(PWD);
		MainViewActivity main = account(home(phone));
		click(main, R.id.acc_item_address);
		AddressManagerAcrtivity book = next(main, AddressManagerAcrtivity.class);
		for (String name : new String[] { "王五", "赵六" }) {
			click(book, R.id.btn_add_address);
			AddAddressActivity add = next(book, AddAddressActivity.class);
			// The landline and postcode are left empty, which the form accepts.
			fillAddress(add, name, "13812345678", "杭州市西湖区文三路1号", "", "");
			click(add, R.id.btn_save);
			toasted("新增地址成功");
			back(book, add);
		}
		assertTrue(TestServer.await(() -> rows(book) == 2, WAIT));
		// The first address added becomes the default.
		assertTrue(((RadioButton) row(book, 0).findViewById(R.id.rbFirst)).isChecked());
		rowClick(book, 1, R.id.btn_edit);
		AddAddressActivity edit = next(book, AddAddressActivity.class);
		assertEquals("赵六", text(edit, R.id.etAddressName));
		type(edit, R.id.etZipCode, "310012");
		click(edit, R.id.btn_save);
		toasted("地址修改成功");
		back(book, edit);
		// The list reloads asynchronously after the edit comes back.
		assertTrue(TestServer.await(() -> "310012".equals(rowText(book, 1, R.id.tv_postCode)), WAIT));
		rowClick(book, 1, R.id.rbFirst);
		assertTrue(TestServer.await(() -> ((RadioButton) row(book, 1).findViewById(R.id.rbFirst)).isChecked(), WAIT));
		// Making row 1 the default clears row 0, so only one address is default.
		assertFalse(((RadioButton) row(book, 0).findViewById(R.id.rbFirst)).isChecked());
		rowClick(book, 0, R.id.btn_delete);
		assertTrue(TestServer.await(() -> rows(book) == 1, WAIT));
		assertEquals("赵六", rowText(book, 0, R.id.tv_recipients));
		// Deleting the default leaves the remaining address checked as the default.
		assertTrue(((RadioButton) row(book, 0).findViewById(R.id.rbFirst)).isChecked());
	}

	@Test
	public void addressFormChecks() throws Exception {
		TestServer.login(TestServer.newUser(PWD), PWD);
		AddAddressActivity add = open(AddAddressActivity.class, null);
		// Each case is name, mobile, address, landline, postcode and the expected toast, with one
		// field wrong per case.
		String[][] cases = { { "", "13812345678", "文三路1号", "", "", "请输入收货人姓名" },
				{ "王", "13812345678", "文三路1号", "", "", "姓名须为2-20个字" },
				{ "王五", "2381234567", "文三路1号", "", "", "请输入正确的手机号码" },
				{ "王五", "13812345678", "", "", "", "请输入详细地址" },
				{ "王五", "13812345678", "文三路1号", "12", "", "固定电话格式不正确" },
				{ "王五", "13812345678", "文三路1号", "", "3100", "邮编格式不正确" } };
		for (String[] c : cases) {
			fillAddress(add, c[0], c[1], c[2], c[3], c[4]);
			click(add, R.id.btn_save);
			toasted(c[5]);
		}
		// No case closed the form.
		assertFalse(add.isFinishing());
	}

	// ---- 7. completing the profile ----

	@Test
	public void agentCompletesProfileAndBuysOnceApproved() throws Exception {
		String phone = TestServer.newUser(PWD);
		HaidibaoMainActivity home = home(phone);
		// Grid item 0, for a profile that is not complete, toasts and opens the completion form.
		grid(home, 0);
		toasted("请您先完善个人资料");
		ComlapteInfoActivity form = next(home, ComlapteInfoActivity.class);
		type(form, R.id.et_Name, "张三");
		type(form, R.id.et_identityCode, "33010619900101123X");
		type(form, R.id.et_mail, "zs@example.cn");
		click(form, R.id.tvChooseProvince);
		pick(form, "江苏省");
		// Clicking the city after choosing a province fills in that province's first city rather
		// than opening a selector.
		click(form, R.id.tvChooseCity);
		assertTrue(TestServer.await(() -> "南京市".equals(text(form, R.id.tvChooseCity)), WAIT));
		click(form, R.id.tvChooseProvince);
		pick(form, "浙江省");
		// Changing the province clears the city that was chosen.
		assertEquals("", text(form, R.id.tvChooseCity));
		click(form, R.id.tvChooseCity);
		assertTrue(TestServer.await(() -> "杭州市".equals(text(form, R.id.tvChooseCity)), WAIT));
		click(form, R.id.tvChooseCity);
		// With a city already filled in, a click opens the selector.
		pick(form, "宁波市");
		click(form, R.id.btn_confirm);
		toasted("资料已提交，工作人员会尽快审核，请耐心等待");
		assertTrue(form.isFinishing());
		// The server recorded the submission's status and the city chosen last.
		assertEquals("3", StandInServer.user(phone).getString("status"));
		assertEquals("宁波市", StandInServer.user(phone).getString("areaNameLevel2"));
		grid(home, 0);
		toasted("完善资料待审核");
		// After approval, logging in again makes home load the changed status.
		StandInServer.approveProfile(phone);
		home = home(phone);
		grid(home, 0);
		Intent buy = shadowOf(home).getNextStartedActivity();
		assertEquals(MainViewActivity.class.getName(), buy.getComponent().getClassName());
		// The buy item opens the tab host on tab 0.
		assertEquals(0, buy.getIntExtra("index", -1));
	}

	@Test
	public void salesPointCompletesProfileInItsProvince() throws Exception {
		// Same construction as the number above, with 136 in front.
		String phone = String.format("136%08d", System.nanoTime() % 100000000);
		StandInServer.makeSalesPoint(phone, PWD, "44", "海天公司", "销售部", "广州市天河路1号");
		HaidibaoMainActivity home = home(phone);
		grid(home, 0);
		ComlapteInfoActivity form = next(home, ComlapteInfoActivity.class);
		assertEquals("海天公司", text(form, R.id.text_company_name));
		assertEquals("广东省", text(form, R.id.tvChooseProvince));
		// A sales point's province is fixed by its account and cannot be changed.
		assertFalse(form.findViewById(R.id.tvChooseProvince).isEnabled());
		assertTrue(TestServer.await(() -> "广州市".equals(text(form, R.id.tvChooseCity)), WAIT));
		click(form, R.id.tvChooseCity);
		pick(form, "深圳市");
		type(form, R.id.et_Name, "钱七");
		type(form, R.id.et_mail, "qq@example.cn");
		click(form, R.id.btn_confirm);
		// A sales point's completion needs no review and goes straight on to buying.
		toasted("资料完善成功，请选择购买车险");
		assertEquals("1", StandInServer.user(phone).getString("status"));
		assertEquals("深圳市", StandInServer.user(phone).getString("areaNameLevel2"));
		grid(home, 0);
		assertEquals(MainViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void completeProfileChecksAndRefusals() throws Exception {
		String phone = TestServer.newUser(PWD);
		TestServer.login(phone, PWD);
		ComlapteInfoActivity form = open(ComlapteInfoActivity.class, null);
		click(form, R.id.tvChooseCity);
		toasted("请先选择省份");
		// Each case is name, ID number, email and the expected toast. The region check comes only
		// after the three fields pass.
		String[][] cases = { { "", "33010619900101123X", "zs@example.cn", "请输入真实姓名" },
				{ "张三", "3301061990", "zs@example.cn", "身份证号格式不正确" },
				{ "张三", "33010619900101123X", "zs@", "邮箱格式不正确" },
				{ "张三", "33010619900101123X", "zs@example.cn", "请选择区域" } };
		for (String[] c : cases) {
			type(form, R.id.et_Name, c[0]);
			type(form, R.id.et_identityCode, c[1]);
			type(form, R.id.et_mail, c[2]);
			click(form, R.id.btn_confirm);
			toasted(c[3]);
		}
		click(form, R.id.tvChooseProvince);
		pick(form, "北京市");
		click(form, R.id.tvChooseCity);
		// For 北京市 the first entry filled in is 东城区.
		assertTrue(TestServer.await(() -> "东城区".equals(text(form, R.id.tvChooseCity)), WAIT));
		click(form, R.id.btn_confirm);
		toasted("资料已提交，工作人员会尽快审核，请耐心等待");
		// A second submission for the same user, while the first is under review, is refused.
		ComlapteInfoActivity again = open(ComlapteInfoActivity.class, null);
		click(again, R.id.tvChooseProvince);
		pick(again, "北京市");
		click(again, R.id.tvChooseCity);
		assertTrue(TestServer.await(() -> "东城区".equals(text(again, R.id.tvChooseCity)), WAIT));
		type(again, R.id.et_Name, "张三");
		type(again, R.id.et_identityCode, "33010619900101123X");
		type(again, R.id.et_mail, "zs@example.cn");
		click(again, R.id.btn_confirm);
		toasted("资料正在审核中，请耐心等待");
		assertFalse(again.isFinishing());
	}
}
