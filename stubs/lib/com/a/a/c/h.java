// Stand-in for the obfuscated image loader's storage helper, written from BaseApplication's call: a(context, dir) = UIL 1.9.5's StorageUtils.getOwnCacheDirectory.
package com.a.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class h {
	public static File a(Context context, String cacheDir) {
		return StorageUtils.getOwnCacheDirectory(context, cacheDir);
	}
}
