/*
 * Robolectric tests that drive the account screens by clicking and typing as a user would, against
 * the server from TestServer. Before each test, setUp starts that server and clears the login
 * flag. The helpers click only views that are clickable and enabled, read the next toast after a
 * tap, and build a started intent only after checking its target class. countDown advances the
 * looper clock through an SMS countdown, and results are handed back to callers with
 * receiveResult, the way the platform returns from a screen. freshPhone gives a distinct phone
 * number on each call through a counter seeded from nanoTime.
 */
package com.velnelia.haidibao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelia.haidibao.acc.UpdatePasswordActivity;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;
import com.velnelia.haidibao.login.FindPasswordActivity;
import com.velnelia.haidibao.login.LoginActivity;
import com.velnelia.haidibao.register.InputMessageCodeActivity;
import com.velnelia.haidibao.register.ProtocolActivity;
import com.velnelia.haidibao.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The account jobs: log in, register, the agreement, forgot password, change password, the code screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Seeded from nanoTime mod 10^6 so that separate runs start at different numbers, and
	 * incremented on each call. For example, a seed of 4321 gives 13700004321, then 13700004322.
	 */
	private static int next = (int) (System.nanoTime() % 1000000);

	@Before
	public void setUp() {
		// Runs before each test, so every test starts logged out against TestServer.
		TestServer.start();
		LoginStatusHelper.setLoggedIn(false);
	}

	/** A phone that no one has registered yet. */
	static String freshPhone() {
		return String.format("137%08d", next++);
	}

	/** StartActivity → (guide already seen) home. */
	static HaidibaoMainActivity home() {
		// The guide flag is set to false, then home is built from the intent that
		// StartTest.start() returns.
		SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
		return Robolectric.buildActivity(HaidibaoMainActivity.class, StartTest.start()).setup().get();
	}

	/** Clicks a view in a as a user would (it must be clickable) and returns the activity it started for result. */
	static IntentForResult tapForResult(Activity a, int id) {
		tap(a, id);
		return shadowOf(a).getNextStartedActivityForResult();
	}

	static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick would run the listener even on a disabled view, so this check makes a
		// disabled button, such as one in its countdown, fail the test. The message names the
		// view's resource entry.
		assertTrue("not clickable: " + a.getResources().getResourceEntryName(id), v.isClickable() && v.isEnabled());
		v.performClick();
	}

	/** Taps the view and returns the text of the next toast (waiting for the stand-in's answer if needed). */
	static String tapToast(Activity a, int id) throws InterruptedException {
		// The count is taken before the tap so that an earlier toast is not mistaken for this one.
		int shown = ShadowToast.shownToastCount();
		tap(a, id);
		assertTrue("no toast", TestServer.await(() -> ShadowToast.shownToastCount() > shown, 5000));
		Toast t = ShadowToast.getLatestToast();
		// Toasts with a TextView view are read from that view; the others go through ShadowToast's
		// text.
		return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Fails if the intent targets another screen, before any activity is built.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Lets a 60 s code countdown run for a second, then to its end; checks the button meanwhile. */
	static void countDown(Activity a, int button, String end) {
		// The code button is disabled right after sending. After 1 s it shows a seconds count;
		// after a further 60 s the countdown is over, the button shows end and is clickable again.
		assertFalse(a.findViewById(button).isClickable());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(text(a, button), text(a, button).matches("\\d+秒.*"));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(end, text(a, button));
		assertTrue(a.findViewById(button).isClickable());
	}

	/** Another six-digit code than the one sent. */
	static String wrong(String code) {
		// Changes only the first digit, from 1 to 2 and from anything else to 1. For example,
		// 123456 becomes 223456 and 804512 becomes 104512, so the result always differs from code
		// at the same length.
		return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
	}

	/**
	 * Local checks and server refusals both come back as toasts, so one helper covers both.
	 */
	static String login(LoginActivity login, String phone, String pwd) throws InterruptedException {
		type(login, R.id.edit_login_name, phone);
		type(login, R.id.edit_password, pwd);
		return tapToast(login, R.id.btn_login);
	}

	@Test
	public void logInFromHomeHeaderFillsHeaderAndRemembersPhone() throws Exception {
		String phone = TestServer.approvedUser("secret1");
		HaidibaoMainActivity home = home();
		IntentForResult started = tapForResult(home, R.id.text_header_no_login);
		// The header login is started with request code 102.
		assertEquals(102, started.requestCode);
		LoginActivity login = open(LoginActivity.class, started.intent);
		((CheckBox) login.findViewById(R.id.cb_save_password)).setChecked(true);
		assertEquals("登录成功", login(login, phone, "secret1"));
		assertTrue(login.isFinishing());
		assertTrue(LoginStatusHelper.loggedIn);

		// The login result must be delivered by hand for home to refresh its header.
		shadowOf(home).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_main_header_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.text_header_no_login).getVisibility());
		assertEquals("您好，张三", text(home, R.id.text_welcome_customer));
		assertEquals("白金卡会员", text(home, R.id.text_header_login));
		assertEquals(phone, text(home, R.id.text_phone));
		assertEquals(StandInServer.user(phone).getString("inviteOutCode"), text(home, R.id.text_invitation_code));

		LoginActivity again = open(LoginActivity.class, tapForResult(home, R.id.image_header_no_login).intent);
		assertEquals(phone, text(again, R.id.edit_login_name));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_save_password)).isChecked());
	}

	@Test
	public void loginRefusesBadInputLocallyAndWrongPasswordOnServer() throws Exception {
		String phone = TestServer.newUser("secret1");
		LoginActivity login = open(LoginActivity.class, tapForResult(home(), R.id.text_header_no_login).intent);
		// Local checks in order: an empty phone, a ten-digit phone, an empty password, a
		// five-character password. Only then does the wrong password reach the server.
		assertEquals(str(R.string.please_input_phoneNumber), login(login, "", "secret1"));
		assertEquals(str(R.string.please_input_correct_phoneNumber), login(login, phone.substring(1), "secret1"));
		assertEquals(str(R.string.please_input_password), login(login, phone, ""));
		assertEquals(str(R.string.please_input_correct_password), login(login, phone, "12345"));
		assertEquals("密码错误，请重新输入", login(login, phone, "secret2"));
		assertFalse(login.isFinishing());
		assertFalse(LoginStatusHelper.loggedIn);

		// An answer that is not the server's JSON (a page, then an empty body) is told as a failure.
		String[] body = { "<html>502 Bad Gateway</html>" };
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.createContext("/", x -> {
			byte[] b = body[0].getBytes(StandardCharsets.UTF_8);
			// A length of -1 sends no body, which is how the empty-answer case is served.
			x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		other.start();
		// Points the app at this server, so the login request gets HTML or nothing instead of
		// JSON.
		SystemConfig.BASE_SERVICE_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
		try {
			assertEquals("连接失败，请检查网络状态", login(login, phone, "secret1"));
			body[0] = "";
			assertEquals("连接失败，请检查网络状态", login(login, phone, "secret1"));
			// After a failed request, the progress dialog is closed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			other.stop(0);
			// TestServer.start() is called again, as setUp does, once the other server is stopped.
			TestServer.start();
		}
		assertFalse(LoginStatusHelper.loggedIn);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String phone = freshPhone();
		LoginActivity login = open(LoginActivity.class, tapForResult(home(), R.id.text_header_no_login).intent);
		IntentForResult started = tapForResult(login, R.id.btn_register);
		RegisterActivity reg = open(RegisterActivity.class, started.intent);
		type(reg, R.id.edit_login_name, phone);
		// A correct phone makes the code button send an SMS and start its countdown.
		assertEquals("短信已发出，请注意查收", tapToast(reg, R.id.btn_phone_code));
		countDown(reg, R.id.btn_phone_code, "重新发送");
		// The code the server recorded for this phone is read back from StandInServer.
		type(reg, R.id.edit_phone_code, StandInServer.lastSmsCode(phone));
		type(reg, R.id.edit_password, "secret1");
		type(reg, R.id.edit_password_ensure, "secret1");
		assertEquals("注册成功，请登录", tapToast(reg, R.id.btn_register));
		assertTrue(reg.isFinishing());

		// The register result carries the phone back, and login fills it in.
		shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals(phone, text(login, R.id.edit_login_name));
		type(login, R.id.edit_password, "secret1");
		assertEquals("登录成功", tapToast(login, R.id.btn_login));
		assertTrue(LoginStatusHelper.loggedIn);
	}

	@Test
	public void registerChecksFieldsAndServerRefusesTakenPhoneOrWrongCode() throws Exception {
		String taken = TestServer.newUser("secret1"), phone = freshPhone();
		RegisterActivity reg = open(RegisterActivity.class,
				tapForResult(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.btn_register).intent);
		// the code button: phone missing or not 11 long, then a phone already registered
		assertEquals(str(R.string.please_input_correct_phoneNumber), tapToast(reg, R.id.btn_phone_code));
		type(reg, R.id.edit_login_name, "1381234");
		assertEquals(str(R.string.please_input_correct_phoneNumber), tapToast(reg, R.id.btn_phone_code));
		type(reg, R.id.edit_login_name, taken);
		assertEquals("该手机号已注册，请直接登录", tapToast(reg, R.id.btn_phone_code));
		type(reg, R.id.edit_login_name, phone);
		assertEquals("短信已发出，请注意查收", tapToast(reg, R.id.btn_phone_code));
		// submit: the four fields by their tags
		type(reg, R.id.edit_login_name, "");
		assertEquals("请输入手机号码", tapToast(reg, R.id.btn_register));
		type(reg, R.id.edit_login_name, phone);
		type(reg, R.id.edit_phone_code, "12");
		assertEquals("验证码为4-6位数字", tapToast(reg, R.id.btn_register));
		String code = StandInServer.lastSmsCode(phone);
		// The wrong code is set early so that the server refuses it once every local check passes.
		type(reg, R.id.edit_phone_code, wrong(code));
		type(reg, R.id.edit_password, "12345");
		assertEquals("密码须为6-16位", tapToast(reg, R.id.btn_register));
		type(reg, R.id.edit_password, "secret1");
		assertEquals("请输入确认密码", tapToast(reg, R.id.btn_register));
		type(reg, R.id.edit_password_ensure, "secret1");
		// the server: a wrong code, a taken phone
		assertEquals("短信验证码错误", tapToast(reg, R.id.btn_register));
		// With a taken phone, the server's answer is the taken-phone refusal.
		type(reg, R.id.edit_login_name, taken);
		assertEquals("该手机号已注册，请直接登录", tapToast(reg, R.id.btn_register));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void agreementOpensFromRegister() throws Exception {
		LoginActivity login = open(LoginActivity.class, tapForResult(home(), R.id.text_header_no_login).intent);
		RegisterActivity reg = open(RegisterActivity.class, tapForResult(login, R.id.btn_register).intent);
		tap(reg, R.id.text_protocol);
		// The agreement is started without a result, so the plain started queue is read.
		ProtocolActivity protocol = open(ProtocolActivity.class, shadowOf(reg).getNextStartedActivity());
		assertEquals(str(R.string.account_protocol), text(protocol, R.id.top_bar_title));
		tap(protocol, R.id.image_back);
		assertTrue(protocol.isFinishing());
	}

	@Test
	public void forgotPasswordResetsIt() throws Exception {
		String phone = TestServer.newUser("oldpass1");
		LoginActivity login = open(LoginActivity.class, tapForResult(home(), R.id.text_header_no_login).intent);
		tap(login, R.id.text_find_password);
		FindPasswordActivity find = open(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity());
		type(find, R.id.edit_phone, phone);
		assertEquals("短信已发出，请注意查收", tapToast(find, R.id.btn_phone_code));
		countDown(find, R.id.btn_phone_code, "重新发送");
		type(find, R.id.et_sms_Code, StandInServer.lastSmsCode(phone));
		type(find, R.id.edit_password, "newpass1");
		type(find, R.id.edit_password_ensure, "newpass1");
		assertEquals("密码重置成功", tapToast(find, R.id.btn_confirm));
		assertTrue(find.isFinishing());

		// The LoginActivity from before the reset is still open; the old password is refused and
		// the new one works.
		assertEquals("密码错误，请重新输入", login(login, phone, "oldpass1"));
		assertEquals("登录成功", login(login, phone, "newpass1"));
	}

	@Test
	public void forgotPasswordRefusals() throws Exception {
		String phone = TestServer.newUser("oldpass1");
		FindPasswordActivity find = open(FindPasswordActivity.class,
				tapForResult(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.text_find_password).intent);
		// An empty phone is refused locally, and an unregistered one by the server.
		assertEquals("请输入手机号码", tapToast(find, R.id.btn_phone_code));
		type(find, R.id.edit_phone, freshPhone());
		assertEquals("该手机号尚未注册", tapToast(find, R.id.btn_phone_code));
		type(find, R.id.edit_phone, phone);
		assertEquals("短信已发出，请注意查收", tapToast(find, R.id.btn_phone_code));
		String code = StandInServer.lastSmsCode(phone);
		type(find, R.id.et_sms_Code, code);
		type(find, R.id.edit_password, "newpass1");
		type(find, R.id.edit_password_ensure, "newpass2");
		// The mismatch check comes before the server sees the code.
		assertEquals("两次新密码输入不一致", tapToast(find, R.id.btn_confirm));
		type(find, R.id.et_sms_Code, wrong(code));
		type(find, R.id.edit_password_ensure, "newpass1");
		assertEquals("短信验证码错误", tapToast(find, R.id.btn_confirm));
		assertFalse(find.isFinishing());
	}

	/** Logged in: home → grid "账户中心" → account centre → 修改密码. */
	static UpdatePasswordActivity changePassword(String phone, String pwd) throws InterruptedException {
		// Logs in first so that home opens logged in and grid position 1 reaches the account
		// centre.
		TestServer.login(phone, pwd);
		HaidibaoMainActivity home = home();
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		MainViewActivity main = open(MainViewActivity.class, shadowOf(home).getNextStartedActivity());
		tap(main, R.id.acc_item_changpsd);
		return open(UpdatePasswordActivity.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void changePasswordLogsOutAndNewOneWorks() throws Exception {
		String phone = TestServer.approvedUser("oldpass1");
		UpdatePasswordActivity upd = changePassword(phone, "oldpass1");
		type(upd, R.id.edit_phone, phone);
		assertEquals("短信已发出，请注意查收", tapToast(upd, R.id.btn_phone_code));
		countDown(upd, R.id.btn_phone_code, "重新发送");
		type(upd, R.id.et_sms_Code, StandInServer.lastSmsCode(phone));
		type(upd, R.id.et_old_psd, "oldpass1");
		type(upd, R.id.edit_password, "newpass1");
		type(upd, R.id.edit_password_ensure, "newpass1");
		// A successful change logs the user out, finishes the screen and starts home.
		assertEquals("密码修改成功，请使用新密码重新登录！", tapToast(upd, R.id.btn_confirm));
		assertTrue(upd.isFinishing());
		assertFalse(LoginStatusHelper.loggedIn);
		assertEquals(HaidibaoMainActivity.class.getName(), shadowOf(upd).getNextStartedActivity().getComponent().getClassName());

		LoginActivity login = open(LoginActivity.class, tapForResult(home(), R.id.text_header_no_login).intent);
		assertEquals("密码错误，请重新输入", login(login, phone, "oldpass1"));
		assertEquals("登录成功", login(login, phone, "newpass1"));
	}

	@Test
	public void changePasswordRefusals() throws Exception {
		String phone = TestServer.approvedUser("oldpass1");
		UpdatePasswordActivity upd = changePassword(phone, "oldpass1");
		type(upd, R.id.edit_phone, phone);
		assertEquals("短信已发出，请注意查收", tapToast(upd, R.id.btn_phone_code));
		String code = StandInServer.lastSmsCode(phone);
		type(upd, R.id.et_sms_Code, code);
		type(upd, R.id.et_old_psd, "oldpass1");
		type(upd, R.id.edit_password, "newpass1");
		type(upd, R.id.edit_password_ensure, "newpass2");
		// Refusals in order: the new passwords differ (local), a wrong old password (server), then
		// a wrong code (server).
		assertEquals("两次新密码输入不一致", tapToast(upd, R.id.btn_confirm));
		type(upd, R.id.edit_password_ensure, "newpass1");
		type(upd, R.id.et_old_psd, "oldpass2");
		assertEquals("原密码错误", tapToast(upd, R.id.btn_confirm));
		type(upd, R.id.et_old_psd, "oldpass1");
		type(upd, R.id.et_sms_Code, wrong(code));
		assertEquals("短信验证码错误", tapToast(upd, R.id.btn_confirm));
		assertFalse(upd.isFinishing());
		// A refused change leaves the user logged in.
		assertTrue(LoginStatusHelper.loggedIn);
	}

	@Test
	public void sixDigitCodeScreen() throws Exception {
		// Built with no intent; tapping get-message starts the countdown without a phone.
		InputMessageCodeActivity input = Robolectric.buildActivity(InputMessageCodeActivity.class).setup().get();
		assertEquals(str(R.string.input_message_code), text(input, R.id.top_bar_title));
		tap(input, R.id.btn_get_message);
		countDown(input, R.id.btn_get_message, str(R.string.get_again));
		type(input, R.id.edit_message, "12345");
		// Five digits are refused locally; any six digits pass and start LoginActivity.
		assertEquals(str(R.string.message_contain_six_number), tapToast(input, R.id.btn_next));
		type(input, R.id.edit_message, "123456");
		assertEquals("创建账户成功，跳转到登录页面", tapToast(input, R.id.btn_next));
		assertEquals(LoginActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
	}
}
