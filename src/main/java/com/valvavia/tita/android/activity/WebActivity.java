/*
 * Shows the points-mall web page in a WebView. onCreate first builds homeUrl from the
 * "standin.baseUrl" system property, or a fixed host when that is unset. When a usable token
 * exists, it appends the user id and the token as query parameters; otherwise it clears the stored
 * user data and broadcasts a token-invalid action. initView then configures the WebView, attaches
 * a progress chrome client, starts loading homeUrl and installs BridgeWebClient. That client
 * registers named page handlers and copies each finished page's title into the header. Back
 * navigation, from the button or the hardware key, walks the WebView history before finishing.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.bridge.WebViewBridgeClient;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView reloadView;
    private ImageButton closeButton;
    private ImageButton backButton;
    public ProgressBar progressBar;
    private WebView webView;

    private WebViewBridgeClient webViewClient;
    private String homeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Example: with the property unset, homeUrl is the fallback host followed by
        // "/Public/jifen/index.html"; the query string added below starts with "?", so the path
        // carries no query of its own.
        homeUrl = (System.getProperty("standin.baseUrl") == null ? "http://203.0.113.10:8094"
                : System.getProperty("standin.baseUrl")) + "/Public/jifen/index.html";
        String token = CommonUtils2.getToken(getApplicationContext());
        // A token of "0" is treated the same as an empty one.
        if (!TextUtils.isEmpty(token) && !"0".equals(token)) {
            UserBeanV2 user = MApplication.getInstance().getUserV2();
            /* 用户id */
            homeUrl += "?id=" + user.getQdId();
            /* token */
            homeUrl += "&token=" + token;
        } else {
            // initView still runs after this branch, so the page loads without the id and token
            // parameters.
            broadcastTokenInvalid();
        }
        initView();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. Reload does nothing until initView has assigned webView.
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.tv_reload:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("积分商城");

        reloadView = (TextView) findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(this);

        closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.web_view);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setBuiltInZoomControls(true);
                /* 缩放至屏幕的大小 */
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with the overview mode below, the page is laid out at its viewport width and
        // then zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setGeolocationEnabled(true);
        // DOM storage lets the page keep data in localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        
                /* 支持JavaScript */
        webView.getSettings().setJavaScriptEnabled(true);
        
                /* 设置 WebView 进度视图 */
        webView.setWebChromeClient(new ProgressChromeClient(this));
                /* 加载webview */
        webView.loadUrl(homeUrl);

        // The client is set after loadUrl has been called; its constructor also registers the
        // three named handlers.
        webViewClient = new BridgeWebClient(webView);
        webViewClient.enableLogging();
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Called from BridgeWebClient.onPageFinished, so the header follows the document title of each
     * loaded page.
     */
    private void setTitleText(String text) {
        titleView.setText(text);
    }


    /**
     * 发送token无效广播
     */
    private void broadcastTokenInvalid() {
        // Clears the user data through the application context, then sends an Intent with action
        // "intent.action.token.invalid" to any receiver registered for that action.
        MApplication application = MApplication.getInstance();
        Context context = application.getApplicationContext();
        CommonUtils2.clearUserData(context);
        Intent intent = new Intent();//创建Intent对象
        intent.setAction("intent.action.token.invalid");
        context.sendBroadcast(intent);
    }

    /**
     * Passes a WebBridgeHandler bound to this activity as the base handler. Pages call the named
     * handlers by the strings registered here.
     */
    class BridgeWebClient extends WebViewBridgeClient {

        public BridgeWebClient(WebView webView) {
            super(webView, new WebBridgeHandler(WebActivity.this));
            enableLogging();
            registerHandler("showChat", new ShowChatHandler(this));
            registerHandler("copy_cardnumber", new CopyCardNumberHandler(this));
            registerHandler("copy_cardpwd", new CopyCardPwdHandler(this));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            /* 取得整个html文档的标题 */
            String title = view.getTitle();
            // The header is updated before the superclass does its own page-finished work.
            setTitleText(title);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /* 判断加载路径，作相应处理 */
            if (TextUtils.isEmpty(url) || !url.startsWith("wvjbscheme://")) {
                view.loadUrl(url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * When webView is null, neither going back nor finishing happens.
     */
    private void back() {
            /* 点击返回键，返回webview的前一个页面；直到webview页面不能回退，则退出 */
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
