// Stand-in for the obfuscated image loader's disc cache, written from BaseApplication's call: UIL 1.9.5's UnlimitedDiskCache in the given directory.
package com.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class b extends UnlimitedDiskCache {
	public b(File cacheDir) {
		super(cacheDir);
	}
}
