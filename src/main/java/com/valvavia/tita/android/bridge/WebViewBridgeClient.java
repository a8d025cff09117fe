package com.valvavia.tita.android.bridge;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A page-to-app message bridge: the page navigates to wvjbscheme://<handler>?<data>; the named handler
 * (or the default one) gets the data, and its answer goes back to the page's
 * WebViewJavascriptBridge._handleMessageFromJava(json) when the page defines it.
 */
public class WebViewBridgeClient extends WebViewClient {

	public static final String SCHEME = "wvjbscheme";

	public interface WVJBHandler {
		void request(String data, WVJBResponseCallback callback);
	}

	public interface WVJBResponseCallback {
		void callback(Object data);
	}

	private final WebView webView;
	private final WVJBHandler defaultHandler;
	private final Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();
	private boolean logging;

	public WebViewBridgeClient(WebView webView, WVJBHandler defaultHandler) {
		this.webView = webView;
		this.defaultHandler = defaultHandler;
	}

	public WebView getWebView() {
		return webView;
	}

	public void enableLogging() {
		logging = true;
	}

	public void registerHandler(String name, WVJBHandler handler) {
		handlers.put(name, handler);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null || !url.startsWith(SCHEME + "://")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String name = uri.getHost();
		String data = uri.getQuery();
		if (logging) {
			Log.d("WebViewBridgeClient", "message " + name + ": " + data);
		}
		WVJBHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
		if (handler != null) {
			handler.request(data, answer -> view.loadUrl("javascript:window.WebViewJavascriptBridge"
					+ "&&WebViewJavascriptBridge._handleMessageFromJava("
					+ JSONObject.quote(String.valueOf(answer)) + ")"));
		}
		return true;
	}
}
