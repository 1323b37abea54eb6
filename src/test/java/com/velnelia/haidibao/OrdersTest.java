/*
 * Walks orders through the order search, order detail, address and invoice, payment and
 * receipt-confirmation screens under Robolectric. Each test first creates orders over HTTP with
 * TestServer.post on its own session cookie and moves them on through StandInServer (quoting,
 * sending the policy). It then logs the app in and opens the order tab from the home grid. next()
 * builds the activity the previous screen started. When screens finish, back() and closeChain hand
 * each result down, ending at MainViewActivity, whose reloaded list is then read. Every
 * StandInServer.setBillingPays(true) is undone in a finally block.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelia.haidibao.acc.AddAddressActivity;
import com.velnelia.haidibao.acc.AddressManagerAcrtivity;
import com.velnelia.haidibao.base.BaseFragment;
import com.velnelia.haidibao.buy.ChoosePayWayActivity;
import com.velnelia.haidibao.buy.BuyView;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;
import com.velnelia.haidibao.pay.BaoYeeBankListActivity;
import com.velnelia.haidibao.pay.BaoYeeChooseCardActivity;
import com.velnelia.haidibao.pay.BaoYeeInputFirstInfoActivity;
import com.velnelia.haidibao.pay.BaoYeePayActivity;
import com.velnelia.haidibao.pay.BaoYeePayFinishActivity;
import com.velnelia.haidibao.pay.BaoYeeProtocolActivity;
import com.velnelia.haidibao.pay.BaoYeeSaveCardActivity;
import com.velnelia.haidibao.pay.YeePayActivity;
import com.velnelia.haidibao.search.OrderDetialActivity;
import com.velnelia.haidibao.search.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * One password for every agent account and every login in this class.
	 */
	static final String PWD = "abc12345";

	// ---- set-up: orders the way the buy flow makes them, moved on by the back office ----

	/** A fresh approved agent: {phone, cookie of a set-up session}. */
	static String[] agent() {
		// The phone number is both the account name and the SMS recipient for payments made with
		// it.
		String phone = TestServer.approvedUser(PWD);
		// This set-up session is separate from the app's own login in orderList. Set-up calls pass
		// its cookie as the second argument of post.
		return new String[] { phone, TestServer.post("login", null, "username", phone, "password", PWD) };
	}

	/** An inquiry as InputInsuranceInfoActivity sends it (product 1001, private car, Beijing); its booleans as the "1"/"0" the stand-in stores. */
	static void inquiry(String cookie, String carNum) {
		// carBackPicUrl is empty, so only the front photo is on the order, and the detail test
		// counts one photo row. The front photo URL is built on the base address that
		// TestServer.start() returns.
		TestServer.post("product/normal-confirm", cookie, "userType", "1", "protocolId", "1001", "productId", "101",
				"type", "1", "carType", "5", "areaShortName", "京", "carNum", carNum, "carOwnerName", "王五",
				"carOwnerID", "110101198001011234", "insuredName", "王五", "insuredID", "110101198001011234",
				"isVehicleDamageInsurance", "1", "isVehicleDamageInsuranceIOP", "1", "isThirdParityLiability", "1",
				"thirdParityLiabilityCoverage", "50万", "isThirdParityLiabilityIOP", "0", "carFrontPicUrl",
				TestServer.start() + "files/front.jpg", "carBackPicUrl", "");
	}

	/** An inquiry submitted for a quote (status 2); returns its order number. */
	static String order(String[] a, String carNum) {
		// inquiry returns nothing, so the new order number is read back from StandInServer as the
		// agent's latest. The order is then submitted by its stored id.
		inquiry(a[1], carNum);
		String num = StandInServer.lastOrderNum(a[0]);
		TestServer.post("product/submit", a[1], "id", StandInServer.order(num).getString("id"));
		return num;
	}

	static String quoted(String[] a, String carNum) {
		String num = order(a, carNum);
		// 3000, 950 and 300 add up to 4250, the amount the detail screen reports as 本次金额4250.00元.
		StandInServer.quoteOrder(num, 3000, 950, 300);
		return num;
	}

	/** Pays a quoted order by a new debit card straight with the stand-in (which saves the card). */
	static String paid(String[] a, String carNum) {
		String num = quoted(a, carNum);
		// Billing pays only for these three calls. The finally block restores the default so later
		// steps in the same test see it off.
		StandInServer.setBillingPays(true);
		try {
			// The calls run in card-payment order: card lookup, SMS code request with the holder's
			// data, then payment with the code StandInServer recorded for the phone.
			// storableCardNo is empty, so no saved card is named.
			TestServer.post("bypay/queryCardInfo", a[1], "cardNo", "6222021234567890");
			TestServer.post("bypay/getPhoneVerCode", a[1], "orderNum", num, "phoneNo", a[0], "custName", "王五",
					"custIdNo", "110101198001011234", "custIdType", "0", "bankNo", "ICBC", "expiredDate", "", "cvv2", "");
			TestServer.post("bypay/doPay", a[1], "phoneVerCode", StandInServer.lastSmsCode(a[0]), "storableCardNo", "");
		} finally {
			StandInServer.setBillingPays(false);
		}
		return num;
	}

	static String sent(String[] a, String carNum) {
		String num = paid(a, carNum);
		// The courier and policy number reappear on the detail screen as "courier : number".
		StandInServer.sendPolicy(num, "PDAA2024110100001", "顺丰速运");
		return num;
	}

	static void address(String[] a) {
		// Each field is sent under both a snake_case and a camelCase name.
		TestServer.post("user/add-address", a[1], "recipients", "赵六", "address", "北京市朝阳区建国路1号", "mobile_num",
				"13900000002", "mobileNum", "13900000002", "fixed_tel_num", "", "fixedTelNum", "", "post_code", "100020",
				"postCode", "100020");
	}

	// ---- the app, as the user goes through it ----

	/** Logs in through the app, starts it and taps 订单查询 on the home grid; returns the screen once page 1 came. */
	static MainViewActivity orderList(String phone) throws InterruptedException {
		// The app logs in first. StartTest.start() supplies the Intent that the home activity is
		// built from.
		TestServer.login(phone, PWD);
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		HaidibaoMainActivity home = Robolectric.buildActivity(HaidibaoMainActivity.class, StartTest.start()).setup().get();
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		// Cell 3 of the home grid opens the order tab.
		MainViewActivity main = next(home, MainViewActivity.class);
		// Page 1 counts as arrived once the list has laid-out child rows.
		assertTrue(TestServer.await(() -> rows(main).getChildCount() > 0, 5000));
		return main;
	}

	static View search(MainViewActivity main) {
		// Tab 3 keeps a stack of fragments, and the last one is on screen. It must be the
		// SearchView.
		List<BaseFragment> l = main.navigator.getFragmentList(3);
		assertTrue(l.get(l.size() - 1) instanceof SearchView);
		return l.get(l.size() - 1).getView();
	}

	static ListView rows(MainViewActivity main) {
		// The view under R.id.listview wraps the actual ListView as its first child. Pulls are
		// dragged on the wrapper, and rows are read from the child.
		return (ListView) ((ViewGroup) search(main).findViewById(R.id.listview)).getChildAt(0);
	}

	static View root(Object o) {
		// Lets text and type take either an Activity, read through its decor view, or a View.
		// Anything else fails the cast.
		return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
	}

	static String text(Object root, int id) {
		return ((TextView) root(root).findViewById(id)).getText().toString();
	}

	static void type(Object root, int id, String s) {
		((EditText) root(root).findViewById(id)).setText(s);
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static String toast() {
		// Returns null while no toast has been shown, so click's wait keeps polling instead of
		// throwing.
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/** Taps the view and waits for this toast. */
	static void click(Object root, int id, String toast) throws InterruptedException {
		// Resetting first stops a toast left by an earlier step with the same text from passing
		// the wait. The failure message pairs the expected toast with the last one seen.
		ShadowToast.reset();
		root(root).findViewById(id).performClick();
		assertTrue(toast + " / " + toast(), TestServer.await(() -> toast.equals(toast()), 5000));
	}

	/** Builds the activity the given one started (waiting for an answer), checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		// The await result is ignored. If nothing starts within 5000 ms, the assertNotNull below
		// fails and its message includes whatever toast the screen showed.
		TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
		// getNextStartedActivity consumes the Intent, so each started screen is built only once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started; toast " + toast(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Taps row i of the order list; returns the order's detail once its addresses came. */
	static OrderDetialActivity open(MainViewActivity main, int i) throws InterruptedException {
		ListView l = rows(main);
		// setSelection brings row i to the top. Once the first visible position equals i, child 0
		// is row i. For example, open(main, 3) taps the fourth-newest order.
		l.setSelection(i);
		assertTrue(TestServer.await(() -> l.getFirstVisiblePosition() == i && l.getChildCount() > 0, 2000));
		l.getChildAt(0).performClick();
		OrderDetialActivity d = next(main, OrderDetialActivity.class);
		ListView addresses = d.findViewById(R.id.listview_address);
		// The detail screen counts as loaded once its address list has an adapter.
		assertTrue(TestServer.await(() -> addresses.getAdapter() != null, 5000));
		return d;
	}

	/** Saves the first address and the invoice title of a quoted order, then taps pay. */
	static ChoosePayWayActivity pay(OrderDetialActivity d) throws InterruptedException {
		// The toast is awaited before pay is tapped, because pay is refused with a toast until the
		// address and invoice are saved.
		click(d, R.id.btn_save_address, "保存信息成功，请支付");
		d.findViewById(R.id.btn_pay).performClick();
		return next(d, ChoosePayWayActivity.class);
	}

	/** Chooses the bank card; opens the card-number form, or the saved-card screen when a card is saved. */
	static <T extends Activity> T byCard(ChoosePayWayActivity p, Class<T> cls) throws InterruptedException {
		// The caller names the expected class because the screen that follows depends on whether a
		// card is already saved.
		p.findViewById(R.id.layout_baoyi_pay).performClick();
		p.findViewById(R.id.btn_next).performClick();
		return next(p, cls);
	}

	static BaoYeeInputFirstInfoActivity card(BaoYeePayActivity b, String cardNo) throws InterruptedException {
		type(b, R.id.edit_card_number, cardNo);
		b.findViewById(R.id.btn_commit_card).performClick();
		return next(b, BaoYeeInputFirstInfoActivity.class);
	}

	static void holder(Activity f, String name, String id, String phone) {
		type(f, R.id.edit_card_owner, name);
		type(f, R.id.edit_owener_id, id);
		type(f, R.id.edit_phone_number, phone);
	}

	/** Gets an SMS code and pays, the billing set to pay; the finish screen shows the fee, its button closes it. */
	static void payByCard(Activity f, String phone, String fee) throws InterruptedException {
		// An SMS is requested first, then the code StandInServer recorded for this phone is typed
		// in.
		click(f, R.id.btn_get_message, "短信已发出，请注意查收");
		type(f, R.id.edit_phone_code, StandInServer.lastSmsCode(phone));
		StandInServer.setBillingPays(true);
		try {
			// Billing pays only while the pay tap and the start of the finish screen run.
			f.findViewById(R.id.btn_insure_pay).performClick();
			BaoYeePayFinishActivity fin = next(f, BaoYeePayFinishActivity.class);
			assertEquals("￥" + fee, text(fin, R.id.text_money));
			fin.findViewById(R.id.btn_finish).performClick();
			// The finish button must finish its screen. Its result then goes back to the form that
			// started it.
			back(fin, f);
		} finally {
			StandInServer.setBillingPays(false);
		}
	}

	static void back(Activity child, Activity parent) {
		// The child must have finished itself. Its result code and data reach the parent, with the
		// child's own Intent standing for the request.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Hands each finished screen's result to the one below it, the last to the main screen. */
	static void closeChain(MainViewActivity main, Activity... chain) {
		// For example, closeChain(main, y, p, d) passes y's result to p, p's to d and d's to main.
		// Children go first, in the order they would close.
		for (int i = 0; i < chain.length; i++)
			back(chain[i], i + 1 < chain.length ? chain[i + 1] : main);
	}

	/** Waits for the order list reloaded after a chain closed; returns row 0's status. */
	static String reloaded(MainViewActivity main, View old) throws InterruptedException {
		// The list counts as reloaded when tab 3 shows a SearchView other than old and it has
		// rows. The comparison with old keeps the stale list from passing.
		assertTrue(TestServer.await(() -> search(main) != null && search(main) != old && rows(main).getChildCount() > 0, 5000));
		return text(rows(main).getChildAt(0), R.id.btn_status);
	}

	/** A finger's touch on the view at y, moving dy in 20 small steps. */
	static void drag(View v, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		// x stays at 5 px. There are 20 moves of dy/20 each, 10 ms apart, and the up comes at 250
		// ms. For dy = -120 each step is 6 px upward. With dy = 0 the loop is skipped, leaving a
		// down and an up 250 ms apart at one point.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		for (int i = 1; dy != 0 && i <= 20; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5, y + dy * i / 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 5, y + dy, 0));
	}

	static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		// Calendar.add carries across month and year ends, so day(1) on the last day of a month is
		// the first of the next.
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c;
	}

	/** Sets the date in the date dialog just opened and confirms it. */
	static void pickDate(Calendar c) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH counts from 0, as updateDate expects, so the fields pass unchanged. The
		// idle runs the date-set work the positive button posts.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	// ---- 1. order search ----

	/** Taps 查询 and waits for the answer; returns the number of rows found. */
	static int found(MainViewActivity main, View s) throws InterruptedException {
		s.findViewById(R.id.btnSerche).performClick();
		// The query counts as answered once the latest dialog is no longer showing.
		assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		return rows(main).getAdapter().getCount();
	}

	@Test
	public void orderSearchFiltersAndPages() throws Exception {
		// 100 inquiries that are never submitted plus one submitted order make 101 orders, newest
		// first, so row 0 is num.
		String[] a = agent();
		for (int i = 0; i < 100; i++)
			inquiry(a[1], "B" + (10000 + i));
		String num = order(a, "A12345");
		MainViewActivity main = orderList(a[0]);
		View s = search(main), pull = s.findViewById(R.id.listview);
		// px is 80 dp in pixels, e.g. 120 px at density 1.5, and y is the wrapper's middle.
		float y = pull.getHeight() / 2f, px = 80 * main.getResources().getDisplayMetrics().density;
		ListView list = rows(main);
		// A page holds 100 rows.
		assertEquals(100, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals(num, text(row, R.id.tvNum));
		assertEquals("京A12345", text(row, R.id.tvCardNum));
		assertEquals("商业险+交强险", text(row, R.id.tvProdType));
		assertTrue(text(row, R.id.tvDate).startsWith(String.format("%tF", day(0))));
		assertEquals("待反馈报价", text(row, R.id.btn_status));

		list.setSelection(99);
		assertTrue(TestServer.await(() -> list.getLastVisiblePosition() == 99, 2000));
		drag(pull, y, -px); // scrolls the rest of the last row into view
		assertEquals(100, rows(main).getAdapter().getCount());
		// The second pull at the bottom loads page 2, which holds the one remaining order, making
		// 101.
		drag(pull, y, -px); // pulled up at the end: page 2
		assertTrue(TestServer.await(() -> rows(main).getAdapter().getCount() == 101, 5000));
		assertTrue("page 2 keeps the scroll", TestServer.await(() -> rows(main).getFirstVisiblePosition() > 90, 2000));
		rows(main).setSelection(0);
		assertTrue(TestServer.await(() -> rows(main).getFirstVisiblePosition() == 0, 2000));
		// Pulling down at the top replaces the list with page 1, back to 100 rows.
		drag(pull, y, px); // pulled down at the top: page 1 again
		assertTrue(TestServer.await(() -> rows(main).getAdapter().getCount() == 100, 5000));

		type(s, R.id.etOrderCode, num);
		// A full order number finds exactly that order.
		assertEquals(1, found(main, s));
		type(s, R.id.etOrderCode, "");
		// Lower-case "b1000" matches B10000 to B10009: 10 of B10000..B10099.
		type(s, R.id.etCardCode, "b1000");
		assertEquals(10, found(main, s));
		type(s, R.id.etCardCode, "");
		s.findViewById(R.id.tvStartTime).performClick();
		pickDate(day(-1));
		s.findViewById(R.id.tvEndTime).performClick();
		pickDate(day(1));
		assertEquals(String.format("%tF", day(1)), text(s, R.id.tvEndTime));
		// Yesterday to tomorrow covers all 101 orders, but only the first page of 100 is listed.
		assertEquals(100, found(main, s));
		s.findViewById(R.id.tvStartTime).performClick();
		pickDate(day(1));
		// A start date after every order finds none.
		assertEquals(0, found(main, s));

		s.findViewById(R.id.btnBuy).performClick();
		// 我要买 (btnBuy) switches main to tab 0, whose top fragment must be BuyView.
		assertEquals(0, main.selectedIndex);
		List<BaseFragment> buy = main.navigator.getFragmentList(0);
		assertTrue(buy.get(buy.size() - 1) instanceof BuyView);
	}

	// ---- 2. order detail ----

	@Test
	public void orderDetailShowsEachStatus() throws Exception {
		String[] a = agent();
		// Created oldest first, so the list shows them newest first: row 0 done, 1 sent, 2 paid, 3
		// quoted, 4 waiting. The opens below follow that order.
		String waiting = order(a, "A20002"), quoted = quoted(a, "A20004");
		paid(a, "A20006");
		sent(a, "A20007");
		String done = sent(a, "A20008");
		// order/finish, posted on the agent's session, moves done past the sent stage.
		TestServer.post("order/finish", a[1], "orderNum", done);
		MainViewActivity main = orderList(a[0]);

		OrderDetialActivity d = open(main, 4);
		assertEquals(waiting, text(d, R.id.tvOrderNo));
		assertEquals("人保车险|商业险+交强险|私家车", text(d, R.id.prodinfo));
		assertEquals("待反馈报价", text(d, R.id.tvOrderStatus));
		ListView top = d.findViewById(R.id.listviewTop), cover = d.findViewById(R.id.listviewButom),
				photos = d.findViewById(R.id.listviewPhone);
		// The top list holds 11 rows. Its first shows the plate with the 京 prefix added.
		assertEquals(11, top.getAdapter().getCount());
		assertEquals("京A20002", text(top.getChildAt(0), R.id.rightTv));
		assertEquals("投保", text(cover.getChildAt(0), R.id.centerTv));
		assertEquals("不计免赔", text(cover.getChildAt(0), R.id.rightTv));
		assertEquals("投保(50万)", text(cover.getChildAt(1), R.id.centerTv));
		assertEquals("", text(cover.getChildAt(1), R.id.rightTv));
		assertEquals(1, photos.getAdapter().getCount());
		assertEquals("车辆正前相片", text(photos.getChildAt(0), R.id.leftTv));
		assertEquals("已提交", text(photos.getChildAt(0), R.id.rightTv));
		assertEquals(View.GONE, shown(d, R.id.btn_pay));
		assertEquals(View.GONE, shown(d, R.id.layout_choose_address));

		d = open(main, 3);
		// The fee is read from StandInServer and must be shown followed by " 元".
		String fee = StandInServer.order(quoted).getString("settlementFee");
		assertEquals("待支付", text(d, R.id.tvOrderStatus));
		assertEquals(fee + " 元", text(d, R.id.tv_final_pay));
		assertEquals("本次金额4250.00元，白金豆抵现0元", text(d, R.id.text_pay_bean_info));
		assertEquals(View.VISIBLE, shown(d, R.id.btn_pay));
		assertEquals(View.VISIBLE, shown(d, R.id.layout_choose_address));

		d = open(main, 2);
		assertEquals("已支付", text(d, R.id.tvOrderStatus));
		assertEquals(View.GONE, shown(d, R.id.btn_pay));
		assertEquals(View.VISIBLE, shown(d, R.id.text_pay_bean_info));

		d = open(main, 1);
		assertEquals("已出单", text(d, R.id.tvOrderStatus));
		assertEquals(View.VISIBLE, shown(d, R.id.layout_pay_info));
		assertEquals(View.VISIBLE, shown(d, R.id.btn_get_express));
		assertEquals("宝易互联", text(d, R.id.pay_by_company));
		assertEquals("顺丰速运 : PDAA2024110100001", text(d, R.id.express_by_company));

		d = open(main, 0);
		assertEquals("订单完成", text(d, R.id.tvOrderStatus));
		assertEquals(View.VISIBLE, shown(d, R.id.layout_pay_info));
		assertEquals(View.GONE, shown(d, R.id.btn_get_express));
		// The bean count added comes from StandInServer's stored order.
		assertTrue(text(d, R.id.text_pay_bean_info).endsWith("此次交易为您增加白金豆" + StandInServer.order(done).getString("beanCount") + "个"));
	}

	// ---- 3. address and invoice title of a quoted order ----

	@Test
	public void quotedOrderSavesAddressAndInvoiceTitle() throws Exception {
		String[] a = agent();
		String num = quoted(a, "A30001");
		MainViewActivity main = orderList(a[0]);
		OrderDetialActivity d = open(main, 0);
		// The invoice title starts as the insured's name sent with the inquiry.
		assertEquals("王五", text(d, R.id.edit_invoice));
		// With no address yet, both save and pay refuse with a toast.
		click(d, R.id.btn_save_address, "请增加地址信息");
		click(d, R.id.btn_pay, "请先保存保单接收地址信息");

		d.findViewById(R.id.btn_edit_address).performClick();
		AddressManagerAcrtivity m = next(d, AddressManagerAcrtivity.class);
		m.findViewById(R.id.btn_add_address).performClick();
		AddAddressActivity add = next(m, AddAddressActivity.class);
		type(add, R.id.etAddressName, "赵六");
		type(add, R.id.etPhone, "13900000002");
		type(add, R.id.etAddress, "北京市朝阳区建国路1号");
		type(add, R.id.etZipCode, "100020");
		click(add, R.id.btn_save, "新增地址成功");
		// Each finished screen hands its result down, the add form to the manager and the manager
		// to the detail, so the detail reloads its addresses.
		back(add, m);
		m.findViewById(R.id.image_back).performClick();
		back(m, d);
		ListView l = d.findViewById(R.id.listview_address);
		assertTrue(TestServer.await(() -> l.getChildCount() == 1, 5000));
		// An address shown in the list is not enough: pay stays refused until the address is
		// saved.
		click(d, R.id.btn_pay, "请先保存保单接收地址信息");

		type(d, R.id.edit_invoice, "北京某某科技有限公司");
		click(d, R.id.btn_save_address, "保存信息成功，请支付");
		// recipientsInfo joins the recipient, phone and address, an empty field, then the
		// postcode, with commas.
		assertEquals("赵六,13900000002,北京市朝阳区建国路1号,,100020", StandInServer.order(num).getString("recipientsInfo"));
		assertEquals("北京某某科技有限公司", StandInServer.order(num).getString("invoiceInfo"));
	}

	// ---- 4. paying ----

	@Test
	public void webPaymentClosesBackToTheReloadedList() throws Exception {
		String[] a = agent();
		// An address exists before the order is opened, so pay() has one to save.
		address(a);
		String num = quoted(a, "A40001");
		MainViewActivity main = orderList(a[0]);
		// The current SearchView is kept so reloaded can tell the list was rebuilt.
		View list = search(main);
		OrderDetialActivity d = open(main, 0);
		ChoosePayWayActivity p = pay(d);
		assertEquals("订单号：" + num + "  产品信息：人保车险|商业险+交强险|私家车", text(p, R.id.product_info));
		assertEquals("￥" + StandInServer.order(num).getString("settlementFee") + "元", text(p, R.id.product_price));
		assertEquals("收件信息：赵六,13900000002,北京市朝阳区建国路1号,,100020", text(p, R.id.text_address));
		p.findViewById(R.id.layout_yibao_pay).performClick();
		p.findViewById(R.id.btn_next).performClick();
		YeePayActivity y = next(p, YeePayActivity.class);
		WebView w = y.findViewById(R.id.wv_oauth);
		String url = shadowOf(w).getLastLoadedUrl();
		// The loaded URL carries the order number as its data parameter.
		assertTrue(url, url.startsWith(TestServer.start() + "pay/web?merchantaccount=stand-in&data=" + num + "&encryptkey="));
		String page; // fetched as the WebView would load it, the payer paying there
		StandInServer.setBillingPays(true);
		// Billing pays only while the page is fetched, so the page reports 支付成功.
		try {
			page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		} finally {
			StandInServer.setBillingPays(false);
		}
		assertTrue(page, page.contains("stand-in") && page.contains("支付成功")
				&& page.contains("javascript:window.js_return_home.returnHomeOnClick()"));
		// The page's link calls js_return_home.returnHomeOnClick(). The test makes the same call
		// on the registered object by reflection, and setAccessible lets it through even if that
		// object's class is not public.
		Object js = shadowOf(w).getJavascriptInterface("js_return_home");
		Method m = js.getClass().getMethod("returnHomeOnClick");
		m.setAccessible(true);
		m.invoke(js);
		ShadowLooper.idleMainLooper();
		// Three screens close in order: y, p, d.
		closeChain(main, y, p, d);
		assertEquals("已支付", reloaded(main, list));
	}

	@Test
	public void newCreditCardPaysOnceTheBankTakesIt_banksAndTermsOnTheWay() throws Exception {
		String[] a = agent();
		address(a);
		String num = quoted(a, "A50001"), fee = StandInServer.order(num).getString("settlementFee");
		MainViewActivity main = orderList(a[0]);
		View list = search(main);
		OrderDetialActivity d = open(main, 0);
		ChoosePayWayActivity p = pay(d);
		// No card is saved yet, so choosing the bank card opens the card-number form.
		BaoYeePayActivity b = byCard(p, BaoYeePayActivity.class);
		assertEquals("￥" + fee, text(b, R.id.text_money_number));
		b.findViewById(R.id.text_view_bank_list).performClick();
		BaoYeeBankListActivity banks = next(b, BaoYeeBankListActivity.class);
		ListView debit = banks.findViewById(R.id.listview_debit), credit = banks.findViewById(R.id.listview_credit);
		// The bank list shows four debit and four credit banks once loaded.
		assertTrue(TestServer.await(() -> debit.getChildCount() == 4 && credit.getChildCount() == 4, 5000));
		// This number is taken as a credit card, so the CVV2 row shows.
		BaoYeeInputFirstInfoActivity f = card(b, "6253301234567890");
		assertEquals("工商银行", text(f, R.id.text_bank_name));
		assertEquals("尾号7890信用卡", text(f, R.id.text_card_info));
		assertEquals(View.VISIBLE, shown(f, R.id.layout_cvv2));
		f.findViewById(R.id.text_protocol).performClick();
		next(f, BaoYeeProtocolActivity.class);
		holder(f, "王五", "110101198001011234", "13800000009");
		drag(f.findViewById(R.id.edit_expired_date), 5, 0); // a tap opens the year-month dialog
		pickDate(new GregorianCalendar(2030, Calendar.AUGUST, 1));
		assertEquals("2030-08", text(f, R.id.edit_expired_date));
		type(f, R.id.edit_cvv2, "123");
		click(f, R.id.btn_get_message, "短信已发出，请注意查收");
		type(f, R.id.edit_phone_code, StandInServer.lastSmsCode("13800000009"));
		// The first pay attempt runs with billing not paying and fails with a toast.
		click(f, R.id.btn_insure_pay, "支付未成功：银行未确认扣款，请稍后重试");

		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the resend countdown
		// payByCard asks for a new SMS, which needs the countdown over.
		payByCard(f, "13800000009", fee);
		closeChain(main, f, b, p, d);
		assertEquals("已支付", reloaded(main, list));
	}

	@Test
	public void savedCardPays_andACardAddedFromTheCardListPaysToo() throws Exception {
		String[] a = agent();
		address(a);
		paid(a, "A60001"); // by an ICBC debit card, which the billing saves
		// second is created before first, so first is row 0 and second row 1.
		String second = quoted(a, "A60003"), first = quoted(a, "A60002");
		MainViewActivity main = orderList(a[0]);
		View list = search(main);
		OrderDetialActivity d = open(main, 0);
		ChoosePayWayActivity p = pay(d);
		// A card saved by the earlier payment opens the saved-card screen instead of the number
		// form.
		BaoYeeSaveCardActivity s = byCard(p, BaoYeeSaveCardActivity.class);
		assertEquals("工商银行", text(s, R.id.text_bank_name));
		assertEquals("尾号7890", text(s, R.id.text_card_info));
		s.findViewById(R.id.layout_select_card).performClick();
		BaoYeeChooseCardActivity c = next(s, BaoYeeChooseCardActivity.class);
		ListView cards = c.findViewById(R.id.listview);
		assertTrue(TestServer.await(() -> cards.getChildCount() == 1, 2000));
		// The single saved card is chosen, and the choose screen finishes while s stays open.
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		back(c, s);
		assertFalse(s.isFinishing());
		// Paying without an SMS code is refused.
		click(s, R.id.btn_insure_pay, "请输入短信验证码");
		payByCard(s, a[0], StandInServer.order(first).getString("settlementFee"));
		closeChain(main, s, p, d);
		assertEquals("已支付", reloaded(main, list));

		list = search(main);
		d = open(main, 1);
		p = pay(d);
		s = byCard(p, BaoYeeSaveCardActivity.class);
		s.findViewById(R.id.layout_select_card).performClick();
		c = next(s, BaoYeeChooseCardActivity.class);
		c.findViewById(R.id.text_add_card).performClick();
		// Adding a card from the card list leads to the card-number form.
		BaoYeePayActivity b = next(c, BaoYeePayActivity.class);
		BaoYeeInputFirstInfoActivity f = card(b, "6214831234564321");
		assertEquals("尾号4321储蓄卡", text(f, R.id.text_card_info));
		// A debit card needs no expiry date, so that row is hidden.
		assertEquals(View.GONE, shown(f, R.id.layout_expired_date));
		holder(f, "王五", "110101198001011234", "13800000008");
		payByCard(f, "13800000008", StandInServer.order(second).getString("settlementFee"));
		// Six screens close in order, from f down to the detail.
		closeChain(main, f, b, c, s, p, d);
		reloaded(main, list);
		// Only the stored status is checked here, not the list row.
		assertEquals("6", StandInServer.order(second).getString("status"));
	}

	// ---- 5. confirming receipt ----

	@Test
	public void confirmingReceiptFinishesTheOrder() throws Exception {
		String[] a = agent();
		String num = sent(a, "A70001");
		MainViewActivity main = orderList(a[0]);
		View list = search(main);
		OrderDetialActivity d = open(main, 0);
		// Confirming receipt updates the detail in place: status text, button and stored status.
		click(d, R.id.btn_get_express, "已确认收到该保单，订单完成");
		assertEquals("订单完成", text(d, R.id.tvOrderStatus));
		assertEquals(View.GONE, shown(d, R.id.btn_get_express));
		assertEquals("8", StandInServer.order(num).getString("status"));
		// The back key finishes the detail. Its result goes to main, which reloads the list.
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(d, main);
		assertEquals("订单完成", reloaded(main, list));
	}

	// ---- the checks the bank-card payment rests on ----

	@Test
	public void bankCardFormsCheckTheirInput() throws Exception {
		String[] a = agent();
		address(a);
		quoted(a, "A80001");
		BaoYeePayActivity b = byCard(pay(open(orderList(a[0]), 0)), BaoYeePayActivity.class);
		// The checks run in order: empty card number, then a number with no supported bank.
		click(b, R.id.btn_commit_card, "请输入正确的卡号");
		type(b, R.id.edit_card_number, "9999001234567890");
		click(b, R.id.btn_commit_card, "暂不支持该银行卡，请查看支持的银行");
		BaoYeeInputFirstInfoActivity f = card(b, "4270181234567890");
		click(f, R.id.btn_get_message, "请输入持卡人姓名");
		// The ID has 17 digits, one short of 18.
		holder(f, "王五", "11010119800101123", "13800000007");
		click(f, R.id.btn_get_message, "身份证号格式不正确");
		// The phone has 10 digits, one short of 11.
		holder(f, "王五", "110101198001011234", "1380000000");
		click(f, R.id.btn_get_message, "手机号码格式不正确");
		holder(f, "王五", "110101198001011234", "13800000007");
		// A credit card also needs its expiry date and a three-digit CVV2.
		click(f, R.id.btn_get_message, "请输入信用卡有效期");
		drag(f.findViewById(R.id.edit_expired_date), 5, 0); // a tap opens the year-month dialog
		pickDate(new GregorianCalendar(2030, Calendar.AUGUST, 1));
		type(f, R.id.edit_cvv2, "12");
		click(f, R.id.btn_get_message, "CVV2为卡背面末三位数字");
		// Pay is refused before any SMS code is typed.
		click(f, R.id.btn_insure_pay, "请输入短信验证码");
		type(f, R.id.edit_cvv2, "123");
		click(f, R.id.btn_get_message, "短信已发出，请注意查收");
		// Prefixing "0" gives a code that differs from the one recorded.
		type(f, R.id.edit_phone_code, "0" + StandInServer.lastSmsCode("13800000007"));
		click(f, R.id.btn_insure_pay, "短信验证码错误");
	}
}
