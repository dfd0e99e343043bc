/*
 * WebViewClient that loads every requested url in the same WebView and returns true to claim the
 * navigation, so no other app opens it.
 */
package com.torbevio.aimei.common.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page of the payment site inside the pay screen's WebView.
 */
class PayWebViewClient extends WebViewClient {

	final ActivityPayWeb activity;

	PayWebViewClient(ActivityPayWeb activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
