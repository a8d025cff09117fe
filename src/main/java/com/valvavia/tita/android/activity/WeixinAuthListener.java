package com.valvavia.tita.android.activity;

/** Answer of the WeChat sign-in, handled as the QQ one with WeChat's profile keys. */
class WeixinAuthListener extends QqAuthListener {

	WeixinAuthListener(LoginActivity activity) {
		super(activity, BaseLoginActivity.LOGIN_TYPE_WEIXIN, "nickname", "headimgurl");
	}
}
