// Stand-in for the obfuscated image loader's configuration, written from the app's callers: wraps UIL 1.9.5's ImageLoaderConfiguration.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
	final ImageLoaderConfiguration c;

	h(ImageLoaderConfiguration c) {
		this.c = c;
	}
}
