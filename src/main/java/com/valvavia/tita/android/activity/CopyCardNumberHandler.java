/*
 * Handles a bridge call from the web page. The data string goes to the system clipboard as plain
 * text labelled "card number", a toast confirms it, and "ok" is sent back to the page through the
 * callback.
 */
package com.valvavia.tita.android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.valvavia.tita.android.bridge.WebViewBridgeClient;

import com.valvavia.tita.daidai.R;

/** The page hands over a redeemed card number: it goes to the clipboard. */
class CopyCardNumberHandler implements WebViewBridgeClient.WVJBHandler {

	private final WebViewBridgeClient client;

	CopyCardNumberHandler(WebViewBridgeClient client) {
		this.client = client;
	}

	@Override
	public void request(String data, WebViewBridgeClient.WVJBResponseCallback callback) {
		// The context comes from the bridge's WebView, so the handler needs no activity of its
		// own.
		Context context = client.getWebView().getContext();
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("card number", data));
		Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
		// The reply is always "ok", even for empty data; the page gets no other result.
		callback.callback("ok");
	}
}
