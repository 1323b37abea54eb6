// Stand-in for the obfuscated image loader's downloader, written from BaseApplication's call: UIL 1.9.5's BaseImageDownloader (context, connect and read timeouts).
package com.a.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {
	public a_2(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}
}
