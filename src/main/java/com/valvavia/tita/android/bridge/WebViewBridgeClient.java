/*
 * Intercepts page navigations to the wvjbscheme scheme and turns them into handler calls, while
 * every other URL loads normally. Handlers are looked up by the URL host in a map, and unknown
 * names fall back to the default handler. The answer goes back by evaluating a JavaScript call to
 * the page's callback, with the answer as a quoted JSON string.
 */
package com.valvavia.tita.android.bridge;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebViewClient that lets the page call the app: the page loads
 * "wvjbscheme://NAME?data=DATA&callback=FUNCTION", the handler registered under NAME (or the default
 * one) gets DATA, and its answer is passed to the page's FUNCTION.
 */
public class WebViewBridgeClient extends WebViewClient {
	static final String SCHEME = "wvjbscheme";

	public interface WVJBHandler {
		void request(String data, WVJBResponseCallback callback);
	}

	public interface WVJBResponseCallback {
		void callback(String data);
	}

	private final WebView webView;
	private final WVJBHandler defaultHandler;
	/**
	 * registerHandler with a name already present replaces the old handler.
	 */
	private final Map<String, WVJBHandler> handlers = new HashMap<>();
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
		Uri uri = Uri.parse(url);
		// Returning false lets the WebView load any URL that is not a bridge call.
		if (!SCHEME.equals(uri.getScheme())) {
			return false;
		}
		String data = uri.getQueryParameter("data");
		String callback = uri.getQueryParameter("callback");
		WVJBHandler handler = handlers.containsKey(uri.getHost()) ? handlers.get(uri.getHost()) : defaultHandler;
		if (logging) {
			Log.d("WebViewBridge", "page calls " + uri.getHost() + ": " + data);
		}
		// The handler may answer later, and the JavaScript runs whenever it does.
		handler.request(data, answer -> {
			// Without a callback parameter the answer is dropped.
			if (callback != null) {
				// For callback "cb" and answer hi, this runs cb("hi"). JSONObject.quote escapes
				// quotes and backslashes in the answer.
				webView.evaluateJavascript(callback + "(" + JSONObject.quote(answer) + ")", null);
			}
		});
		// True stops the WebView from loading the bridge URL itself.
		return true;
	}
}
