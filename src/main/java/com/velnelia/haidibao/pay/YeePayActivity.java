/*
 * Hosts a payment web page whose URL comes from the "url" extra. A progress dialog is shown after
 * the WebView starts loading, and YeePayWebViewClient dismisses it when a page finishes; every
 * link is kept inside this WebView. Script on the page can call
 * js_return_home.returnHomeOnClick(), which YeePayJsBridge hands to the main thread to close this
 * screen with RESULT_OK.
 */
package com.velnelia.haidibao.pay;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.dialog.DialogManager;

/**
 * @ClassName: YeePayActivity
 * @Description: 易宝支付
 */
public class YeePayActivity extends BaseActivity {

	// 嵌入的HTML5页面
	@ViewInject(R.id.wv_oauth)
	private WebView webView;

	// 请求URL
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yeepay_activity);
		ViewUtils.inject(this);
		initDate();
		initView();
		DialogManager.getInstance().showProgressDialog(this);
	}

	@Override
	public void initDate() {
		url = getIntent().getStringExtra("url");
	}

	@Override
	public void initView() {
		setBackListener();
		setTopbarMiddleText(R.string.yi_pay);
		initWebView();
	}

	@Override
	public void initListeren() {

	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		// JavaScript must be on for the page and for the js_return_home bridge registered next;
		// file access is turned off below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new YeePayJsBridge(this),
				"js_return_home");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.requestFocus(); // 触摸焦点起作用
		webView.setWebViewClient(new YeePayWebViewClient(this));
		webView.loadUrl(url);
	}
}
