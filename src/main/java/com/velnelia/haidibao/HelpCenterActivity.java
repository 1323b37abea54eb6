/*
 * Shows the help page bundled in the app's assets in a WebView with JavaScript, wide viewport and
 * built-in zoom enabled. onCreate injects the WebView, then initView sets the back listener and
 * the title and loads the page.
 */
package com.velnelia.haidibao;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity {
	@ViewInject(R.id.wv_oauth)
	private WebView webView;
	private String helpUrl = "file:///android_asset/apphelp/help.html";

	private void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.requestFocus();
		// Page navigation callbacks go to HelpWebViewClient. It is set before loadUrl so that the
		// first load also passes through it.
		webView.setWebViewClient(new HelpWebViewClient(this));

		webView.loadUrl(helpUrl);
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {

	}

	@Override
	public void initView() {
		setBackListener();
		setTopbarMiddleText(R.string.help_center);
		setupWebView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center_activity);
		ViewUtils.inject(this);
		initDate();
		initView();
	}
}
