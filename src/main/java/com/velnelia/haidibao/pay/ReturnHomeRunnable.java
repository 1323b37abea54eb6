/*
 * Runs on the main thread after the page's return-home call, closing YeePayActivity with RESULT_OK
 * for its caller.
 */
package com.velnelia.haidibao.pay;

import android.app.Activity;

class ReturnHomeRunnable implements Runnable {

	final YeePayJsBridge yeePayJsBridge;
	ReturnHomeRunnable(YeePayJsBridge yeePayJsBridge) {
		this.yeePayJsBridge = yeePayJsBridge;
	}

	@Override
	public void run(){
		yeePayJsBridge.yeePayActivity.setResult(Activity.RESULT_OK);
		yeePayJsBridge.yeePayActivity.finish();
	}
}
