/*
 * Exposes returnHomeOnClick to page script; since bridge calls arrive off the main thread, it
 * posts ReturnHomeRunnable to the main looper.
 */
package com.velnelia.haidibao.pay;

import android.os.Handler;
import android.webkit.JavascriptInterface;

class YeePayJsBridge {

	final YeePayActivity yeePayActivity;
	YeePayJsBridge(YeePayActivity yeePayActivity) {
		this.yeePayActivity = yeePayActivity;
	}

	@JavascriptInterface
	public void returnHomeOnClick() {
		new Handler(yeePayActivity.getMainLooper()).post(new ReturnHomeRunnable(this));
	}
}
