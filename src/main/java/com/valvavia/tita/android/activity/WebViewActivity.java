/*
 * Displays one web page whose title and URL come from the launching Intent's "title" and "url"
 * extras. When "url" is absent, it loads "/help/oudai.html" under the "standin.baseUrl" property
 * or a fallback host. WebViewActivityClient handles page navigation, the ahead button is hidden,
 * and the back button closes the screen.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class WebViewActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initViews();
	}

	private void initViews() {

		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");

		((TextView) findViewById(R.id.tv_title)).setText(title);

		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		// INVISIBLE keeps the button's space in the layout, so the title does not shift.
		findViewById(R.id.btn_ahead).setVisibility(View.INVISIBLE);

		webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewActivityClient(this));
		webView.loadUrl(url != null ? url : (System.getProperty("standin.baseUrl") == null ? "http://www.site.example"
				: System.getProperty("standin.baseUrl")) + "/help/oudai.html");
	}

	@Override
	public void onClick(View v) {
		// Finishes for any clicked view; only the back button has this listener.
		finish();
	}
}
