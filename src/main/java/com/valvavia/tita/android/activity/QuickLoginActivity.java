/*
 * Shows a fixed login page in a WebView under a title taken from the intent, and closes when the
 * back button is pressed.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class QuickLoginActivity extends Activity implements View.OnClickListener {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
    }

    private void initViews() {

        String title = getIntent().getStringExtra("title");
        getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        findViewById(R.id.btn_ahead).setVisibility(View.INVISIBLE);
        webView = (WebView) findViewById(R.id.web_view);
        // Returning the default result lets the WebView load followed links itself instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl("https://register.vendor.example/new/loginByQQ.do?from=tita&fromurl=www.baidu.com&backurl=www.sina.com.cn");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

}
