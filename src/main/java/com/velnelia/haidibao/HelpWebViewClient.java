/*
 * Keeps every link in the help center inside the same WebView by loading it there and returning
 * true. onPageFinished only calls the default.
 */
package com.velnelia.haidibao;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 帮助中心页面使用的WebViewClient
 * 
 */
class HelpWebViewClient extends WebViewClient {

	final HelpCenterActivity activity;

	HelpWebViewClient(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
