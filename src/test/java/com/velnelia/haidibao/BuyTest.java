/*
 * Drives the car-insurance purchase screens end to end under Robolectric against a local test
 * server: each test logs a user in, opens the buy tab from the home grid and walks through insurer
 * choice, product search, the inquiry form, confirmation and the order tab. The static helpers
 * chain in that order: openBuy yields the tab host, search the product list, form the inquiry form
 * and submit the confirm page. Each helper uses next() to take the activity its predecessor
 * started. Server answers arrive asynchronously, so steps that depend on them poll with
 * TestServer.await and a timeout. Accounts and orders are read back through StandInServer to check
 * what the app actually sent.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velnelia.haidibao.base.GetPictureActivity;
import com.velnelia.haidibao.buy.BuyInfoConfirmActivity;
import com.velnelia.haidibao.buy.ChooseProductActivity;
import com.velnelia.haidibao.buy.ChooseSaveCarActivity;
import com.velnelia.haidibao.buy.InputInsuranceInfoActivity;
import com.velnelia.haidibao.buy.InquirySuccessActivity;
import com.velnelia.haidibao.buy.InsuranceDataHolder;
import com.velnelia.haidibao.lib.constant.LocalDataCenter;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** Buying car insurance: insurers, product search, the inquiry form and its confirmation, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	/**
	 * Shared password for every account the tests create; openBuy logs in with it, so salesPoint
	 * and approvedUser must register with the same value.
	 */
	static final String PWD = "abc123";

	// ---- helpers ----

	/** Logs in, starts the app and taps 购买车险 on the home grid; returns the tab host once the insurer answer came. */
	static MainViewActivity openBuy(String phone) throws InterruptedException {
		TestServer.login(phone, PWD);
		// Stored before the home activity is built, so its startup already sees guidShow as false.
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		HaidibaoMainActivity home = Robolectric.buildActivity(HaidibaoMainActivity.class, StartTest.start()).setup().get();
		// Sampled before the click so the wait below can tell a new toast, such as the
		// empty-region message, from older ones.
		int toasts = ShadowToast.shownToastCount();
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// Position 0 of the home grid must start MainViewActivity; next() fails the test if
		// another activity was started.
		MainViewActivity main = next(home, MainViewActivity.class);
		// Either outcome ends the wait: a region with insurers shows the choose-all box, and one
		// without shows a toast, which emptyRegionAndEmptySearchAreTold relies on.
		assertTrue(TestServer.await(() -> ShadowToast.shownToastCount() > toasts
				|| main.findViewById(R.id.cb_choose_all).getVisibility() == View.VISIBLE, 5000));
		return main;
	}

	/** A sales point (type "2") of this province and city, its profile completed. */
	static String salesPoint(String province, String city) {
		TestServer.start();
		// An 11-digit number from the clock: nanoTime / 1000 gives microseconds, % 100000000 keeps
		// 8 digits, zero-padded after 137. For example 123456789012345 ns gives 56789012, so
		// 13756789012. Calls repeat a number only within one microsecond or exactly a multiple of
		// 100 seconds apart.
		String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
		StandInServer.makeSalesPoint(phone, PWD, province, "顺达车行", "销售部", "人民路1号");
		// Completing the profile needs a session, so the cookie from this login goes with
		// do-reg-group, which sets the city as area_level2.
		String cookie = TestServer.post("login", null, "username", phone, "password", PWD);
		TestServer.post("do-reg-group", cookie, "real_name", "李四", "email", "c@d.cn", "area_level2", city);
		return phone;
	}

	/** The activity `from` started last, checked for its class and set up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so two calls to next on one activity take
		// two different starts; if nothing was started the result is null and the next line
		// throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// setup() runs create, start and resume with the captured intent, so the returned activity
		// has already read its extras.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Clicks the view and returns the text of the toast it brings (waiting for replies). */
	static String tap(Activity a, int id) throws InterruptedException {
		// Counting before the click lets the wait ignore toasts left from earlier steps.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		assertTrue("no toast", TestServer.await(() -> ShadowToast.shownToastCount() > shown, 5000));
		// Only the latest toast is read, so if one click shows two toasts the earlier one goes
		// unchecked.
		Toast t = ShadowToast.getLatestToast();
		return ((TextView) t.getView()).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
	 */
	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Takes a row view rather than an activity, so it reads checkboxes inside grid and list items.
	 */
	static boolean checked(View v, int id) {
		return ((CheckBox) v.findViewById(id)).isChecked();
	}

	/** Taps the insurer cells, picks the product type by its row and taps 下一步; returns the product list. */
	static ChooseProductActivity search(MainViewActivity main, int typeRow, int... cells) throws InterruptedException {
		GridView grid = main.findViewById(R.id.gridview_select_company);
		for (int c : cells) {
			// Grid children exist only after the insurer list arrived and the grid laid out, so
			// each cell is awaited before its click. Cells are clicked in the given order, and
			// clicking a cell twice would clear it again.
			assertTrue(TestServer.await(() -> grid.getChildAt(c) != null, 2000));
			grid.performItemClick(grid.getChildAt(c), c, c);
		}
		// typeRow is a whole product-type row such as layout_force; clicking it checks the
		// matching radio button, as searchListsProductsByInsurer verifies.
		main.findViewById(typeRow).performClick();
		main.findViewById(R.id.btn_next).performClick();
		// The search waits on the server, so the next start is peeked without consuming it until
		// it appears; next() then takes it.
		assertTrue(TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
		return next(main, ChooseProductActivity.class);
	}

	/** The product row (group g, child c) as the list's adapter draws it. */
	static View product(ChooseProductActivity products, int g, int c) {
		ExpandableListView list = products.findViewById(R.id.expandable_list);
		// Passing a null convertView makes the adapter build a fresh row, so the row can be read
		// whether or not the list has laid it out.
		return list.getExpandableListAdapter().getChildView(g, c, false, null, list);
	}

	/** From the buy tab: the first insurer, 商业险+交强险, its first product's 询价; returns the form. */
	static InputInsuranceInfoActivity form(MainViewActivity main) throws InterruptedException {
		// Only cell 0, the first insurer, is selected, with the 商业险+交强险 type.
		ChooseProductActivity products = search(main, R.id.layout_bussiness_and_force, 0);
		// The singleton's car list is cleared first so the await below detects the form's own
		// load; a list left by an earlier test would satisfy it at once.
		InsuranceDataHolder.getInstance().setCarList(null);
		product(products, 0, 0).findViewById(R.id.btn_inquiry).performClick();
		InputInsuranceInfoActivity form = next(products, InputInsuranceInfoActivity.class);
		assertTrue(TestServer.await(() -> InsuranceDataHolder.getInstance().getCarList() != null, 5000));
		return form;
	}

	/** Types a complete inquiry, with an insured of this region (so no ID photos are asked). */
	static void fill(InputInsuranceInfoActivity form) {
		// Plate without its province prefix; the prefix comes from text_car_area, which shows 京
		// for these users.
		type(form, R.id.edit_car_number, "A12345");
		// 17 characters, the length the form's VIN check demands; a 9-character value is refused
		// in inquiryChecksPhotosAndFields.
		type(form, R.id.edit_chejia, "LFV2A21K7E3012345");
		type(form, R.id.edit_engine, "EA8881234");
		type(form, R.id.edit_car_model, "大众速腾");
		type(form, R.id.edit_first_record, "2013-05-20");
		type(form, R.id.edit_get_insurance_person, "王五");
		type(form, R.id.edit_get_insurance_person_card, "110101198001011234");
		// In inquiryChecksPhotosAndFields this radio is what drops the ID photo demands, and it
		// also hides the insured's phone field, which is why no phone is typed here.
		form.findViewById(R.id.rb_regional_no).performClick();
	}

	/** Taps 提交询价 and returns the confirm page it opens once the server took the inquiry. */
	static BuyInfoConfirmActivity submit(InputInsuranceInfoActivity form) throws InterruptedException {
		// The confirm page starts only after the server accepted the inquiry, so the start is
		// polled rather than expected at once.
		form.findViewById(R.id.btn_to_inquiry).performClick();
		assertTrue(TestServer.await(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
		return next(form, BuyInfoConfirmActivity.class);
	}

	/** The device's media store as far as a gallery pick needs it: the picked row's file path. */
	public static class Media extends ContentProvider {
		/**
		 * Set by photo() before each pick; every query returns this single path whatever URI or
		 * arguments it gets.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * One row with only the DATA column, holding path, is all the gallery pick reads back.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		public String getType(Uri u) {
			// Every URI reports a JPEG type.
			return "image/jpeg";
		}

		/**
		 * Writes change nothing: insert yields null, and delete and update report zero rows.
		 */
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Taps a photo slot, picks a real JPEG from the gallery through GetPictureActivity and waits for its preview. */
	static void photo(InputInsuranceInfoActivity form, int slot) throws Exception {
		// The same file name is reused, so each call overwrites the previous picture.
		File jpeg = new File(Environment.getExternalStorageDirectory(), "DCIM_1.jpg");
		// A blank 64x48 RGB image written as JPEG gives the app a decodable file for its preview.
		ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		Media.path = jpeg.getPath();
		Robolectric.buildContentProvider(Media.class).create("media");
		form.findViewById(slot).performClick();
		// The form's request is kept so the picker's result can be routed back to it with the
		// matching request code.
		IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
		GetPictureActivity pic = next(form, GetPictureActivity.class);
		// The picker shows a dialog whose content view holds the options; child 1 must be the 相册
		// (album) entry.
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("相册", ((TextView) sheet.getChildAt(1)).getText().toString());
		sheet.getChildAt(1).performClick();
		IntentForResult gallery = shadowOf(pic).getNextStartedActivityForResult();
		// Cleared after reading the gallery intent so no stale start is left on pic.
		shadowOf(pic).clearNextStartedActivities();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// Returns row 1 of the media authority as the gallery's pick; Media answers any such URI
		// with the JPEG just written.
		shadowOf(pic).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// After a good pick the picker finishes by itself, leaving its result code and intent set
		// for the hand-off below.
		assertTrue(pic.isFinishing());
		// Robolectric does not pass the picker's result to the form, so it is forwarded by hand
		// with the original request intent.
		shadowOf(form).receiveResult(asked.intent, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
		// The preview is awaited rather than checked at once.
		assertTrue(TestServer.await(() -> ((ImageView) form.findViewById(slot)).getDrawable() != null, 5000));
	}

	// ---- jobs ----

	@Test
	public void buyTabShowsTheRegionsInsurers() throws Exception {
		MainViewActivity main = openBuy(TestServer.approvedUser(PWD));
		GridView grid = main.findViewById(R.id.gridview_select_company);
		// A freshly approved user's region offers three insurers.
		assertEquals(3, grid.getAdapter().getCount());
		assertTrue(shown(main, R.id.text_choose_all));
		assertFalse(shown(main, R.id.layout_sale));
		// the stand-in draws each logo in one colour taken from its file name
		String[] logos = { "picc", "pingan", "ccic" };
		// Each cell's pixel at (5,5) must equal the lower 24 bits of the logo file name's hashCode
		// with alpha forced to 0xff; & binds tighter than |, so the mask applies before the alpha
		// is set. Cells load in any order and may still be null, which only fails that round, so
		// the loop repeats until all three match.
		assertTrue(TestServer.await(() -> {
			for (int i = 0; i < 3; i++) {
				Drawable d = grid.getChildAt(i) == null ? null : ((ImageView) grid.getChildAt(i).findViewById(R.id.item_image)).getDrawable();
				if (d == null || ((BitmapDrawable) d).getBitmap().getPixel(5, 5) != (0xff000000 | (logos[i] + ".png").hashCode() & 0xffffff))
					return false;
			}
			return true;
		}, 5000));
		// A single cell click checks that cell only.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(checked(grid.getChildAt(1), R.id.item_checkbox));
		assertFalse(checked(grid.getChildAt(0), R.id.item_checkbox));
		main.findViewById(R.id.cb_choose_all).performClick();
		// The looper is idled before the rows are read so they reflect the choose-all change.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 3; i++)
			assertTrue(checked(grid.getChildAt(i), R.id.item_checkbox));
		// A second click on choose-all clears every cell, including the one checked by hand.
		main.findViewById(R.id.cb_choose_all).performClick();
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 3; i++)
			assertFalse(checked(grid.getChildAt(i), R.id.item_checkbox));
	}

	@Test
	public void searchListsProductsByInsurer() throws Exception {
		MainViewActivity main = openBuy(TestServer.approvedUser(PWD));
		// Insurers at cells 1 and 2 with the 交强险-only type.
		ChooseProductActivity products = search(main, R.id.layout_force, 1, 2);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_force)).isChecked());
		assertFalse(((RadioButton) main.findViewById(R.id.rb_bussiness_and_force)).isChecked());
		// The chosen type reaches the product list as the productId extra; the force row yields
		// 103.
		assertEquals("103", products.getIntent().getStringExtra("productId"));
		ExpandableListView list = products.findViewById(R.id.expandable_list);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// One group per selected insurer, in cell order.
		assertEquals(2, a.getGroupCount());
		assertEquals("平安车险", text(a.getGroupView(0, true, null, list), R.id.main_tree_title_id));
		assertEquals("大地保险", text(a.getGroupView(1, true, null, list), R.id.main_tree_title_id));
		assertTrue(list.isGroupExpanded(1));
		View row = product(products, 0, 0);
		assertEquals("产品编号:2003", text(row, R.id.mainChildText1));
		// With no discount set, the discount line shows two zero percentages.
		assertEquals("优惠：0 % + 0 %", text(row, R.id.mainChildText2));
		assertEquals("类型：私家车", text(row, R.id.mainChildText3));
		assertEquals("险种：交强险", text(row, R.id.mainChildText4));
		// Ordinary users see the bean multiplier and the 白金豆 label;
		// salesPointSeesSalesBlockAndBeanDeduction shows the contrast.
		assertEquals("送1倍", text(row, R.id.text_bean_return));
		assertEquals("白金豆", text(row, R.id.text_golden_bean));
		assertEquals("备注:法定强制险", text(row, R.id.mainChildText5));
		assertEquals("类型：公户车", text(product(products, 1, 0), R.id.mainChildText3));
	}

	@Test
	public void inquiryFormTakesCarPhotosAndCovers() throws Exception {
		String phone = TestServer.approvedUser(PWD);
		String cookie = TestServer.post("login", null, "username", phone, "password", PWD);
		// A saved car in 沪 is made first, so the chooser offers a car from another province than
		// the form's default 京; it is stored as b12345 and must be shown upper-cased.
		TestServer.post("car/new", cookie, "areaShortName", "沪", "car_num", "b12345", "vin", "LSVAB41Z8E2123456",
				"engine_num", "E12345", "car_brand_type", "大众朗逸", "car_first_reg_date", "2014-06-01");
		InputInsuranceInfoActivity form = form(openBuy(phone));
		assertEquals("车险购买", text(form, R.id.top_bar_title));
		assertEquals("京", text(form, R.id.text_car_area));
		// tabs and radios
		form.findViewById(R.id.text_new_car).performClick();
		assertTrue(shown(form, R.id.car_buy_prise));
		form.findViewById(R.id.text_renew_car).performClick();
		assertFalse(shown(form, R.id.car_buy_prise));
		form.findViewById(R.id.rb_no).performClick();
		assertTrue(shown(form, R.id.layout_car_owner));
		form.findViewById(R.id.rb_yes).performClick();
		assertFalse(shown(form, R.id.layout_car_owner));
		// Business use and period no are reported later as carForBusiness 营运 and isInPeriod 1.
		form.findViewById(R.id.rb_business).performClick();
		form.findViewById(R.id.rb_period_no).performClick();
		assertTrue(shown(form, R.id.layout_img10));
		// covers
		form.findViewById(R.id.cb_insurance_all).performClick();
		form.findViewById(R.id.cb_sdes_all).performClick();
		form.findViewById(R.id.cb_glass_insurance).performClick();
		((Spinner) form.findViewById(R.id.sp_third_liability)).setSelection(1);
		// a saved car from another province
		form.findViewById(R.id.btn_choose_car).performClick();
		IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
		ChooseSaveCarActivity cars = next(form, ChooseSaveCarActivity.class);
		ListView list = cars.findViewById(R.id.listview);
		assertEquals("沪B12345", text(list.getChildAt(0), R.id.tv_car_number));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Forwarded by hand, as in photo(), since the chooser's result is not delivered to the
		// form.
		shadowOf(form).receiveResult(asked.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
		// The saved plate is split: its province goes to the area spinner and the rest to the
		// plate field.
		assertEquals("B12345", text(form, R.id.edit_car_number));
		assertEquals("LSVAB41Z8E2123456", text(form, R.id.edit_chejia));
		// A car from another province makes the area spinner visible, and 沪 is then picked in it
		// by its index.
		assertTrue(shown(form, R.id.sp_car_area));
		((Spinner) form.findViewById(R.id.sp_car_area)).setSelection(LocalDataCenter.carAreaList.indexOf("沪"));
		// the registration date from its dialog
		View date = form.findViewById(R.id.edit_first_record);
		// The date field opens its dialog on touch, not click, so a down and an up event with the
		// same time are dispatched at (5,5).
		long t = SystemClock.uptimeMillis();
		date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so (2014, 2, 8) is 8 March and the field must
		// read 2014-03-08.
		dialog.updateDate(2014, 2, 8);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestServer.await(() -> "2014-03-08".equals(text(form, R.id.edit_first_record)), 2000));
		// photos
		photo(form, R.id.img1);
		photo(form, R.id.img2);
		type(form, R.id.edit_car_model, "大众朗逸");
		type(form, R.id.edit_get_insurance_person, "王五");
		type(form, R.id.edit_get_insurance_person_card, "110101198001011234");
		// The regional radio was not set to no here, so the insured's phone field stays and is
		// filled.
		type(form, R.id.edit_get_insurance_phone_num, "13812345678");
		submit(form);
		JSONObject order = StandInServer.order(StandInServer.lastOrderNum(phone));
		assertEquals("沪B12345", order.getString("carNum"));
		assertEquals("3", order.getString("type"));
		assertEquals("2014-03-08", order.getString("carFirstRegDate"));
		assertEquals("营运", order.getString("carForBusiness"));
		assertEquals("1", order.getString("isInPeriod"));
		assertEquals("100000", order.getString("thirdParityLiabilityCoverage"));
		assertEquals("未投保", order.getString("glassInsuranceType"));
		assertEquals("1", order.getString("isWaterInsuranceIOP"));
		// Uploaded pictures live under files/ on the server, whose base URL TestServer.start()
		// returns.
		assertTrue(order.getString("insuredIDCardFrontPicUrl").startsWith(TestServer.start() + "files/"));
		assertTrue(order.getString("insuredIDCardBackPicUrl").startsWith(TestServer.start() + "files/"));
		// The singleton still holds the chosen product after submit, with beanPercent 20.
		assertEquals("20", InsuranceDataHolder.getInstance().getProductMap().get("beanPercent"));
	}

	@Test
	public void confirmSendsTheInquiryToTheOrderTab() throws Exception {
		String phone = TestServer.approvedUser(PWD);
		MainViewActivity main = openBuy(phone);
		InputInsuranceInfoActivity form = form(main);
		fill(form);
		// Third-party liability and its 不计免赔 box; the confirm page must show them as 投保(50000)
		// with 不计免赔.
		form.findViewById(R.id.cb_third_liability).performClick();
		form.findViewById(R.id.cb_third_liability_sdes).performClick();
		BuyInfoConfirmActivity confirm = submit(form);
		ListView top = confirm.findViewById(R.id.listviewTop), bottom = confirm.findViewById(R.id.listviewButom);
		// Nine rows of car and insured data; row 0 is the plate and row 3 the insured's name.
		assertEquals(9, top.getAdapter().getCount());
		View row = top.getAdapter().getView(0, null, top);
		assertEquals("车牌号码", text(row, R.id.leftTv));
		assertEquals("A12345", text(row, R.id.rightTv));
		assertEquals("王五", text(top.getAdapter().getView(3, null, top), R.id.rightTv));
		assertEquals(2, ((ListView) confirm.findViewById(R.id.listviewCenter)).getAdapter().getCount());
		row = bottom.getAdapter().getView(1, null, bottom);
		assertEquals("第三者责任险", text(row, R.id.leftTv));
		assertEquals("投保(50000)", text(row, R.id.centerTv));
		assertEquals("不计免赔", text(row, R.id.rightTv));
		// 修改 goes back to the form, which is still open
		confirm.findViewById(R.id.btnEdit).performClick();
		assertTrue(confirm.isFinishing());
		assertFalse(form.isFinishing());
		confirm = submit(form);
		confirm.findViewById(R.id.btnConfirm).performClick();
		// Copied to an effectively final variable because confirm is reassigned and so cannot be
		// captured by the lambda below.
		BuyInfoConfirmActivity sent = confirm;
		assertTrue(TestServer.await(() -> shadowOf(sent).peekNextStartedActivity() != null, 5000));
		InquirySuccessActivity done = next(confirm, InquirySuccessActivity.class);
		// The queue position depends on other orders on the server, so only the message pattern is
		// matched.
		assertTrue(text(done, R.id.text_ranking).matches("询价单已提交，当前排在第\\d+位，请耐心等待报价"));
		// Confirming finishes the whole buy chain, the original tab host included.
		assertTrue(form.isFinishing() && confirm.isFinishing() && main.isFinishing());
		done.findViewById(R.id.btn_to_search).performClick();
		MainViewActivity tabs = next(done, MainViewActivity.class);
		// The order list is the first child of the listview container in the tab host.
		ListView orders = (ListView) ((ViewGroup) tabs.findViewById(R.id.listview)).getChildAt(0);
		// The count of two matches the two submits made above.
		assertTrue(TestServer.await(() -> orders.getAdapter().getCount() == 2, 5000));
		String num = StandInServer.lastOrderNum(phone);
		row = orders.getAdapter().getView(0, null, orders);
		// Row 0 holds the latest order.
		assertEquals(num, text(row, R.id.tvNum));
		assertEquals("待反馈报价", text(row, R.id.btn_status));
		// Status 2 on the server is what the list shows as 待反馈报价.
		assertEquals("2", StandInServer.order(num).getString("status"));
	}

	// ---- the checks they rest on ----

	@Test
	public void salesPointSeesSalesBlockAndBeanDeduction() throws Exception {
		// A sales point in province 31, city 3101.
		MainViewActivity main = openBuy(salesPoint("31", "3101"));
		assertTrue(shown(main, R.id.layout_sale) && shown(main, R.id.line_sale_info));
		// Two insurers in that region.
		assertEquals(2, ((GridView) main.findViewById(R.id.gridview_select_company)).getAdapter().getCount());
		main.findViewById(R.id.cb_choose_all).performClick();
		// No cells are passed, so the selection made by choose-all is what the search uses.
		ChooseProductActivity products = search(main, R.id.layout_bussiness_and_force);
		assertTrue(shown(products, R.id.layout_sale));
		View row = product(products, 0, 0);
		// The discount is INVISIBLE for sales points, not GONE, so the row keeps its layout.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.mainChildText2).getVisibility());
		// Sales points see a 20% bean deduction instead of the multiplier, matching beanPercent
		// 20.
		assertEquals("抵20%", text(row, R.id.text_bean_return));
		assertEquals(View.GONE, row.findViewById(R.id.text_golden_bean).getVisibility());
	}

	@Test
	public void emptyRegionAndEmptySearchAreTold() throws Exception {
		MainViewActivity main = openBuy(TestServer.approvedUser(PWD));
		GridView grid = main.findViewById(R.id.gridview_select_company);
		assertTrue(TestServer.await(() -> grid.getChildAt(2) != null, 2000));
		// Cell 2 alone with the 商业险 type finds no products, so 下一步 only shows a toast and starts
		// nothing.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		main.findViewById(R.id.layout_bussiness).performClick();
		assertEquals("没有筛选的产品", tap(main, R.id.btn_next));
		assertNull(shadowOf(main).getNextStartedActivity());
		// Region 65/6501 has no insurers; openBuy's wait ends on the toast, so the latest toast is
		// read directly and the choose-all box stays hidden.
		main = openBuy(salesPoint("65", "6501"));
		assertEquals("该地区暂无代理的保险产品", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(shown(main, R.id.cb_choose_all));
	}

	@Test
	public void inquiryChecksPhotosAndFields() throws Exception {
		InputInsuranceInfoActivity form = form(openBuy(TestServer.approvedUser(PWD)));
		// Each tap reports one problem; fixing it brings up the next, so these asserts follow the
		// form's order of checks. With photos still required, the front ID photo is asked first.
		assertEquals("请上传被保险人身份证正面照片", tap(form, R.id.btn_to_inquiry));
		photo(form, R.id.img1);
		assertEquals("请上传被保险人身份证反面照片", tap(form, R.id.btn_to_inquiry));
		// The regional no radio drops the remaining photo demand and hides the insured's phone
		// field.
		form.findViewById(R.id.rb_regional_no).performClick();
		assertFalse(shown(form, R.id.insurance_phoneView));
		assertEquals("请输入车架号", tap(form, R.id.btn_to_inquiry));
		type(form, R.id.edit_chejia, "LFV2A21K7");
		// A 9-character VIN breaks the 17-character rule.
		assertEquals("车架号应为17位字母或数字", tap(form, R.id.btn_to_inquiry));
		fill(form);
		form.findViewById(R.id.rb_no).performClick();
		// Owner no makes the owner's name required.
		assertEquals("请输入车主姓名", tap(form, R.id.btn_to_inquiry));
		form.findViewById(R.id.rb_yes).performClick();
		form.findViewById(R.id.text_new_car).performClick();
		// A new car makes the purchase price required.
		assertEquals("请输入新车购置价", tap(form, R.id.btn_to_inquiry));
		form.findViewById(R.id.text_renew_car).performClick();
		type(form, R.id.edit_car_number, "");
		// An emptied plate is reported once everything else is valid.
		assertEquals("请填写车牌号码", tap(form, R.id.btn_to_inquiry));
		// No failed submit started any activity.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
