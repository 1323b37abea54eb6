/*
 * Keeps navigation inside YeePayActivity's WebView by loading every requested URL itself, and
 * dismisses the progress dialog that onCreate shows once a page finishes loading.
 */
package com.velnelia.haidibao.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnelia.haidibao.lib.dialog.DialogManager;

class YeePayWebViewClient extends WebViewClient {
	final YeePayActivity yeePayActivity;

	YeePayWebViewClient(YeePayActivity yeePayActivity) {
		this.yeePayActivity = yeePayActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogManager.getInstance().dissMissProgressDialog();
	}
}
