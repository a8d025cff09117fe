package com.valvavia.tita.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links open inside the help page's own web view. */
class WebViewActivityClient extends WebViewClient {

	WebViewActivityClient(WebViewActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
