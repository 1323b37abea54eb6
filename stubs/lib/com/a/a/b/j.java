// Stand-in for the obfuscated image loader's configuration Builder, written from BaseApplication's call: UIL 1.9.5's ImageLoaderConfiguration.Builder
// under the obfuscated names (see each method).
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class j extends ImageLoaderConfiguration.Builder {
	public j(Context context) {
		super(context);
	}

	public j a(int maxWidth, int maxHeight) {
		memoryCacheExtraOptions(maxWidth, maxHeight);
		return this;
	}

	public j a(int threads) {
		threadPoolSize(threads);
		return this;
	}

	public j b(int priority) {
		threadPriority(priority);
		return this;
	}

	public j a() {
		denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public j a(MemoryCache cache) {
		memoryCache(cache);
		return this;
	}

	public j c(int bytes) {
		memoryCacheSize(bytes);
		return this;
	}

	public j d(int bytes) {
		diskCacheSize(bytes);
		return this;
	}

	public j a(FileNameGenerator generator) {
		diskCacheFileNameGenerator(generator);
		return this;
	}

	public j a(com.a.a.b.a.h order) {
		tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
		return this;
	}

	public j f(int files) {
		diskCacheFileCount(files);
		return this;
	}

	public j a(DiskCache cache) {
		diskCache(cache);
		return this;
	}

	public j a(d_2 options) {
		defaultDisplayImageOptions(options.o);
		return this;
	}

	public j a(ImageDownloader downloader) {
		imageDownloader(downloader);
		return this;
	}

	/** writeDebugLogs */
	public j b() {
		writeDebugLogs();
		return this;
	}

	/** build */
	public h c() {
		return new h(build());
	}
}
