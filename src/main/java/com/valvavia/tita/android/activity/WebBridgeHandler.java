package com.valvavia.tita.android.activity;

import com.valvavia.tita.android.bridge.WebViewBridgeClient;

/** Page messages without a named handler: answered with the signed-in user's id. */
class WebBridgeHandler implements WebViewBridgeClient.WVJBHandler {

	WebBridgeHandler(WebActivity activity) {
	}

	@Override
	public void request(String data, WebViewBridgeClient.WVJBResponseCallback callback) {
		com.valvavia.tita.android.modle.UserBeanV2 user = com.valvavia.tita.android.MApplication.getInstance().getUserV2();
		callback.callback(user == null ? "" : user.getQdId());
	}
}
