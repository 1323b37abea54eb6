package com.velnelia.haidibao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnelia.haidibao.lib.constant.SystemConfig;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test helper: starts the stand-in server once on a free loopback port, points the app at it, and waits for answers. */
public final class TestServer {
	private static final String BASE = StandInServer.start(0);

	/** Points SystemConfig.BASE_SERVICE_URL at the stand-in server and returns that base URL. */
	public static String start() {
		SystemConfig.BASE_SERVICE_URL = BASE;
		return BASE;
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
