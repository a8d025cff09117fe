package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.QMUITopBar;

/** A web page of the app (rules, agreements, events): the "url" extra under the "title" extra. */
public class H5CommonActivity extends UI {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_common);
        QMUITopBar topBar = findViewById(R.id.topbar);
        // the login screen's agreement links hand the title as a string resource id
        Object title = getIntent().getExtras() == null ? null : getIntent().getExtras().get("title");
        topBar.setTitle(title instanceof Integer ? getString((Integer) title) : (String) title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
