// Stand-in for the obfuscated image loader's DisplayImageOptions, written from the app's callers: wraps UIL 1.9.5's; t() = createSimple().
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions o;

	d_2(DisplayImageOptions o) {
		this.o = o;
	}

	public static d_2 t() {
		return new d_2(DisplayImageOptions.createSimple());
	}
}
