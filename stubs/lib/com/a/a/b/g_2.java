// Stand-in for the obfuscated image loader's ImageLoader, written from the app's callers: a() the instance, a(h) init, a(uri, view, options) display; hands on to UIL 1.9.5's ImageLoader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 {
	private static final g_2 INSTANCE = new g_2();

	public static g_2 a() {
		return INSTANCE;
	}

	public void a(h config) {
		ImageLoader.getInstance().init(config.c);
	}

	public void a(String uri, ImageView view, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, view, options.o);
	}
}
