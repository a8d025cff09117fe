package com.valvavia.tita.android.activity;

import android.content.Context;
import android.content.Intent;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.bridge.WebViewBridgeClient;

/** The page asks for a chat (e.g. with the shop's service): the chat with that user id opens. */
class ShowChatHandler implements WebViewBridgeClient.WVJBHandler {

	private final WebViewBridgeClient client;

	ShowChatHandler(WebViewBridgeClient client) {
		this.client = client;
	}

	@Override
	public void request(String data, WebViewBridgeClient.WVJBResponseCallback callback) {
		Context context = client.getWebView().getContext();
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
		intent.putExtra("userId", data != null && data.startsWith("tita_") ? data : "tita_" + data);
		context.startActivity(intent);
		callback.callback("ok");
	}
}
