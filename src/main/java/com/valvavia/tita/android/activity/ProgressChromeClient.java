package com.valvavia.tita.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's loading progress in the bar under the title; the bar hides when the page is in. */
class ProgressChromeClient extends WebChromeClient {

	private final WebActivity activity;

	ProgressChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}
}
