// Stand-in for the obfuscated image loader's memory cache, written from BaseApplication's call: UIL 1.9.5's UsingFreqLimitedMemoryCache (size limit in bytes).
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

public class c extends UsingFreqLimitedMemoryCache {
	public c(int sizeLimit) {
		super(sizeLimit);
	}
}
