package com.velnelia.haidibao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnelia.haidibao.lib.constant.SystemConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.login.LoginActivity;

import android.widget.EditText;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** Test helper: starts the stand-in server once on a free loopback port, points the app at it, and waits for answers. */
public final class TestServer {
	private static final String BASE = StandInServer.start(0);

	/** Points SystemConfig.BASE_SERVICE_URL at the stand-in server and returns that base URL. */
	public static String start() {
		SystemConfig.BASE_SERVICE_URL = BASE;
		return BASE;
	}

	private static int next = (int) (System.nanoTime() % 1000000);

	/** Registers a new agent (type "1", profile still to complete) straight with the stand-in; returns its phone. */
	public static String newUser(String password) {
		return newUser(password, "");
	}

	/** The same, joining with someone's invitation code. */
	public static String newUser(String password, String inviteCode) {
		String phone = String.format("139%08d", next++);
		post("common/getSmsCode", null, "telephone", phone);
		post("reg/step1", null, "telephone", phone, "pwd", password, "ensure_pwd", password, "invite_code", inviteCode,
				"sms_code", StandInServer.lastSmsCode(phone));
		return phone;
	}

	/** A new agent whose profile is completed and approved by the back office; returns its phone. */
	public static String approvedUser(String password) {
		String phone = newUser(password);
		String cookie = post("login", null, "username", phone, "password", password);
		post("do-reg-agent", cookie, "real_name", "张三", "identity_code", "110101199001011234", "email", "a@b.cn",
				"area_id", "11", "area_level2", "1101");
		StandInServer.approveProfile(phone);
		return phone;
	}

	/** Logs in through the app's LoginActivity, as a user would. */
	public static LoginActivity login(String phone, String password) throws InterruptedException {
		start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_name)).setText(phone);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		LoginStatusHelper.setLoggedIn(false);
		login.findViewById(R.id.btn_login).performClick();
		if (!await(() -> LoginStatusHelper.loggedIn, 5000))
			throw new AssertionError("login failed");
		return login;
	}

	/** Posts one request straight to the stand-in (test set-up only); returns the session cookie it sets. */
	static String post(String path, String cookie, String... params) {
		try {
			JSONObject p = new JSONObject();
			for (int i = 0; i < params.length; i += 2)
				p.put(params[i], params[i + 1]);
			HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
			c.setDoOutput(true);
			if (cookie != null)
				c.setRequestProperty("Cookie", cookie);
			try (OutputStream o = c.getOutputStream()) {
				o.write(("{\"header\":{},\"request\":{\"params\":" + p + "}}").getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				JSONObject answer = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				if (!"200".equals(answer.getString("code")))
					throw new AssertionError(path + ": " + answer.getString("message"));
			}
			return c.getHeaderField("Set-Cookie") != null ? c.getHeaderField("Set-Cookie") : cookie;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until cond holds or timeoutMs passes; returns whether it holds. */
	public static boolean await(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}
}
