package com.valvavia.tita.android.activity;

/** Answer of the WeChat sign-in on the binding screen, handled as the QQ one with WeChat's profile keys. */
class WeixinAuthCallback extends QqAuthCallback {

	WeixinAuthCallback(BindAccountActivity activity) {
		super(activity, BaseLoginActivity.LOGIN_TYPE_WEIXIN, "sex", "headimgurl");
	}
}
