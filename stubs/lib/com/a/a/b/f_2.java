// Stand-in for the obfuscated image loader's DisplayImageOptions.Builder, written from the app's callers: a(int) on loading, b(int) empty uri and
// failure, a(boolean) memory cache, b(boolean) disk cache, a(Config) bitmap config, a() build.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 extends DisplayImageOptions.Builder {
	public f_2 a(int res) {
		showImageOnLoading(res);
		return this;
	}

	public f_2 b(int res) {
		showImageForEmptyUri(res);
		showImageOnFail(res);
		return this;
	}

	public f_2 a(boolean memory) {
		cacheInMemory(memory);
		return this;
	}

	public f_2 b(boolean disk) {
		cacheOnDisk(disk);
		return this;
	}

	public f_2 a(Bitmap.Config config) {
		bitmapConfig(config);
		return this;
	}

	public d_2 a() {
		return new d_2(build());
	}
}
