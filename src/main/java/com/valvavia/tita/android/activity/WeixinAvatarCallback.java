package com.valvavia.tita.android.activity;

/** The WeChat avatar, handled as the QQ one. */
class WeixinAvatarCallback extends QqAvatarCallback {

	WeixinAvatarCallback(LoginActivity activity) {
		super(activity, BaseLoginActivity.LOGIN_TYPE_WEIXIN, "open_id_wx");
	}
}
