package com.velnelia.haidibao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app in its host, Robolectric, against the stand-in server on loopback. It is no test (the plain
 * test run leaves it out); `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false` runs it. Each screen's
 * visible texts are printed and its screenshot is written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		System.out.println("Stand-in server: " + TestServer.start());
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		show(start);
		// Advances the main looper's clock by 1700 ms so that the splash's delayed start runs;
		// StartTest relies on the same idle to see StartActivity finishing.
		ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(start).getNextStartedActivity();
		// The class is looked up from the intent's component, and the intent itself is passed so
		// that its extras reach the built activity.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		if (screen instanceof GuideActivity) {
			show(screen);
			((GuideActivity) screen).goImage.performClick();
			// Clicking goImage starts the home screen, so it is built from that started intent
			// rather than a fresh one.
			screen = Robolectric.buildActivity(HaidibaoMainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		}
		// The condition never holds, so this only pumps the main looper for about 1.5 s of wall
		// time, letting server answers posted from background threads update the home screen
		// before it is captured.
		TestServer.await(() -> false, 1500);
		show(screen);
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(root);
		// Measuring and laying out at a fixed 480×800 gives every view its bounds; without this,
		// draw would render an unlaid tree.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The same activity class always writes to the same file, so each run overwrites the last
		// screenshot.
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// isShown is false if this view or any ancestor is not VISIBLE, so a hidden subtree is
		// skipped as a whole.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
